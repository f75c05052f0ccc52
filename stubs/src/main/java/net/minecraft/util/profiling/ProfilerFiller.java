// Stand-in for Minecraft's ProfilerFiller: profiling is not modelled; EMPTY records nothing.
package net.minecraft.util.profiling;

public interface ProfilerFiller {
    ProfilerFiller EMPTY = new ProfilerFiller() {};
}

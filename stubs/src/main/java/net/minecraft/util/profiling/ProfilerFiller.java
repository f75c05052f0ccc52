// Stand-in for Minecraft's ProfilerFiller: profiling is not modelled; sections are accepted and dropped.
package net.minecraft.util.profiling;

public interface ProfilerFiller {
    ProfilerFiller EMPTY = new ProfilerFiller() {};

    default void push(String name) {}

    default void pop() {}
}

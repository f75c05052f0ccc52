// Stand-in for Minecraft's Profiler: hands out the (non-recording) profiler of the running thread.
package net.minecraft.util.profiling;

public final class Profiler {
    private Profiler() {}

    public static ProfilerFiller get() { return ProfilerFiller.EMPTY; }
}

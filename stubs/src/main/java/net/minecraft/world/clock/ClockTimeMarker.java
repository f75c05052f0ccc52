// Stand-in for Minecraft's ClockTimeMarker: a named time of a clock's day; here only its key is used, the time is the clock's.
package net.minecraft.world.clock;

public final class ClockTimeMarker {
    private ClockTimeMarker() {}
}

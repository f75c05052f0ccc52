// Stand-in for Minecraft's ServerClockManager: moves a clock, that is the time of day of every level that keeps it, to its markers.
package net.minecraft.world.clock;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;

public class ServerClockManager {
    private final MinecraftServer server;

    public ServerClockManager(MinecraftServer server) { this.server = server; }

    /** Moves the clock forward to the next time of day of the marker. */
    public void moveToTimeMarker(Holder<WorldClock> clock, ResourceKey<ClockTimeMarker> marker) {
        long timeOfDay = clock.value().markers().get(marker);
        for (ServerLevel level : server.getAllLevels()) {
            if (level.dimensionTypeRegistration().value().defaultClock().filter(c -> c.value() == clock.value()).isEmpty()) continue;
            long now = level.getOverworldClockTime();
            long target = now - now % 24000L + timeOfDay;
            level.setDayTime(target <= now ? target + 24000L : target);
        }
    }
}

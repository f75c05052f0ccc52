// Stand-in for Minecraft's WorldClock: a clock of 24000-tick days with its markers' times of day; OVERWORLD is the overworld's clock.
package net.minecraft.world.clock;

import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;

public record WorldClock(Map<ResourceKey<ClockTimeMarker>, Long> markers) {
    public static final Holder<WorldClock> OVERWORLD = Holder.direct(new WorldClock(Map.of(ClockTimeMarkers.DAY, 1000L, ClockTimeMarkers.MIDNIGHT, 18000L)));
}

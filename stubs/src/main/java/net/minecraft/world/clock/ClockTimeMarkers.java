// Stand-in for Minecraft's ClockTimeMarkers: the keys of the vanilla clock markers the mod moves clocks to.
package net.minecraft.world.clock;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class ClockTimeMarkers {
    private static final ResourceKey<Registry<ClockTimeMarker>> REGISTRY = ResourceKey.createRegistryKey(Identifier.withDefaultNamespace("clock_time_marker"));
    public static final ResourceKey<ClockTimeMarker> DAY = ResourceKey.create(REGISTRY, Identifier.withDefaultNamespace("day"));
    public static final ResourceKey<ClockTimeMarker> MIDNIGHT = ResourceKey.create(REGISTRY, Identifier.withDefaultNamespace("midnight"));

    private ClockTimeMarkers() {}
}

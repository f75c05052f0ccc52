// Stand-in for Minecraft's DimensionType: the kind of a dimension, read from data/<ns>/dimension_type/<name>.json; here only whether its time stands still ("has_fixed_time") and the clock its days follow.
package net.minecraft.world.level.dimension;

import java.util.Optional;
import net.minecraft.core.Holder;
import net.minecraft.world.clock.WorldClock;

public record DimensionType(boolean hasFixedTime, Optional<Holder<WorldClock>> defaultClock) {
    /** The overworld's kind, which the levels without a type file have: its time runs. */
    public static final DimensionType OVERWORLD = new DimensionType(false, Optional.empty());
}

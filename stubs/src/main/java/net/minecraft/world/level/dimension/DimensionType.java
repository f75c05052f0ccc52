// Stand-in for Minecraft's DimensionType: the kind of a dimension, read from data/<ns>/dimension_type/<name>.json; here only whether its time stands still ("has_fixed_time").
package net.minecraft.world.level.dimension;

public record DimensionType(boolean hasFixedTime) {
    /** The overworld's kind, which the levels without a type file have: its time runs. */
    public static final DimensionType OVERWORLD = new DimensionType(false);
}

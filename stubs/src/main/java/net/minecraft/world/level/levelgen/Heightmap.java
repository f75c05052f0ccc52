// Stand-in for Minecraft's Heightmap: the kinds of column height a level answers (the stand-in's blocks all block motion); worldgen settings name them.
package net.minecraft.world.level.levelgen;

public final class Heightmap {
    private Heightmap() {}

    /** Saved by their upper-case names. */
    public enum Types implements net.minecraft.util.StringRepresentable {
        MOTION_BLOCKING,
        MOTION_BLOCKING_NO_LEAVES,
        /** The first row above the highest block that is not air. */
        WORLD_SURFACE,
        OCEAN_FLOOR,
        /** As generation sees them, before features: the top of the terrain, and the top of the ground below any water. */
        WORLD_SURFACE_WG,
        OCEAN_FLOOR_WG;

        public static final com.mojang.serialization.Codec<Types> CODEC = net.minecraft.util.StringRepresentable.fromEnum(Types::values);

        @Override
        public String getSerializedName() { return name(); }
    }
}

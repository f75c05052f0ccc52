// Stand-in for Minecraft's StraightTrunkPlacer: the straight trunk shape.
package net.minecraft.world.level.levelgen.feature.trunkplacers;

import com.mojang.serialization.MapCodec;

public class StraightTrunkPlacer extends TrunkPlacer {
    /**
     * Heights decode unbounded here, unlike Minecraft's capped ranges.
     */
    public static final MapCodec<StraightTrunkPlacer> CODEC = register("straight_trunk_placer", StraightTrunkPlacer::new);

    public StraightTrunkPlacer(int baseHeight, int heightRandA, int heightRandB) { super(baseHeight, heightRandA, heightRandB); }

    @Override
    public MapCodec<? extends TrunkPlacer> codec() { return CODEC; }
}

// Stand-in for Minecraft's FancyTrunkPlacer: the fancy trunk shape.
package net.minecraft.world.level.levelgen.feature.trunkplacers;

import com.mojang.serialization.MapCodec;

public class FancyTrunkPlacer extends TrunkPlacer {
    /**
     * Heights decode unbounded here, unlike Minecraft's capped ranges.
     */
    public static final MapCodec<FancyTrunkPlacer> CODEC = register("fancy_trunk_placer", FancyTrunkPlacer::new);

    public FancyTrunkPlacer(int baseHeight, int heightRandA, int heightRandB) { super(baseHeight, heightRandA, heightRandB); }

    @Override
    public MapCodec<? extends TrunkPlacer> codec() { return CODEC; }
}

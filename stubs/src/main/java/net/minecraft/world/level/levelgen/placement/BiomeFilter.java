// Stand-in for Minecraft's BiomeFilter: keeps a position only where the biome has the feature.
package net.minecraft.world.level.levelgen.placement;

import com.mojang.serialization.MapCodec;

public class BiomeFilter extends PlacementModifier {
    private static final BiomeFilter INSTANCE = new BiomeFilter();
    public static final MapCodec<BiomeFilter> CODEC = register("biome", MapCodec.unit(() -> INSTANCE));

    public static BiomeFilter biome() { return INSTANCE; }

    @Override
    public MapCodec<? extends PlacementModifier> codec() { return CODEC; }
}

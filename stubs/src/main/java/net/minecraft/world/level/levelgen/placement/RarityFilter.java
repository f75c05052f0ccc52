// Stand-in for Minecraft's RarityFilter: keeps a position one time in chance.
package net.minecraft.world.level.levelgen.placement;

import com.mojang.serialization.MapCodec;
import net.minecraft.util.ExtraCodecs;

/**
 * Only stores chance; Minecraft's filter passes a position with probability 1/chance.
 */
public class RarityFilter extends PlacementModifier {
    public static final MapCodec<RarityFilter> CODEC = register("rarity_filter", ExtraCodecs.POSITIVE_INT.fieldOf("chance").xmap(RarityFilter::new, f -> f.chance));
    private final int chance;

    private RarityFilter(int chance) { this.chance = chance; }

    public static RarityFilter onAverageOnceEvery(int chance) { return new RarityFilter(chance); }

    @Override
    public MapCodec<? extends PlacementModifier> codec() { return CODEC; }
}

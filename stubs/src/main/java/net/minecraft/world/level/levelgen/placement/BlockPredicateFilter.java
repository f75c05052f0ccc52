// Stand-in for Minecraft's BlockPredicateFilter: keeps a position where the block predicate holds.
package net.minecraft.world.level.levelgen.placement;

import com.mojang.serialization.MapCodec;
import net.minecraft.world.level.levelgen.blockpredicates.BlockPredicate;

public class BlockPredicateFilter extends PlacementModifier {
    public static final MapCodec<BlockPredicateFilter> CODEC = register("block_predicate_filter", BlockPredicate.CODEC.fieldOf("predicate").xmap(BlockPredicateFilter::new, f -> f.predicate));
    /**
     * Never tested here; the real filter keeps a position only when the predicate holds.
     */
    private final BlockPredicate predicate;

    private BlockPredicateFilter(BlockPredicate predicate) { this.predicate = predicate; }

    public static BlockPredicateFilter forPredicate(BlockPredicate predicate) { return new BlockPredicateFilter(predicate); }

    @Override
    public MapCodec<? extends PlacementModifier> codec() { return CODEC; }
}

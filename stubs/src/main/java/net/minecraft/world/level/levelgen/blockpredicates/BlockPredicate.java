// Stand-in for Minecraft's BlockPredicate: a test of the block at a position; saved by its type.
package net.minecraft.world.level.levelgen.blockpredicates;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BlockPredicate {
    public static final Codec<BlockPredicate> CODEC = BuiltInRegistries.BLOCK_PREDICATE_TYPE.byNameCodec().dispatch("type", BlockPredicate::codec, c -> c);
    public static final BlockPredicate ONLY_IN_AIR_PREDICATE = matchesBlocks(Blocks.AIR);

    public abstract MapCodec<? extends BlockPredicate> codec();

    public static BlockPredicate matchesBlocks(Block... blocks) {
        return new MatchingBlocksPredicate(HolderSet.direct(java.util.Arrays.stream(blocks).map(BuiltInRegistries.BLOCK::wrapAsHolder).toArray(net.minecraft.core.Holder[]::new)));
    }

    /** Whether the state could stay at the position (offset from the tested one). */
    public static BlockPredicate wouldSurvive(BlockState state, BlockPos offset) { return new WouldSurvivePredicate(offset, state); }
}

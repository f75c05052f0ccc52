// Stand-in for Minecraft's ServerLevelAccessor: the block view (and random source) a spawning mob is finalized with.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

public interface ServerLevelAccessor {
    BlockState getBlockState(BlockPos pos);

    RandomSource getRandom();

}

// Stand-in for Minecraft's WorldGenLevel: the world as generation sees it, backed by a server level (no generation runs in the stand-in).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;

public interface WorldGenLevel extends LevelReader {
    ServerLevel getLevel();

    int getHeight(Heightmap.Types type, int x, int z);

    FluidState getFluidState(BlockPos pos);

    boolean setBlock(BlockPos pos, BlockState state, int flags);
}

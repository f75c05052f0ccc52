// Stand-in for Minecraft's TreeGrower: the kind of tree a sapling grows; growing puts a small oak (the stand-in's one kind) on the spot: a trunk of 4 to 6 logs under a crown of leaves, when the trunk's space is free.
package net.minecraft.world.level.block.grower;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;

public final class TreeGrower {
    public static final TreeGrower OAK = new TreeGrower();

    private TreeGrower() {}

    /** Grows the tree from pos (where the sapling state stands, replaced by the trunk); false when something fills the trunk's space. */
    public boolean growTree(ServerLevel level, ChunkGenerator generator, BlockPos pos, BlockState state, RandomSource random) {
        int height = 4 + random.nextInt(3);
        for (int y = 0; y <= height; y++) {
            BlockState there = level.getBlockState(pos.above(y));
            if (!there.isAir() && there != state) return false;
        }
        for (int y = height - 2; y <= height; y++) {
            int r = y == height ? 1 : 2;
            for (int dx = -r; dx <= r; dx++) for (int dz = -r; dz <= r; dz++) {
                BlockPos leaf = pos.offset(dx, y, dz);
                if (level.getBlockState(leaf).isAir()) level.setBlock(leaf, Blocks.OAK_LEAVES.defaultBlockState(), 3);
            }
        }
        for (int y = 0; y < height; y++) level.setBlock(pos.above(y), Blocks.OAK_LOG.defaultBlockState(), 3);
        return true;
    }
}

// Stand-in for Minecraft's LevelReader: a readable world with a build height.
package net.minecraft.world.level;

public interface LevelReader extends BlockGetter {
    /** The highest block row that may be built on. */
    int getMaxY();

    default boolean isEmptyBlock(net.minecraft.core.BlockPos pos) { return getBlockState(pos).isAir(); }

    net.minecraft.world.level.dimension.DimensionType dimensionType();
}

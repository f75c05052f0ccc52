// Stand-in for Minecraft's LevelReader: a readable world with a build height.
package net.minecraft.world.level;

public interface LevelReader extends BlockGetter {
    /** The highest block row that may be built on. */
    int getMaxY();

    net.minecraft.world.level.dimension.DimensionType dimensionType();
}

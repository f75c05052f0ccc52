// Stand-in for Minecraft's FlatLevelSource: a generator of flat worlds, its ground up to one height.
package net.minecraft.world.level.levelgen;

import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.chunk.ChunkGenerator;

public class FlatLevelSource extends ChunkGenerator {
    private final int height;

    /** Ground fills every column below height. */
    public FlatLevelSource(BiomeSource biomeSource, int height) {
        super(biomeSource);
        this.height = height;
    }

    @Override
    public int getBaseHeight(int x, int z, Heightmap.Types type, LevelHeightAccessor level, RandomState randomState) { return height; }
}

// Stand-in for Minecraft's ServerChunkCache: the stand-in level has no chunks to load, so it only keeps which chunks are forced, and the level's generator.
package net.minecraft.server.level;

import java.util.HashSet;
import java.util.Set;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.ChunkGenerator;

public class ServerChunkCache {
    /** The chunks forced now. */
    public final Set<ChunkPos> forced = new HashSet<>();
    private final ChunkGenerator generator = new net.minecraft.world.level.levelgen.FlatLevelSource(new net.minecraft.world.level.biome.BiomeSource(), 0);

    public ChunkGenerator getGenerator() { return generator; }

    public void updateChunkForced(ChunkPos pos, boolean add) {
        if (add) forced.add(pos);
        else forced.remove(pos);
    }
}

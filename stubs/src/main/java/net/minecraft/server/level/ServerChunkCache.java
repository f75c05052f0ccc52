// Stand-in for Minecraft's ServerChunkCache: the stand-in level has no chunks to load, so it only keeps which chunks are forced.
package net.minecraft.server.level;

import java.util.HashSet;
import java.util.Set;
import net.minecraft.world.level.ChunkPos;

public class ServerChunkCache {
    /** The chunks forced now. */
    public final Set<ChunkPos> forced = new HashSet<>();

    public void updateChunkForced(ChunkPos pos, boolean add) {
        if (add) forced.add(pos);
        else forced.remove(pos);
    }
}

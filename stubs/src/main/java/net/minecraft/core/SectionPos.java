// Stand-in for Minecraft's SectionPos: a 16-block cube of a chunk; structure starts are kept by the bottom one.
package net.minecraft.core;

import net.minecraft.world.level.chunk.ChunkAccess;

public record SectionPos(int x, int y, int z) {
    /** The chunk's lowest section. */
    public static SectionPos bottomOf(ChunkAccess chunk) { return new SectionPos(chunk.getPos().x(), -4, chunk.getPos().z()); }
}

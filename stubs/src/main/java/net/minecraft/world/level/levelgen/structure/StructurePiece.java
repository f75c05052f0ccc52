// Stand-in for Minecraft's StructurePiece: one part of a structure within its box, which places its blocks chunk by chunk.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;

public abstract class StructurePiece {
    protected BoundingBox boundingBox;

    /** The type tells how the piece is loaded back, the depth how deep in the structure it lies; the stand-in does not save pieces, so neither is kept. */
    protected StructurePiece(StructurePieceType type, int genDepth, BoundingBox boundingBox) { this.boundingBox = boundingBox; }

    /** A piece read back from its save: its box is under "BB" as [minX, minY, minZ, maxX, maxY, maxZ]. */
    public StructurePiece(StructurePieceType type, CompoundTag tag) {
        this(type, 0, box(tag.getIntArray("BB").orElseThrow()));
    }

    private static BoundingBox box(int[] b) { return new BoundingBox(b[0], b[1], b[2], b[3], b[4], b[5]); }

    public BoundingBox getBoundingBox() { return boundingBox; }

    protected abstract void addAdditionalSaveData(StructurePieceSerializationContext context, CompoundTag tag);

    public abstract void postProcess(WorldGenLevel level, StructureManager structureManager, ChunkGenerator generator, RandomSource random, BoundingBox box, ChunkPos chunkPos, BlockPos pos);
}

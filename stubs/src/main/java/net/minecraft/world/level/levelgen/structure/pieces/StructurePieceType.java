// Stand-in for Minecraft's StructurePieceType: a registered kind of piece, which loads pieces of its kind back from their saves.
package net.minecraft.world.level.levelgen.structure.pieces;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.levelgen.structure.PoolElementStructurePiece;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public interface StructurePieceType {
    StructurePieceType JIGSAW = (StructureTemplateType) PoolElementStructurePiece::new;

    StructurePiece load(StructurePieceSerializationContext context, CompoundTag tag);

    /** A kind of piece built from a template. */
    interface StructureTemplateType extends StructurePieceType {
        StructurePiece load(StructureTemplateManager structureTemplateManager, CompoundTag tag);

        @Override
        default StructurePiece load(StructurePieceSerializationContext context, CompoundTag tag) { return load(context.structureTemplateManager(), tag); }
    }
}

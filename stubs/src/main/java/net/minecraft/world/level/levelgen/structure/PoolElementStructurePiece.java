// Stand-in for Minecraft's PoolElementStructurePiece: a piece of a jigsaw structure, one template from its pool placed in its box.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public class PoolElementStructurePiece extends StructurePiece {
    private final StructureTemplateManager structureTemplateManager;
    private final Identifier template;

    public PoolElementStructurePiece(StructureTemplateManager structureTemplateManager, Identifier template, BoundingBox box) {
        super(StructurePieceType.JIGSAW, 0, box);
        this.structureTemplateManager = structureTemplateManager;
        this.template = template;
    }

    public PoolElementStructurePiece(StructureTemplateManager structureTemplateManager, CompoundTag tag) {
        super(StructurePieceType.JIGSAW, tag);
        this.structureTemplateManager = structureTemplateManager;
        this.template = Identifier.parse(tag.getStringOr("Template", ""));
    }

    @Override
    protected void addAdditionalSaveData(StructurePieceSerializationContext context, CompoundTag tag) { tag.putString("Template", template.toString()); }

    @Override
    public void postProcess(WorldGenLevel level, StructureManager structureManager, ChunkGenerator generator, RandomSource random, BoundingBox box, ChunkPos chunkPos, BlockPos pos) {
        BlockPos origin = new BlockPos(boundingBox.minX(), boundingBox.minY(), boundingBox.minZ());
        // Places it unrotated at the piece box's low corner; Minecraft uses the piece's position
        // and rotation.
        structureTemplateManager.getOrCreate(template).placeInWorld(level, origin, origin, new StructurePlaceSettings().setBoundingBox(box), random, 2);
    }
}

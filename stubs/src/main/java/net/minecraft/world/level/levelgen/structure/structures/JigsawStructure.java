// Stand-in for Minecraft's JigsawStructure (villages and the like): here its start pool holds one template, laid at the chunk's corner on the surface; there are no jigsaw connections to follow.
package net.minecraft.world.level.levelgen.structure.structures;

import java.util.List;
import net.minecraft.core.Vec3i;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.PoolElementStructurePiece;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public final class JigsawStructure extends Structure {
    private final Identifier startTemplate;

    public JigsawStructure(Identifier startTemplate) { this.startTemplate = startTemplate; }

    @Override
    protected List<StructurePiece> generatePieces(ChunkGenerator chunkGenerator, RandomState randomState, StructureTemplateManager structureTemplateManager, ChunkPos chunkPos, LevelHeightAccessor heightAccessor) {
        // Only the start template is placed, unrotated, as one piece with no jigsaw children;
        // Minecraft's JigsawStructure draws its start from a pool, turns it at random and follows
        // jigsaw connections.
        Vec3i size = structureTemplateManager.getOrCreate(startTemplate).getSize();
        if (size.equals(Vec3i.ZERO)) return List.of();
        int x = chunkPos.x() << 4, z = chunkPos.z() << 4;
        int y = chunkGenerator.getBaseHeight(x, z, Heightmap.Types.WORLD_SURFACE_WG, heightAccessor, randomState);
        BoundingBox box = new BoundingBox(x, y, z, x + size.getX() - 1, y + size.getY() - 1, z + size.getZ() - 1);
        return List.of(new PoolElementStructurePiece(structureTemplateManager, startTemplate, box));
    }
}

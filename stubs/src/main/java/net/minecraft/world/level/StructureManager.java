// Stand-in for Minecraft's StructureManager: the world's structure starts, kept on the chunks they start in.
package net.minecraft.world.level;

import net.minecraft.core.SectionPos;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

public class StructureManager {
    public void setStartForStructure(SectionPos sectionPos, Structure structure, StructureStart start, ChunkAccess chunk) { chunk.setStartForStructure(structure, start); }
}

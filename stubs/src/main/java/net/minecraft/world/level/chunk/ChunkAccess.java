// Stand-in for Minecraft's ChunkAccess: a chunk being generated, holding the structure starts laid in it.
package net.minecraft.world.level.chunk;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

public class ChunkAccess implements LevelHeightAccessor {
    private final ChunkPos pos;
    private final Map<Structure, StructureStart> starts = new HashMap<>();

    public ChunkAccess(ChunkPos pos) { this.pos = pos; }

    public ChunkPos getPos() { return pos; }

    public StructureStart getStartForStructure(Structure structure) { return starts.get(structure); }

    /**
     * Only stores the start; the real chunk also marks itself unsaved here.
     */
    public void setStartForStructure(Structure structure, StructureStart start) { starts.put(structure, start); }
}

// Stand-in for Minecraft's ChunkGenerator: lays the structure starts of a chunk (each set's first structure that generates there; the stand-in has no placement spacing) and tells the surface height.
package net.minecraft.world.level.chunk;

import java.util.function.Predicate;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.SectionPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureSet;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public abstract class ChunkGenerator {
    protected final BiomeSource biomeSource;

    protected ChunkGenerator(BiomeSource biomeSource) { this.biomeSource = biomeSource; }

    /** The height of the column's surface of the given kind, as the generator would make it. */
    public abstract int getBaseHeight(int x, int z, Heightmap.Types type, LevelHeightAccessor level, RandomState randomState);

    public void createStructures(RegistryAccess registryAccess, ChunkGeneratorStructureState state, StructureManager structureManager, ChunkAccess chunk, StructureTemplateManager templateManager) {
        ChunkPos chunkPos = chunk.getPos();
        SectionPos sectionPos = SectionPos.bottomOf(chunk);
        for (Holder<StructureSet> set : state.possibleStructureSets()) {
            for (StructureSet.StructureSelectionEntry entry : set.value().structures()) {
                // Entries are tried in list order, while Minecraft tries the entries of a set with
                // several in weighted random order.
                if (tryGenerateStructure(entry, structureManager, registryAccess, state.randomState(), templateManager, state.getLevelSeed(), chunk, chunkPos, sectionPos)) break;
            }
        }
    }

    private boolean tryGenerateStructure(StructureSet.StructureSelectionEntry entry, StructureManager structureManager, RegistryAccess registryAccess, RandomState random,
                                         StructureTemplateManager structureTemplateManager, long seed, ChunkAccess chunk, ChunkPos chunkPos, SectionPos sectionPos) {
        Structure structure = entry.structure().value();
        // Every biome passes here, unlike Minecraft, which checks the structure's own biome list.
        Predicate<Holder<Biome>> validBiome = biome -> true;
        // References are fixed at 0, while Minecraft passes the count already recorded for the
        // structure.
        StructureStart structurestart = structure.generate(registryAccess, this, biomeSource, random, structureTemplateManager, seed, chunkPos, 0, chunk, validBiome);
        if (!structurestart.isValid()) return false;
        structureManager.setStartForStructure(sectionPos, structure, structurestart, chunk);
        return true;
    }
}

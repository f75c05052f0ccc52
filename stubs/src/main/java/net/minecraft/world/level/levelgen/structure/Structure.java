// Stand-in for Minecraft's Structure: a kind of structure; generating it in a chunk gives a start with its pieces (an invalid one when none fit).
package net.minecraft.world.level.levelgen.structure;

import java.util.List;
import java.util.function.Predicate;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.pieces.PiecesContainer;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public abstract class Structure {
    public StructureStart generate(RegistryAccess registryAccess, ChunkGenerator chunkGenerator, BiomeSource biomeSource, RandomState randomState, StructureTemplateManager structureTemplateManager,
                                   long seed, ChunkPos chunkPos, int references, LevelHeightAccessor heightAccessor, Predicate<Holder<Biome>> validBiome) {
        List<StructurePiece> pieces = generatePieces(chunkGenerator, randomState, structureTemplateManager, chunkPos, heightAccessor);
        return new StructureStart(this, chunkPos, references, new PiecesContainer(pieces));
    }

    /** The pieces the structure lays from the chunk (none when it does not fit there). */
    protected abstract List<StructurePiece> generatePieces(ChunkGenerator chunkGenerator, RandomState randomState, StructureTemplateManager structureTemplateManager, ChunkPos chunkPos, LevelHeightAccessor heightAccessor);
}

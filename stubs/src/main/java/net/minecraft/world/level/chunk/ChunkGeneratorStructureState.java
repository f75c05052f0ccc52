// Stand-in for Minecraft's ChunkGeneratorStructureState: a world's seed, noise and the structure sets its generator places.
package net.minecraft.world.level.chunk;

import java.util.List;
import net.minecraft.core.Holder;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.StructureSet;

public record ChunkGeneratorStructureState(RandomState randomState, long getLevelSeed, List<Holder<StructureSet>> possibleStructureSets) {
}

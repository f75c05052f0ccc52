/*
 * Generates a jigsaw structure registered under a chosen id on a flat world and checks which
 * pieces its start gets. A walled village id gains wall pieces round its own piece, and placing
 * that start chunk by chunk writes the walls into the overworld. An unwalled village or a
 * non-village id keeps its single piece. The generate helper builds a fresh registry access,
 * registers the structure under the id and creates structures for one chunk, so each call returns
 * an independent start. Every id gets a structure of the same type, so only the id and the chunk
 * decide whether walls appear.
 */
package dev.evveto.witchery.feature.village_wall

import dev.evveto.witchery.TestHost
import dev.evveto.witchery.VillageWallPiece
import net.minecraft.core.BlockPos
import net.minecraft.core.Holder
import net.minecraft.core.MappedRegistry
import net.minecraft.core.RegistryAccess
import net.minecraft.core.registries.Registries
import net.minecraft.resources.Identifier
import net.minecraft.server.packs.resources.ClasspathResourceManager
import net.minecraft.world.level.ChunkPos
import net.minecraft.world.level.StructureManager
import net.minecraft.world.level.biome.BiomeSource
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.level.chunk.ChunkAccess
import net.minecraft.world.level.chunk.ChunkGeneratorStructureState
import net.minecraft.world.level.levelgen.FlatLevelSource
import net.minecraft.world.level.levelgen.RandomState
import net.minecraft.world.level.levelgen.structure.BoundingBox
import net.minecraft.world.level.levelgen.structure.Structure
import net.minecraft.world.level.levelgen.structure.StructureSet
import net.minecraft.world.level.levelgen.structure.StructureStart
import net.minecraft.world.level.levelgen.structure.structures.JigsawStructure
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/** Villages generated on a flat world at height 64, with the data packs' templates: the mod's walls (5-block cells, one-cell gates) and the tests' village. */
class VillageWallTest {
    /**
     * Feeds both the random state and the structure state, so each run generates the same layout.
     */
    private val seed = 12345L
    /**
     * Templates load from the test classpath through the host's class loader.
     */
    private val templates = StructureTemplateManager(ClasspathResourceManager(TestHost::class.java.classLoader))

    /** Generates the chunk with one structure, registered under id as a data pack would (a 20x20 square at the chunk's corner). */
    private fun generate(id: String, chunk: ChunkPos): StructureStart {
        // Read only for its side effect, so the host's server exists before the registry access
        // below is built.
        TestHost.server
        val registries = RegistryAccess.forServer()
        val structure: Structure = JigsawStructure(Identifier.fromNamespaceAndPath("test", "village_center"))
        (registries.lookupOrThrow(Registries.STRUCTURE) as MappedRegistry<Structure>).register(Identifier.parse(id), structure)
        // One structure set holding one entry of weight 1, so this structure is the only
        // candidate.
        val state = ChunkGeneratorStructureState(RandomState.create(seed), seed, listOf(Holder.direct(StructureSet(listOf(StructureSet.StructureSelectionEntry(Holder.direct(structure), 1))))))
        val access = ChunkAccess(chunk)
        // Height 64 is the surface that the walls' Y range in the first test is centred on.
        FlatLevelSource(BiomeSource(), 64).createStructures(registries, state, StructureManager(), access, templates)
        return access.getStartForStructure(structure)
    }

    @Test
    fun `a walled village gets a ring of wall pieces two cells out from its pieces`() {
        // Chunk (1000, 1000) starts at block (16000, 16000), the origin used by the cell
        // arithmetic below.
        val start = generate("minecraft:village_plains", ChunkPos(1000, 1000))
        // The first piece is the village's own, and every piece after it is a wall.
        val walls = start.pieces.drop(1)
        // A ring round cells -2..6 has 9 cells a side and 4 sides, with the 4 corners shared: 9 *
        // 4 - 4 = 32.
        assertEquals(32, walls.size)
        // Each wall spans from 32 below to 32 above the surface, Y 32..96.
        assertTrue(walls.all { it is VillageWallPiece && it.boundingBox.minY() == 64 - 32 && it.boundingBox.maxY() == 64 + 32 })
        // Cells of 5 blocks from the village's corner (16000, 16000): the ring runs round cells -2..6 on both axes.
        val cells = walls.map { Math.floorDiv(it.boundingBox.minX() - 16000, 5) to Math.floorDiv(it.boundingBox.minZ() - 16000, 5) }.toSet()
        // The list holds each corner twice, e.g. (-2, -2) from both a to -2 and -2 to a, and the
        // set collapses them to 32 cells, so with the size check above there is one wall per ring
        // cell. floorDiv keeps negative offsets right: minX 15990 gives -10 / 5 = -2.
        val ring = (-2..6).flatMap { a -> listOf(a to -2, a to 6, -2 to a, 6 to a) }.toSet()
        assertEquals(ring, cells)
    }

    @Test
    fun `generation places the village and its walls chunk by chunk`() {
        val level = TestHost.server.overworld()
        val start = generate("minecraft:village_plains", ChunkPos(1000, 1000))
        // Chunks 999..1002 cover blocks 15984..16047. That spans the ring from cell -2 (X 15990)
        // through cell 6 (X 16030..16034).
        for (cx in 999..1002) for (cz in 999..1002) {
            // The box is the whole chunk column, so each piece writes only the part that falls
            // inside this chunk.
            val box = BoundingBox(cx * 16, level.minY, cz * 16, cx * 16 + 15, level.maxY, cz * 16 + 15)
            start.placeInChunk(level, StructureManager(), FlatLevelSource(BiomeSource(), 64), level.random, box, ChunkPos(cx, cz))
        }
        // X and Z 15990 are offset -10 from the village corner and floor-divide by 5 to ring cell
        // -2, here at surface height 64.
        assertTrue(level.getBlockState(BlockPos(15990, 64, 15990)).`is`(Blocks.COBBLESTONE))
        // Z 15994 (offset -6) still floor-divides to -2, so this checks the same corner cell two
        // blocks higher.
        assertTrue(level.getBlockState(BlockPos(15990, 66, 15994)).`is`(Blocks.COBBLESTONE))
        // A point in that same corner cell is expected to be air.
        assertTrue(level.getBlockState(BlockPos(15992, 64, 15992)).isAir)
        // Offset (5, 5) is cell (1, 1), inside the village, where stone is expected.
        assertTrue(level.getBlockState(BlockPos(16005, 64, 16005)).`is`(Blocks.STONE))
    }

    @Test
    fun `an unwalled village and a structure that is no village keep their own pieces alone`() {
        // The village in chunk (1001, 1000) gets no walls and keeps only its own piece.
        assertEquals(1, generate("minecraft:village_plains", ChunkPos(1001, 1000)).pieces.size)
        // The same jigsaw structure, registered under a non-village id, gets no walls.
        assertEquals(1, generate("minecraft:pillager_outpost", ChunkPos(1000, 1000)).pieces.size)
    }
}

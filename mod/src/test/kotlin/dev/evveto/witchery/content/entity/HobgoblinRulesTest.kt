/*
 * Checks the rules the hobgoblin's jobs rest on, mostly by direct calls with few ticks. These
 * cover pickaxe rank and dig speed in HobgoblinPickaxeTier, stair cells in HobgoblinPitGeometry,
 * and claiming, saving and releasing pits in HobgoblinMineRegistry. They also cover fed healing
 * and unloading into a pit chest. Pits are kept as a level attachment, so the registry test saves
 * the level's attachments, clears the registry and loads them back. Each test works at its own x
 * along z 700.
 */
package dev.evveto.witchery.content.entity

import dev.evveto.witchery.TestHost
import dev.evveto.witchery.core.registry.WitcheryEntityTypes
import dev.evveto.witchery.core.registry.WitcheryItems
import dev.evveto.witchery.core.registry.WitcheryMemoryModuleTypes
import dev.evveto.witchery.feature.hobgoblin.HobgoblinMineRegistry
import dev.evveto.witchery.feature.hobgoblin.HobgoblinPickaxeTier
import dev.evveto.witchery.feature.hobgoblin.HobgoblinPitGeometry
import net.minecraft.core.BlockPos
import net.minecraft.core.GlobalPos
import net.minecraft.world.Container
import net.minecraft.world.InteractionHand
import net.minecraft.world.entity.EntitySpawnReason
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import net.minecraft.world.level.block.Blocks
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNotEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/** The rules the hobgoblin's jobs rest on: pickaxe tiers, the pit's stair and its record, regeneration, the chest run. */
class HobgoblinRulesTest {
    private val server = TestHost.server
    private val level = server.overworld()

    private fun spawn(x: Int, z: Int): HobgoblinEntity =
        WitcheryEntityTypes.HOBGOBLIN.get().spawn(level, BlockPos(x, 1, z), EntitySpawnReason.NATURAL)!!

    @Test
    fun `koboldite outranks every pickaxe and digs fastest, and a hobgoblin only wants a better pickaxe`() {
        val ranks = listOf(Items.WOODEN_PICKAXE, Items.IRON_PICKAXE, Items.DIAMOND_PICKAXE, WitcheryItems.KOBOLDITE_PICKAXE.get())
            .map { HobgoblinPickaxeTier.rank(ItemStack(it)) }
        // The ranks have to come out already ascending from wooden to koboldite.
        assertEquals(ranks.sorted(), ranks)
        // A stack that is not a pickaxe ranks -1.
        assertEquals(-1f, HobgoblinPickaxeTier.rank(ItemStack(Items.STONE)))
        // Ticks per block fall from 1200 for wood to 100 for koboldite.
        assertEquals(listOf(1200, 400, 300, 100), listOf(Items.WOODEN_PICKAXE, Items.IRON_PICKAXE, Items.DIAMOND_PICKAXE, WitcheryItems.KOBOLDITE_PICKAXE.get())
            .map { HobgoblinPickaxeTier.ticksPerBlock(ItemStack(it)) })
        val hobgoblin = spawn(0, 700).apply { setItemInHand(InteractionHand.MAIN_HAND, ItemStack(Items.IRON_PICKAXE)) }
        // Holding an iron pickaxe, it wants only a higher-ranked one.
        assertTrue(hobgoblin.wantsToPickUp(level, ItemStack(Items.DIAMOND_PICKAXE)))
        assertFalse(hobgoblin.wantsToPickUp(level, ItemStack(Items.WOODEN_PICKAXE)))
    }

    @Test
    fun `each layer keeps one stair cell, walking round the pit's rim`() {
        for (depth in 0 until 32) {
            // For every depth from 0 to 31, exactly one cell of ALL_CELLS is the stair cell.
            assertEquals(1, HobgoblinPitGeometry.ALL_CELLS.indices.count { HobgoblinPitGeometry.isStairCell(depth, it) })
        }
        // Depth 16 returns to depth 0's stair offset while depth 1 differs, so the stair moves
        // with each layer.
        assertEquals(HobgoblinPitGeometry.stairOffsetForDepth(0), HobgoblinPitGeometry.stairOffsetForDepth(16))
        assertNotEquals(HobgoblinPitGeometry.stairOffsetForDepth(0), HobgoblinPitGeometry.stairOffsetForDepth(1))
    }

    @Test
    fun `pits are shared within 12 blocks and read back from the level after a restart, and a hobgoblin leaving drops only its own pit`() {
        val first = spawn(100, 700)
        val pit = HobgoblinMineRegistry.getOrClaimPit(level, first, BlockPos(100, 0, 700))
        // A second hobgoblin 5 blocks off, asking from 8 blocks off, gets the very same pit
        // object.
        assertSame(pit, HobgoblinMineRegistry.getOrClaimPit(level, spawn(105, 700), BlockPos(108, 0, 700)))
        // Cells come back as (depth, index) pairs. With isStairCell passed in, the claimed cell is
        // never a stair.
        val cell = HobgoblinMineRegistry.claimNextCell(level, pit, first.id, HobgoblinPitGeometry::isStairCell, 25)!!
        assertFalse(HobgoblinPitGeometry.isStairCell(cell.first, cell.second))
        HobgoblinMineRegistry.markDone(level, pit, cell.first, cell.second)

        // Pits are saved under the witchery:hobgoblin_mines key. clearAll runs before
        // loadAttachments, so the lookup after it reflects what was read back.
        val saved = level.saveAttachments()
        assertTrue(saved.keySet().contains("witchery:hobgoblin_mines"))
        HobgoblinMineRegistry.clearAll()
        level.loadAttachments(saved)
        assertEquals(pit.doneCells, HobgoblinMineRegistry.findPitNear(level, BlockPos(100, 0, 700))!!.doneCells)

        val leaving = spawn(400, 700)
        HobgoblinMineRegistry.getOrClaimPit(level, leaving, BlockPos(400, 0, 700))
        // release drops the pit claimed at x 400, while the pit at x 100 keeps its done cells.
        HobgoblinMineRegistry.release(level, leaving)
        assertEquals(null, HobgoblinMineRegistry.findPitNear(level, BlockPos(400, 0, 700)))
        assertEquals(pit.doneCells, HobgoblinMineRegistry.findPitNear(level, BlockPos(100, 0, 700))?.doneCells)
    }

    @Test
    fun `a well-fed hobgoblin heals 1 every 40 ticks for 5 hunger`() {
        // Starts at 20 health with hunger 100. After 40 ticks there is one heal, 20 to 21, and
        // hunger falls from 100 to 95.
        val hobgoblin = spawn(200, 700).apply { health = 20f; hunger = 100 }
        repeat(40) { server.tickServer() }
        assertEquals(21f, hobgoblin.health)
        assertEquals(95, hobgoblin.hunger)
    }

    @Test
    fun `with 20 items and a pit chest, the hobgoblin climbs to the chest and empties its inventory there`() {
        // The chest sits three blocks east of the spawn and is recorded as the pit's chest.
        // MINE_PIT_CENTER tells the brain which pit it works.
        val chest = BlockPos(303, 1, 700)
        level.setBlockAndUpdate(chest, Blocks.CHEST.defaultBlockState())
        val hobgoblin = spawn(300, 700)
        val pit = HobgoblinMineRegistry.getOrClaimPit(level, hobgoblin, BlockPos(300, 0, 700))
        HobgoblinMineRegistry.setChestPos(level, pit, chest)
        hobgoblin.brain.setMemory(WitcheryMemoryModuleTypes.MINE_PIT_CENTER.get(), GlobalPos.of(level.dimension(), pit.center))
        hobgoblin.inventory.addItem(ItemStack(Items.COBBLESTONE, 20))
        repeat(150) { server.tickServer() }
        assertTrue(hobgoblin.inventory.isEmpty)
        // All 20 cobblestone end up in the chest's first slot.
        assertEquals("20 minecraft:cobblestone", (level.getBlockEntity(chest) as Container).getItem(0).toString())
    }
}

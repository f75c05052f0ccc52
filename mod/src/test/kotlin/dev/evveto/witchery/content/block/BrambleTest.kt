/*
 * Tests the bramble blocks directly on the server's overworld, by forcing random ticks, stepping
 * server ticks and breaking blocks as a player. The tests cover growth up to a column cap, harm to
 * entities inside, removal of dropped items, spread when broken, loss when the soil below is
 * broken, and the ender bramble moving what stands in it. Each test builds its own floor at its
 * own position, apart from the others.
 */
package dev.evveto.witchery.content.block

import dev.evveto.witchery.TestHost
import dev.evveto.witchery.content.block.bramble.BrambleBlock
import dev.evveto.witchery.core.registry.WitcheryBlocks
import net.minecraft.core.BlockPos
import net.minecraft.world.InteractionHand
import net.minecraft.world.entity.EntitySpawnReason
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.item.ItemEntity
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import net.minecraft.world.level.block.Blocks
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class BrambleTest {
    /**
     * The loader is touched when the test class is constructed, before any of the getters below
     * are read.
     */
    init { TestHost.loader }

    /**
     * These are getters, so each use reads the shared host again instead of keeping a value from
     * construction.
     */
    private val server get() = TestHost.server
    private val level get() = server.overworld()
    private val wild get() = WitcheryBlocks.WILD_BRAMBLE.get()

    @Test
    fun `a fully aged bramble grows one block up until its column is three tall`() {
        val pos = BlockPos(0, 65, 18000)
        level.setBlockAndUpdate(pos.below(), Blocks.DIRT.defaultBlockState())
        // Age 15 is the age at which a random tick grows the bramble upward.
        level.setBlockAndUpdate(pos, wild.defaultBlockState().setValue(BrambleBlock.AGE, 15))
        level.getBlockState(pos).randomTick(level, pos, level.random)
        assertTrue(level.getBlockState(pos.above()).`is`(wild))
        // Growing resets the lower block's age to 0, and the new block above starts at age 0 too.
        assertEquals(0, level.getBlockState(pos).getValue(BrambleBlock.AGE))

        level.getBlockState(pos.above()).randomTick(level, pos.above(), level.random)
        // A young bramble's random tick only raises its age by one.
        assertEquals(1, level.getBlockState(pos.above()).getValue(BrambleBlock.AGE))
        level.setBlockAndUpdate(pos.offset(0, 2, 0), wild.defaultBlockState().setValue(BrambleBlock.AGE, 15))
        level.getBlockState(pos.offset(0, 2, 0)).randomTick(level, pos.offset(0, 2, 0), level.random)
        // The column from pos to pos + 2 is already three tall, so even at age 15 nothing is
        // placed at pos + 3.
        assertTrue(level.getBlockState(pos.offset(0, 3, 0)).isAir)
    }

    @Test
    fun `wild bramble hurts what is inside it, destroys dropped items, and spreads when broken without a golden axe`() {
        val pos = BlockPos(10, 1, 18000)
        level.setBlockAndUpdate(pos, wild.defaultBlockState())
        val villager = EntityType.VILLAGER.spawn(level, pos, EntitySpawnReason.NATURAL)!!
        val item = ItemEntity(level, pos.x + 0.5, pos.y + 0.2, pos.z + 0.5, ItemStack(Items.BONE)).also { level.addFreshEntity(it) }
        server.tickServer()
        // A single server tick with the villager inside the bramble takes its health from the
        // vanilla 20 down to 18.
        assertEquals(18f, villager.health)
        assertTrue(item.isRemoved)
        villager.discard()

        val breaker = server.placeNewPlayer("bramble_breaker")
        val centre = BlockPos(30, 1, 18000)
        // The 9×9 stone floor matches the area that brambles() counts, so any spread is onto
        // ground it checks.
        for (x in -4..4) for (z in -4..4) level.setBlockAndUpdate(centre.offset(x, -1, z), Blocks.STONE.defaultBlockState())
        fun brambles() = (-4..4).sumOf { x -> (-4..4).count { z -> level.getBlockState(centre.offset(x, 0, z)).`is`(wild) } }
        breaker.setItemInHand(InteractionHand.MAIN_HAND, ItemStack(Items.GOLDEN_AXE))
        // Ten breaks with the golden axe, each on a freshly placed bramble, must leave no bramble
        // anywhere in the 9×9 area.
        repeat(10) { level.setBlockAndUpdate(centre, wild.defaultBlockState()); breaker.gameMode.destroyBlock(centre) }
        assertEquals(0, brambles())
        breaker.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY)
        repeat(10) { level.setBlockAndUpdate(centre, wild.defaultBlockState()); breaker.gameMode.destroyBlock(centre) }
        // Breaking bare-handed needs to spread at least once over the ten tries for the count to
        // be above zero.
        assertTrue(brambles() > 0)
    }

    @Test
    fun `a bramble whose soil is broken goes on the next tick`() {
        val pos = BlockPos(50, 1, 18000)
        level.setBlockAndUpdate(pos.below(), Blocks.DIRT.defaultBlockState())
        level.setBlockAndUpdate(pos, wild.defaultBlockState())
        server.placeNewPlayer("bramble_digger").gameMode.destroyBlock(pos.below())
        // Breaking the dirt does not remove the bramble in the same step; it goes on the following
        // server tick.
        assertTrue(level.getBlockState(pos).`is`(wild))
        server.tickServer()
        assertTrue(level.getBlockState(pos).isAir)
    }

    @Test
    fun `ender bramble sends a living entity inside it somewhere else`() {
        val pos = BlockPos(0, 1, 18500)
        // The 221×221 stone floor means the villager stands on stone at y 1 wherever it lands
        // within that area.
        for (x in -110..110) for (z in -110..110) level.setBlockAndUpdate(pos.offset(x, -1, z), Blocks.STONE.defaultBlockState())
        level.setBlockAndUpdate(pos, WitcheryBlocks.ENDER_BRAMBLE.get().defaultBlockState())
        val villager = EntityType.VILLAGER.spawn(level, pos, EntitySpawnReason.NATURAL)!!
        server.tickServer()
        assertFalse(villager.blockPosition() == pos)
        assertEquals(1.0, villager.y)
        // The villager has moved off the bramble, is still at floor height and has not been
        // removed.
        assertFalse(villager.isRemoved)
    }
}

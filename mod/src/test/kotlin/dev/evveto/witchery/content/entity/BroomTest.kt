package dev.evveto.witchery.content.entity

import com.mojang.blaze3d.platform.InputConstants
import dev.evveto.witchery.TestHost
import dev.evveto.witchery.core.registry.WitcheryEntityTypes
import dev.evveto.witchery.core.registry.WitcheryItems
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.phys.AABB
import net.minecraft.world.InteractionHand
import net.minecraft.world.entity.EntitySpawnReason
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/**
 * A player sets a broom down and rides it: their keys steer it on their client, whose moves the server's broom follows; sneaking
 * keeps them on, the dismount key takes them off.
 */
class BroomTest {
    private val server = TestHost.server
    private val overworld = server.overworld()

    @Test
    fun `a broom set down flies with its rider's keys on the server too, sneak does not unseat them and the dismount key does`() {
        val rider = server.placeNewPlayer("broom_pilot").apply { snapTo(0.5, 5.0, 13998.5) }
        overworld.setBlockAndUpdate(BlockPos(0, 4, 14000), Blocks.DIRT.defaultBlockState())
        rider.setItemInHand(InteractionHand.MAIN_HAND, ItemStack(WitcheryItems.BROOM.get()))
        rider.gameMode.useItemOn(InteractionHand.MAIN_HAND, BlockPos(0, 4, 14000), Direction.UP)
        assertTrue(rider.mainHandItem.isEmpty)
        val broom = overworld.getEntities(WitcheryEntityTypes.BROOM.get(), AABB(BlockPos(0, 5, 14000))) { true }.single()
        rider.interactOn(broom, InteractionHand.MAIN_HAND)
        assertEquals(broom, rider.vehicle)

        // The client gets its copy of the broom and seats its player on it.
        val client = rider.connection.client()
        server.tickServer()
        val copy = client.level.getEntity(broom.id)!!
        assertEquals(copy, client.player!!.vehicle)

        // GLFW key codes: W 87, D 68, space 32, left shift 340.
        fun hold(key: Int, ticks: Int) {
            client.keyboardHandler.keyPress(key, 1)
            repeat(ticks) { client.tick() }
            client.keyboardHandler.keyPress(key, 0)
        }
        hold(87, 5)
        assertEquals(14000.5 + 5 * 0.6, copy.z, 1e-6)
        assertEquals(0.0, copy.position().distanceTo(broom.position()))
        // A wall ahead, in the server's level and in the client's copy of it, stops the broom.
        for (level in listOf(overworld, client.level)) level.setBlockAndUpdate(BlockPos(0, 5, 14006), Blocks.STONE.defaultBlockState())
        hold(87, 5)
        assertTrue(copy.z + copy.bbWidth / 2 <= 14006.0)
        assertEquals(0.0, copy.position().distanceTo(broom.position()))
        hold(68, 3)
        assertEquals(15f, copy.yRot)
        hold(32, 2)
        assertEquals(5.6, copy.y, 1e-6)
        client.tick()
        assertEquals(5.6, copy.y, 1e-6)
        assertEquals(0.0, copy.position().distanceTo(broom.position()))
        assertEquals(15f, broom.yRot)

        client.keyboardHandler.keyPress(340, 1)
        client.tick()
        server.tickServer()
        assertEquals(broom, rider.vehicle)
        assertEquals(0.0, rider.position().distanceTo(broom.position().add(0.0, broom.bbHeight.toDouble(), 0.0)), 1e-6, "carried on the server")
        assertTrue(broom.firstPassenger == rider)

        client.keyboardHandler.keyPress(340, 0)
        client.keyboardHandler.keyPress(InputConstants.KEY_Z, 1)
        client.tick()
        assertNull(rider.vehicle)
        assertNull(broom.firstPassenger)
    }
}

package dev.evveto.witchery.content.entity

import com.mojang.blaze3d.platform.InputConstants
import dev.evveto.witchery.TestHost
import dev.evveto.witchery.core.registry.WitcheryEntityTypes
import net.minecraft.core.BlockPos
import net.minecraft.world.InteractionHand
import net.minecraft.world.entity.EntitySpawnReason
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/** A player rides a broom: their keys steer it on their client; sneaking keeps them on, the dismount key takes them off. */
class BroomTest {
    private val server = TestHost.server
    private val overworld = server.overworld()

    @Test
    fun `the rider's keys steer the broom, sneak does not unseat them and the dismount key does`() {
        val rider = server.placeNewPlayer("broom_pilot")
        val broom = WitcheryEntityTypes.BROOM.get().spawn(overworld, BlockPos(0, 5, 14000), EntitySpawnReason.NATURAL)!!
        rider.interactOn(broom, InteractionHand.MAIN_HAND)
        assertEquals(broom, rider.vehicle)

        // The client's copies of the broom and of its rider on it, as the server's spawn and ride packets give them.
        val client = rider.connection.client()
        val copy = WitcheryEntityTypes.BROOM.get().create(client.level, EntitySpawnReason.NATURAL)!!
        copy.snapTo(broom.x, broom.y, broom.z)
        client.level.addEntity(copy)
        client.player!!.startRiding(copy)

        // GLFW key codes: W 87, D 68, space 32.
        fun hold(key: Int, ticks: Int) {
            client.keyboardHandler.keyPress(key, 1)
            repeat(ticks) { client.tick() }
            client.keyboardHandler.keyPress(key, 0)
        }
        hold(87, 5)
        assertEquals(14000.5 + 5 * 0.6, copy.z, 1e-6)
        hold(68, 3)
        assertEquals(15f, copy.yRot)
        hold(32, 2)
        assertEquals(5.6, copy.y, 1e-6)
        client.tick()
        assertEquals(5.6, copy.y, 1e-6)

        rider.isShiftKeyDown = true
        server.tickServer()
        assertEquals(broom, rider.vehicle)
        assertTrue(broom.firstPassenger == rider)

        client.keyboardHandler.keyPress(InputConstants.KEY_Z, 1)
        client.tick()
        assertNull(rider.vehicle)
        assertNull(broom.firstPassenger)
    }
}

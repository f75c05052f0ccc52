package dev.evveto.witchery.feature.familiar

import dev.evveto.witchery.TestHost
import dev.evveto.witchery.client.layer.OwlShoulder
import dev.evveto.witchery.content.entity.OwlEntity
import dev.evveto.witchery.core.registry.WitcheryEntityTypes
import net.minecraft.core.BlockPos
import net.minecraft.world.entity.EntitySpawnReason
import net.minecraft.world.phys.AABB
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/** An owl lands on its owner's shoulder, which the player's data records (its client and those beside it see it, a rejoin keeps it), and is shaken off when the player is hurt. */
class OwlShoulderTest {
    private val server = TestHost.server
    private val overworld = server.overworld()

    private fun owls() = overworld.getEntitiesOfClass(OwlEntity::class.java, AABB(-10.0, -5.0, 14990.0, 10.0, 10.0, 15010.0))

    @Test
    fun `an owned owl sits on its owner's shoulder and leaves it when the owner is hurt, a wild owl stays off`() {
        val player = server.placeNewPlayer("owl_keeper")
        TestHost.floor(overworld, -4..4, 14998..15002)
        player.teleportTo(overworld, 0.5, 1.0, 15000.5, emptySet(), 0f, 0f, true)
        val owl = WitcheryEntityTypes.OWL.get().spawn(overworld, BlockPos(3, 1, 15000), EntitySpawnReason.NATURAL)!!
        owl.owner = player.uuid
        val wild = WitcheryEntityTypes.OWL.get().spawn(overworld, BlockPos(-3, 1, 15000), EntitySpawnReason.NATURAL)!!
        repeat(150) { server.tickServer() }

        assertFalse(owl.isAlive)
        assertTrue(wild.isAlive)
        assertEquals(OwlShoulderAttachment.Data(left = true, right = false), OwlShoulderAttachment.getData(player))
        assertEquals(OwlShoulderAttachment.Data(left = true, right = false), OwlShoulderAttachment.getData(player.connection.client().player!!))

        // The owl is still on the shoulder after a rejoin, and a player who comes beside its owner sees it there.
        server.disconnect(player)
        val back = server.placeNewPlayer("owl_keeper")
        val friend = server.placeNewPlayer("owl_friend").apply { teleportTo(overworld, back.x + 2, back.y, back.z, emptySet(), 0f, 0f, true) }
        server.tickServer()
        assertEquals(OwlShoulderAttachment.Data(left = true, right = false), OwlShoulderAttachment.getData(back))
        val seen = friend.connection.client().level.getPlayerByUUID(back.uuid)
        assertTrue(OwlShoulder.isOwl(seen.shoulderEntityLeft))
        assertEquals(OwlShoulderAttachment.Data(left = true, right = false), OwlShoulderAttachment.getData(seen))

        back.hurtServer(overworld, overworld.damageSources().genericKill(), 1f)
        server.tickServer()
        val landed = owls().single { it != wild }
        assertEquals(player.uuid, landed.owner)
        assertEquals(OwlShoulderAttachment.Data(), OwlShoulderAttachment.getData(back))
    }
}

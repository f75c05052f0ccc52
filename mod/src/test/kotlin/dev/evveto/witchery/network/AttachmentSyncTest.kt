/*
 * Sets attachment data on server players and reads it from clients without ticking, so sync is
 * expected to arrive as soon as the data is set. clientCopy looks an entity up by id in a viewer's
 * client level. The tests cover the owner's client, a tracking player's client and one out of
 * range. They also cover an infusion type that travels by registry id, and symbology data set with
 * sync off.
 */
package dev.evveto.witchery.network

import dev.evveto.witchery.TestHost
import dev.evveto.witchery.core.registry.WitcheryInfusions
import dev.evveto.witchery.feature.affliction.vampire.VampirePlayerAttachment
import dev.evveto.witchery.feature.infusion.InfusionPlayerAttachment
import dev.evveto.witchery.feature.special_potion.FrozenEntityAttachment
import dev.evveto.witchery.feature.symbology.SymbologyPlayerAttachment
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.LivingEntity
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class AttachmentSyncTest {
    /**
     * All players stand at y 64, z 0, so the distance between two of them is the difference of
     * their x.
     */
    private fun join(name: String, x: Double = 0.0): ServerPlayer =
        TestHost.server.placeNewPlayer(name).also { it.setPos(x, 64.0, 0.0) }

    /** The copy of [of] that [viewer]'s client holds. */
    private fun clientCopy(viewer: ServerPlayer, of: ServerPlayer): LivingEntity =
        viewer.connection.client().level.getEntity(of.id) as LivingEntity

    @Test
    fun `a vampire level set on the server reaches the player's own client and a nearby player's`() {
        val alice = join("sync_alice")
        val bob = join("sync_bob", x = 20.0)
        // update applies the copy lambda to the player's current data.
        VampirePlayerAttachment.update(alice) { copy(level = 3, nightVisionActive = true) }

        assertEquals(VampirePlayerAttachment.Data(3, true), VampirePlayerAttachment.getData(alice.connection.client().player!!))
        // Bob, 20 blocks away, holds a copy of Alice; the cast is needed because getData is called
        // with a Player.
        assertTrue(VampirePlayerAttachment.getData(clientCopy(bob, alice) as net.minecraft.world.entity.player.Player).isVampire)
    }

    @Test
    fun `a frozen entity's state reaches the players tracking it, not a player out of range`() {
        val target = join("freeze_target")
        val near = join("freeze_near", x = 100.0)
        val far = join("freeze_far", x = 500.0)
        FrozenEntityAttachment.setData(target, FrozenEntityAttachment.Data().withFreeze(40))

        // At 100 blocks away, the full 40 ticks arrive.
        assertEquals(40, FrozenEntityAttachment.getData(clientCopy(near, target)).freezeTicks)
        // The frozen player's own client sees the freeze too.
        assertTrue(FrozenEntityAttachment.getData(clientCopy(target, target)).isFrozen)
        // At 500 blocks, the client still holds a copy of the target (clientCopy would fail
        // otherwise), but without the freeze.
        assertFalse(FrozenEntityAttachment.getData(clientCopy(far, target)).isFrozen)
    }

    @Test
    fun `the infusion type travels by its registry id and comes back as the registered value`() {
        val carol = join("sync_carol")
        InfusionPlayerAttachment.setData(carol, InfusionPlayerAttachment.Data(WitcheryInfusions.NONE.get(), 250))

        val onClient = InfusionPlayerAttachment.getData(carol.connection.client().player!!)
        // Identity, not equality: the client resolves the id to the registered instance.
        assertTrue(onClient.type === WitcheryInfusions.NONE.get())
        assertEquals(250, onClient.charge)
    }

    @Test
    fun `symbology state set without sync stays on the server`() {
        val dan = join("sync_dan")
        SymbologyPlayerAttachment.setData(dan, SymbologyPlayerAttachment.Data(fallDamageImmune = true), syncToClient = false)

        assertTrue(SymbologyPlayerAttachment.getData(dan).fallDamageImmune)
        // The client's copy keeps its default of false.
        assertFalse(SymbologyPlayerAttachment.getData(dan.connection.client().player!!).fallDamageImmune)
    }
}

/*
 * Checks through the client's own input handling that a player's client holds its data after each
 * new player object: on rejoining, respawning and moving to the dream dimension. It also checks
 * that another client receives a werewolf's form when it comes near. assertClientHoldsItsData
 * presses the ability key and opens the quill's sigil selection. The test first learns curse ward
 * and sets a vampire level by command, then calls the helper after each step on the newest player
 * object.
 */
package dev.evveto.witchery.network

import com.mojang.blaze3d.platform.InputConstants
import dev.evveto.witchery.TestHost
import dev.evveto.witchery.client.SigilVariantHandler
import dev.evveto.witchery.client.screen.AbilitySelectionScreen
import dev.evveto.witchery.content.worldgen.WitcheryWorldgenKeys
import dev.evveto.witchery.core.registry.WitcheryItems
import dev.evveto.witchery.core.registry.WitcherySigils
import dev.evveto.witchery.feature.sigil.SigilKnowledgeAttachment
import dev.evveto.witchery.feature.transformation.TransformationHandler
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.InteractionHand
import net.minecraft.world.item.ItemStack
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/** A client gets a player's data when it first holds that player: its own on joining again, respawning and changing dimension, another's on seeing it. */
class PlayerSyncTest {
    private val server = TestHost.server

    /** On the player's client, the ability key opens its abilities and the quill offers curse ward (sorted before wind) first. */
    private fun assertClientHoldsItsData(player: ServerPlayer) {
        val client = player.connection.client()
        // Action 1 is a press, and the next client tick handles it.
        client.keyboardHandler.keyPress(InputConstants.KEY_R, 1)
        client.tick()
        assertInstanceOf(AbilitySelectionScreen::class.java, client.screen)
        // Closing the screen leaves the client clear for the quill check.
        client.setScreen(null)
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack(WitcheryItems.PALEVINE_QUILL.get()))
        // A server tick runs between giving the quill on the server and the client tick that reads
        // it.
        server.tickServer()
        // A fresh handler has no selection screen, so the screen read below was opened by this
        // tick.
        SigilVariantHandler.INSTANCE = SigilVariantHandler()
        client.tick()
        assertEquals(WitcherySigils.CURSE_WARD.id, SigilVariantHandler.INSTANCE.selectionScreen!!.getSelectedSigilId())
    }

    @Test
    fun `after a rejoin, a respawn and a dimension change a vampire's client holds its abilities and sigils, and a player who walks up to a werewolf sees its form`() {
        val vampire = server.placeNewPlayer("sync_vampire")
        SigilKnowledgeAttachment.learnSigil(vampire, WitcherySigils.CURSE_WARD.id)
        // The command finds the player by name, so it has to run after the player joins.
        server.commands.performPrefixedCommand(server.createCommandSourceStack(), "witchery vampire level set sync_vampire 1")
        server.disconnect(vampire)
        val back = server.placeNewPlayer("sync_vampire")
        assertClientHoldsItsData(back)
        val respawned = server.respawn(back)
        assertClientHoldsItsData(respawned)
        val dream = server.getLevel(WitcheryWorldgenKeys.DREAM)!!
        respawned.teleportTo(dream, 0.5, 1.0, 0.5, emptySet(), 0f, 0f, true)
        // The client has switched to the dream dimension before its data is checked there.
        assertEquals(dream.dimension(), respawned.connection.client().level.dimension())
        assertClientHoldsItsData(respawned)

        val werewolf = server.placeNewPlayer("sync_werewolf").also { TransformationHandler.setWereWolfForm(it) }
        // Puts the werewolf 10 blocks from where the walker moves below.
        werewolf.snapTo(0.5, 1.0, 300.5)
        val walker = server.placeNewPlayer("sync_walker")
        server.tickServer()
        // Before the walker moves, its client holds no copy of the werewolf.
        assertNull(walker.connection.client().level.getPlayerByUUID(werewolf.uuid))
        walker.snapTo(0.5, 1.0, 290.5)
        server.tickServer()
        // The first copy that the walker's client gets already carries the werewolf form.
        assertTrue(TransformationHandler.isWerewolf(walker.connection.client().level.getPlayerByUUID(werewolf.uuid)))
    }
}

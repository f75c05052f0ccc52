package dev.evveto.witchery.network

import com.mojang.blaze3d.platform.InputConstants
import dev.evveto.witchery.TestHost
import dev.evveto.witchery.client.SigilVariantHandler
import dev.evveto.witchery.client.screen.AbilitySelectionScreen
import dev.evveto.witchery.core.registry.WitcheryItems
import dev.evveto.witchery.core.registry.WitcherySigils
import dev.evveto.witchery.feature.sigil.SigilKnowledgeAttachment
import dev.evveto.witchery.feature.transformation.TransformationHandler
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.InteractionHand
import net.minecraft.world.item.ItemStack
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/** A client gets a player's data when it first holds that player: its own on joining again and respawning, another's on seeing it. */
class PlayerSyncTest {
    private val server = TestHost.server

    /** On the player's client, the ability key opens its abilities and the quill offers curse ward (sorted before wind) first. */
    private fun assertClientHoldsItsData(player: ServerPlayer) {
        val client = player.connection.client()
        client.keyboardHandler.keyPress(InputConstants.KEY_R, 1)
        client.tick()
        assertInstanceOf(AbilitySelectionScreen::class.java, client.screen)
        client.setScreen(null)
        client.player!!.setItemInHand(InteractionHand.MAIN_HAND, ItemStack(WitcheryItems.PALEVINE_QUILL.get()))
        SigilVariantHandler.INSTANCE = SigilVariantHandler()
        client.tick()
        assertEquals(WitcherySigils.CURSE_WARD.id, SigilVariantHandler.INSTANCE.selectionScreen!!.getSelectedSigilId())
    }

    @Test
    fun `after a rejoin and a respawn a vampire's client holds its abilities and sigils, and a later joiner sees a werewolf's form`() {
        val vampire = server.placeNewPlayer("sync_vampire")
        SigilKnowledgeAttachment.learnSigil(vampire, WitcherySigils.CURSE_WARD.id)
        server.commands.performPrefixedCommand(server.createCommandSourceStack(), "witchery vampire level set sync_vampire 1")
        server.disconnect(vampire)
        val back = server.placeNewPlayer("sync_vampire")
        assertClientHoldsItsData(back)
        assertClientHoldsItsData(server.respawn(back))

        val werewolf = server.placeNewPlayer("sync_werewolf").also { TransformationHandler.setWereWolfForm(it) }
        val later = server.placeNewPlayer("sync_late_joiner")
        assertTrue(TransformationHandler.isWerewolf(later.connection.client().level.getPlayerByUUID(werewolf.uuid)))
    }
}

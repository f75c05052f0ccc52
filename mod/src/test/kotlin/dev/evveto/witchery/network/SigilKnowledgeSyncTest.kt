/*
 * Tests how sigil knowledge syncs to clients and how the quill's selection goes back to the
 * server. Two extra sigils are registered for the class, and each test joins its own player.
 * tickHandlerOn installs a fresh global SigilVariantHandler and points Minecraft at the player's
 * client before ticking, so the handler reads that client. Knowledge learned on the server reaches
 * the owner's client and its open screen, and relearning sends nothing. A client drops another
 * player's sync, and the HUD wheel stamps the chosen sigil on the held quill. The server refuses a
 * stamp for an unknown sigil or for a hand without the quill.
 */
package dev.evveto.witchery.network

import com.mojang.blaze3d.platform.InputConstants
import dev.evveto.witchery.TestHost
import dev.evveto.witchery.Witchery
import dev.evveto.witchery.client.SigilVariantHandler
import dev.evveto.witchery.core.api.Sigil
import dev.evveto.witchery.core.registry.WitcheryDataAttachments
import dev.evveto.witchery.core.registry.WitcheryDataComponents
import dev.evveto.witchery.core.registry.WitcheryItems
import dev.evveto.witchery.core.registry.WitcherySigils
import dev.evveto.witchery.feature.sigil.SigilKnowledgeAttachment
import dev.evveto.witchery.network.payload.c2s.QuillVariantC2SPayload
import dev.evveto.witchery.network.payload.s2c.sync.SyncSigilKnowledgeS2CPayload
import net.minecraft.client.Minecraft
import net.minecraft.core.Registry
import net.minecraft.network.chat.Component
import net.minecraft.network.protocol.common.ServerboundCustomPayloadPacket
import net.minecraft.resources.Identifier
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.InteractionHand
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import net.neoforged.neoforge.network.PacketDistributor
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class SigilKnowledgeSyncTest {
    companion object {
        val ALPHA: Identifier = Identifier.fromNamespaceAndPath("sigil_test", "alpha")
        val BETA: Identifier = Identifier.fromNamespaceAndPath("sigil_test", "beta")

        /** Beside the mod's sigils (a fresh player knows only wind), the tests bring two of their own, sorted before it. */
        init {
            // Read so that the loader is up before anything is registered.
            TestHost.loader
            for (id in listOf(ALPHA, BETA)) {
                // Skips an id that is already present, so running this block again registers
                // nothing twice.
                if (!WitcherySigils.SIGIL_REGISTRY.containsKey(id)) Registry.register(WitcherySigils.SIGIL_REGISTRY, id, object : Sigil(id.path) {})
            }
        }
    }

    private fun join(name: String): ServerPlayer = TestHost.server.placeNewPlayer(name)

    private fun quill() = ItemStack(WitcheryItems.PALEVINE_QUILL.get())

    /** A fresh handler, ticked once on [player]'s client, as the client tick does. */
    private fun tickHandlerOn(player: ServerPlayer): SigilVariantHandler {
        // Also set as INSTANCE, so code that reaches the handler through it gets this one.
        val handler = SigilVariantHandler().also { SigilVariantHandler.INSTANCE = it }
        // Has to come before tick, which reads the current client.
        Minecraft.setInstance(player.connection.client())
        handler.tick()
        return handler
    }

    @Test
    fun `a sigil learned on the server reaches the client's knowledge and its open sigil screen`() {
        val alice = join("sigil_alice")
        val client = alice.connection.client()
        alice.setItemInHand(InteractionHand.MAIN_HAND, quill())
        // A server tick runs between giving the quill and ticking the handler on the client.
        TestHost.server.tickServer()
        // Fails unless holding the quill opened a selection screen.
        val screen = tickHandlerOn(alice).selectionScreen!!
        assertEquals(Witchery.id("wind"), screen.getSelectedSigilId())

        SigilKnowledgeAttachment.learnSigil(alice, ALPHA)

        assertTrue(SigilKnowledgeAttachment.knowsSigil(client.player!!, ALPHA))
        // The open screen moves to ALPHA as the sync lands, without another handler tick.
        assertEquals(ALPHA, screen.getSelectedSigilId())
    }

    @Test
    fun `learning a sigil the player knows sends nothing`() {
        val bob = join("sigil_bob")
        val onClient = bob.connection.client().player!!
        // Empties only the client's copy, so any sync would bring wind back into it.
        onClient.setData(WitcheryDataAttachments.SIGIL_KNOWLEDGE, SigilKnowledgeAttachment.Data(emptySet()))

        // Wind is already known on the server.
        SigilKnowledgeAttachment.learnSigil(bob, Witchery.id("wind"))

        assertTrue(SigilKnowledgeAttachment.knowsSigil(bob, Witchery.id("wind")))
        // The client's copy stays empty, so no sync was sent.
        assertEquals(emptySet<Identifier>(), SigilKnowledgeAttachment.getKnownSigils(onClient))
    }

    @Test
    fun `a client ignores the sigil sync of another player`() {
        val carol = join("sigil_carol")
        val dave = join("sigil_dave")
        // A sync naming Carol, delivered to Dave's client.
        PacketDistributor.sendToPlayer(dave, SyncSigilKnowledgeS2CPayload(carol.uuid, SigilKnowledgeAttachment.Data(setOf(ALPHA))))

        val daveClient = dave.connection.client()
        assertFalse(SigilKnowledgeAttachment.knowsSigil(daveClient.player!!, ALPHA))
        // Neither Dave's own knowledge nor his copy of Carol takes it.
        assertFalse(SigilKnowledgeAttachment.knowsSigil(daveClient.level.getPlayerByUUID(carol.uuid), ALPHA))
    }

    @Test
    fun `Left Alt shows the known sigils over the HUD, the wheel cycles them, and releasing stamps the one shown on the quill`() {
        val erin = join("quill_erin")
        SigilKnowledgeAttachment.learnSigil(erin, ALPHA)
        val held = quill().also { erin.setItemInHand(InteractionHand.MAIN_HAND, it) }
        val client = erin.connection.client()
        client.tick()
        TestHost.server.tickServer()
        client.tick()

        // Holding Left Alt (action 1) shows the known sigils; with wind and ALPHA known, one
        // scroll step shows wind.
        client.keyboardHandler.keyPress(InputConstants.KEY_LALT, 1)
        client.mouseHandler.onScroll(0.0, -1.0)
        // Rendering fills the HUD graphics, and the last text drawn is the sigil shown.
        client.gameRenderer.render()
        assertEquals(Component.translatable("witchery.sigil.wind"), client.gameRenderer.hudGraphics.texts.last().text)
        // Releasing Left Alt (action 0) sends the shown sigil to the server.
        client.keyboardHandler.keyPress(InputConstants.KEY_LALT, 0)

        // held is the stack in the server player's hand, so the stamp shows that the payload
        // reached the server and was applied.
        assertEquals(Witchery.id("wind"), held.get(WitcheryDataComponents.SELECTED_SIGIL_VARIANT.get()))
    }

    @Test
    fun `the server stamps no sigil the player does not know, nor a hand without the quill`() {
        val fred = join("quill_fred")
        SigilKnowledgeAttachment.learnSigil(fred, ALPHA)
        val held = quill().also { fred.setItemInHand(InteractionHand.MAIN_HAND, it) }
        val offhand = ItemStack(Items.BONE).also { fred.setItemInHand(InteractionHand.OFF_HAND, it) }
        // Sends packets straight over the client's connection, skipping the key and the wheel.
        val connection = fred.connection.client().connection!!

        // BETA was never learned; Fred knows only wind and ALPHA.
        connection.send(ServerboundCustomPayloadPacket(QuillVariantC2SPayload(fred.uuid, BETA, InteractionHand.MAIN_HAND)))
        // ALPHA is known, but the off hand holds a bone, not the quill.
        connection.send(ServerboundCustomPayloadPacket(QuillVariantC2SPayload(fred.uuid, ALPHA, InteractionHand.OFF_HAND)))

        assertNull(held.get(WitcheryDataComponents.SELECTED_SIGIL_VARIANT.get()))
        // Neither stack got a sigil.
        assertNull(offhand.get(WitcheryDataComponents.SELECTED_SIGIL_VARIANT.get()))
    }
}

/*
 * Carries a picked sigil from client to server as a player UUID, a sigil identifier and a hand,
 * and applies it to the held item. STREAM_CODEC pairs the private writer with the buffer
 * constructor, so both must keep the same field order. The server handler takes the player from
 * the context rather than from the serialized UUID, checks the item and knowledge, and then writes
 * the component.
 */
package dev.evveto.witchery.network.payload.c2s

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.core.registry.WitcheryDataComponents
import dev.evveto.witchery.core.registry.WitcheryItems
import dev.evveto.witchery.feature.sigil.SigilKnowledgeAttachment
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.codec.StreamCodec
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.minecraft.resources.Identifier
import net.minecraft.world.InteractionHand
import net.neoforged.neoforge.network.handling.IPayloadContext
import java.util.UUID

/**
 * Stamps the learned sigil the player picked into the held quill's selected-sigil
 * data component. The server re-validates that the quill is in hand and that the
 * player actually knows the sigil (a hacked client can't stamp unlearned marks).
 */
class QuillVariantC2SPayload(
    val playerUuid: UUID,
    val sigilId: Identifier,
    val hand: InteractionHand,
) : CustomPacketPayload {

    /**
     * Reads fields in the order write emits them. The hand int indexes InteractionHand.entries, so
     * an out-of-range value throws instead of choosing a hand.
     */
    constructor(buf: RegistryFriendlyByteBuf) : this(
        buf.readUUID(),
        buf.readIdentifier(),
        InteractionHand.entries[buf.readInt()],
    )

    override fun type(): CustomPacketPayload.Type<out CustomPacketPayload> = ID

    private fun write(buf: RegistryFriendlyByteBuf) {
        buf.writeUUID(playerUuid)
        buf.writeIdentifier(sigilId)
        // The ordinal is sent as an int, e.g. MAIN_HAND is 0 and OFF_HAND is 1.
        buf.writeInt(hand.ordinal)
    }

    /**
     * Either failed check returns silently, leaving the stack untouched.
     */
    fun handleOnServer(ctx: IPayloadContext) {
        val player = ctx.player()
        val stack = player.getItemInHand(hand)
        if (!stack.`is`(WitcheryItems.PALEVINE_QUILL.get())) return
        if (!SigilKnowledgeAttachment.knowsSigil(player, sigilId)) return
        stack.set(WitcheryDataComponents.SELECTED_SIGIL_VARIANT.get(), sigilId)
    }

    companion object {
        val ID: CustomPacketPayload.Type<QuillVariantC2SPayload> =
            CustomPacketPayload.Type(Witchery.id("quill_variant"))

        /**
         * Routes encoding through the private write and decoding through the secondary
         * constructor.
         */
        val STREAM_CODEC: StreamCodec<in RegistryFriendlyByteBuf, QuillVariantC2SPayload> =
            CustomPacketPayload.codec(QuillVariantC2SPayload::write, ::QuillVariantC2SPayload)
    }
}

/*
 * Carries a player's choice of sigil variant from client to server and stores it on the held
 * palevine quill. The write method sends the UUID, the sigil id and the hand ordinal in that
 * order, and the buffer constructor reads them back in the same order, so the two must change
 * together. The server handler acts on the context's player, not on playerUuid.
 */
package dev.evveto.witchery.network.payload.c2s

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.core.registry.WitcheryDataComponents
import dev.evveto.witchery.core.registry.WitcheryItems
import dev.evveto.witchery.feature.sigil.SigilKnowledgeAttachment
import java.util.UUID
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.codec.StreamCodec
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.InteractionHand
import net.neoforged.neoforge.network.handling.IPayloadContext

/**
 * Sets [WitcheryDataComponents.SELECTED_SIGIL_VARIANT] on the palevine
 * quill held in [hand] by the sending player.
 */
class QuillVariantC2SPayload(
    val playerUuid: UUID,
    val sigilId: ResourceLocation,
    val hand: InteractionHand
) : CustomPacketPayload {

    /**
     * The hand is decoded as an index into InteractionHand.entries, matching the hand.ordinal that
     * write sends.
     */
    constructor(buf: RegistryFriendlyByteBuf) : this(
        buf.readUUID(),
        buf.readResourceLocation(),
        InteractionHand.entries[buf.readInt()]
    )

    override fun type(): CustomPacketPayload.Type<out CustomPacketPayload> = ID

    private fun write(buf: RegistryFriendlyByteBuf) {
        buf.writeUUID(playerUuid)
        buf.writeResourceLocation(sigilId)
        buf.writeInt(hand.ordinal)
    }

    fun handleOnServer(ctx: IPayloadContext) {
        val player = ctx.player()
        val stack = player.getItemInHand(hand)
        // Returns silently, leaving the stack unchanged, when the held item is not a palevine
        // quill.
        if (!stack.`is`(WitcheryItems.PALEVINE_QUILL.get())) return
        // Only allow selecting a variant the player actually knows.
        if (!SigilKnowledgeAttachment.knowsSigil(player, sigilId)) return
        stack.set(WitcheryDataComponents.SELECTED_SIGIL_VARIANT.get(), sigilId)
    }

    companion object {
        val ID: CustomPacketPayload.Type<QuillVariantC2SPayload> =
            CustomPacketPayload.Type(Witchery.id("quill_variant"))

        /**
         * Uses write as the encoder and the buffer constructor as the decoder.
         */
        val STREAM_CODEC: StreamCodec<in RegistryFriendlyByteBuf, QuillVariantC2SPayload> =
            CustomPacketPayload.codec(
                QuillVariantC2SPayload::write,
                ::QuillVariantC2SPayload
            )
    }
}

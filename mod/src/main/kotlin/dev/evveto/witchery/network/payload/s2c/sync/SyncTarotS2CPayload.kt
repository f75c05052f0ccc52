/*
 * Carries one player's tarot attachment data from server to client. The shared player-sync base
 * holds the player id and the data. This subclass supplies only what varies per attachment: which
 * attachment type the data belongs to, the payload's registered type, and a stream codec that
 * writes the data through its own Codec wrapped as a byte-buffer codec.
 */
package dev.evveto.witchery.network.payload.s2c.sync

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.content.tarot.TarotPlayerAttachment
import dev.evveto.witchery.core.registry.WitcheryDataAttachments
import dev.evveto.witchery.network.payload.AbstractPlayerSyncPayload
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.codec.ByteBufCodecs
import net.minecraft.network.codec.StreamCodec
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.neoforged.neoforge.attachment.AttachmentType
import java.util.UUID
import java.util.function.Supplier

/**
 * Server-to-client copy of one player's drawn tarot cards.
 */
class SyncTarotS2CPayload(playerId: UUID, data: TarotPlayerAttachment.Data) :
    AbstractPlayerSyncPayload<TarotPlayerAttachment.Data>(playerId, data) {

    override fun getAttachmentType(): Supplier<AttachmentType<TarotPlayerAttachment.Data>> =
        WitcheryDataAttachments.TAROT_PLAYER_DATA_ATTACHMENT

    override fun type(): CustomPacketPayload.Type<SyncTarotS2CPayload> = ID

    companion object {
        val ID: CustomPacketPayload.Type<SyncTarotS2CPayload> = CustomPacketPayload.Type(Witchery.id("sync_tarot"))

        /**
         * The constructor reference rebuilds the payload on the receiving side from the decoded
         * player id and data.
         */
        val STREAM_CODEC: StreamCodec<RegistryFriendlyByteBuf, SyncTarotS2CPayload> =
            streamCodec(ByteBufCodecs.fromCodec(TarotPlayerAttachment.Data.CODEC.codec()), ::SyncTarotS2CPayload)
    }
}

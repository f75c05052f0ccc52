/*
 * Sends one player's enthrall attachment data from the server to the client, keyed by that
 * player's UUID. It follows the same pattern as the coven and death payloads. The base class
 * carries the id and the data, while this subclass picks the packet type, the codec and the
 * attachment to fill. As a result, the client sees the same enthrall state the server holds.
 */
package dev.evveto.witchery.network.payload.s2c.sync

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.core.registry.WitcheryDataAttachments
import dev.evveto.witchery.feature.infusion.infernal.EnthrallPlayerAttachment
import dev.evveto.witchery.network.payload.AbstractPlayerSyncPayload
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.codec.ByteBufCodecs
import net.minecraft.network.codec.StreamCodec
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.neoforged.neoforge.attachment.AttachmentType
import java.util.UUID
import java.util.function.Supplier

/**
 * Sync enthrall player data from server to client.
 * Extends AbstractPlayerSyncPayload for type-safe attachment synchronization.
 */
class SyncEnthrallS2CPayload(
    playerId: UUID,
    data: EnthrallPlayerAttachment.Data
) : AbstractPlayerSyncPayload<EnthrallPlayerAttachment.Data>(playerId, data) {

    companion object {
        val ID: CustomPacketPayload.Type<SyncEnthrallS2CPayload> =
            CustomPacketPayload.Type(Witchery.id("sync_enthrall"))

        /**
         * Reuses the attachment's own codec for the wire, so any field added to
         * EnthrallPlayerAttachment.Data is sent without changes here.
         */
        val STREAM_CODEC: StreamCodec<RegistryFriendlyByteBuf, SyncEnthrallS2CPayload> =
            streamCodec(ByteBufCodecs.fromCodec(EnthrallPlayerAttachment.Data.CODEC.codec()), ::SyncEnthrallS2CPayload)
    }

    /**
     * Unlike the other sync payloads, this one points at ENTHRALL_PLAYER_ATTACHMENT, which has no
     * "DATA" in its name.
     */
    override fun getAttachmentType(): Supplier<AttachmentType<EnthrallPlayerAttachment.Data>> {
        return WitcheryDataAttachments.ENTHRALL_PLAYER_ATTACHMENT
    }

    override fun type(): CustomPacketPayload.Type<SyncEnthrallS2CPayload> = ID
}

/*
 * Defines a server-to-client packet that sends one player's UUID with their miscellaneous
 * attachment data. It is built the same way as the other sync payloads: a companion key and codec
 * for registration, plus overrides naming the attachment type and packet key.
 */
package dev.evveto.witchery.network.payload.s2c.sync

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.core.registry.WitcheryDataAttachments
import dev.evveto.witchery.feature.misc.MiscPlayerAttachment
import dev.evveto.witchery.network.payload.AbstractPlayerSyncPayload
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.codec.ByteBufCodecs
import net.minecraft.network.codec.StreamCodec
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.neoforged.neoforge.attachment.AttachmentType
import java.util.UUID
import java.util.function.Supplier

class SyncMiscS2CPayload(
    playerId: UUID,
    data: MiscPlayerAttachment.Data
) : AbstractPlayerSyncPayload<MiscPlayerAttachment.Data>(playerId, data) {

    companion object {
        /**
         * Key under which this packet is registered and matched to its handler.
         */
        val ID = CustomPacketPayload.Type<SyncMiscS2CPayload>(Witchery.id("sync_misc"))
        val STREAM_CODEC: StreamCodec<RegistryFriendlyByteBuf, SyncMiscS2CPayload> =
            streamCodec(ByteBufCodecs.fromCodec(MiscPlayerAttachment.Data.CODEC.codec())) { playerId, data -> SyncMiscS2CPayload(playerId, data) }
    }

    override fun getAttachmentType(): Supplier<AttachmentType<MiscPlayerAttachment.Data>> {
        // The attachment type that the synced data belongs to, handed out through a supplier.
        return WitcheryDataAttachments.MISC_PLAYER_DATA_ATTACHMENT
    }

    override fun type(): CustomPacketPayload.Type<SyncMiscS2CPayload> {
        // Returns the same key the codec is registered under, so the packet is written and read
        // with this payload's codec.
        return ID
    }
}

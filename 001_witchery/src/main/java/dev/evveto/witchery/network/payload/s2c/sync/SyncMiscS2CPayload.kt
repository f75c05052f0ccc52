/*
 * Network payload that carries a player's UUID and that player's MiscPlayerAttachment.Data, built
 * on AbstractPlayerSyncPayload. The subclass supplies the misc player attachment type through its
 * override. The companion holds the payload's type id and stream codec.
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

    /**
     * Names the attachment type that the carried data belongs to.
     */
    override fun getAttachmentType(): Supplier<AttachmentType<MiscPlayerAttachment.Data>> {
        return WitcheryDataAttachments.MISC_PLAYER_DATA_ATTACHMENT
    }

    override fun type(): CustomPacketPayload.Type<SyncMiscS2CPayload> {
        return ID
    }

    companion object {
        val ID: CustomPacketPayload.Type<SyncMiscS2CPayload> = CustomPacketPayload.Type(
            Witchery.id("sync_misc")
        )

        /**
         * ByteBufCodecs.fromCodec adapts the attachment's Codec for byte-buffer encoding of the
         * data. The constructor reference lets the shared streamCodec helper rebuild a payload
         * from the decoded values.
         */
        val STREAM_CODEC: StreamCodec<RegistryFriendlyByteBuf, SyncMiscS2CPayload> =
            AbstractPlayerSyncPayload.streamCodec(
                ByteBufCodecs.fromCodec(MiscPlayerAttachment.Data.CODEC.codec()),
                ::SyncMiscS2CPayload
            )
    }
}

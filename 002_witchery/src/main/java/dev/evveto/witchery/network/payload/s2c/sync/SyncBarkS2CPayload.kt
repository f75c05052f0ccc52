/*
 * Sends one player's Bark Belt attachment data to the client, keyed by that player's UUID. ID tags
 * the payload, and STREAM_CODEC encodes the data through its Codec. getAttachmentType tells the
 * shared base class which attachment the data belongs to.
 */
package dev.evveto.witchery.network.payload.s2c.sync

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.core.registry.WitcheryDataAttachments
import dev.evveto.witchery.feature.bark_belt.BarkBeltPlayerAttachment
import dev.evveto.witchery.network.payload.AbstractPlayerSyncPayload
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.codec.ByteBufCodecs
import net.minecraft.network.codec.StreamCodec
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.neoforged.neoforge.attachment.AttachmentType
import java.util.UUID
import java.util.function.Supplier

/**
 * S2C – synchronize Bark Belt player attachment data to client.
 */
class SyncBarkS2CPayload(
    playerId: UUID,
    data: BarkBeltPlayerAttachment.Data
) : AbstractPlayerSyncPayload<BarkBeltPlayerAttachment.Data>(playerId, data) {

    companion object {
        /**
         * Shares its namespace with the other sync payloads, so the id string must not collide
         * with theirs.
         */
        val ID: CustomPacketPayload.Type<SyncBarkS2CPayload> =
            CustomPacketPayload.Type(Witchery.id("sync_bark"))

        /**
         * Only fields covered by the data's Codec are sent; the decoded value and UUID feed the
         * constructor reference.
         */
        val STREAM_CODEC: StreamCodec<RegistryFriendlyByteBuf, SyncBarkS2CPayload> = streamCodec(
            ByteBufCodecs.fromCodec(BarkBeltPlayerAttachment.Data.CODEC.codec()),
            ::SyncBarkS2CPayload
        )
    }

    /**
     * Must return the attachment whose data type is the Bark Belt player data.
     */
    override fun getAttachmentType(): Supplier<AttachmentType<BarkBeltPlayerAttachment.Data>> =
        WitcheryDataAttachments.BARK_PLAYER_DATA_ATTACHMENT

    override fun type(): CustomPacketPayload.Type<SyncBarkS2CPayload> = ID
}

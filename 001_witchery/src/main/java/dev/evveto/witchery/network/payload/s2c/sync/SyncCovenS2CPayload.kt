/*
 * Sends one player's coven attachment data from the server to the client, together with that
 * player's UUID. The shared base class holds the id and the data. This subclass only supplies
 * three things: the packet type, the wire codec for the data, and which attachment the data
 * belongs to. With those, the receiving side can store the data on the matching player.
 */
package dev.evveto.witchery.network.payload.s2c.sync

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.core.registry.WitcheryDataAttachments
import dev.evveto.witchery.feature.coven.CovenPlayerAttachment
import dev.evveto.witchery.network.payload.AbstractPlayerSyncPayload
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.codec.ByteBufCodecs
import net.minecraft.network.codec.StreamCodec
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.neoforged.neoforge.attachment.AttachmentType
import java.util.UUID
import java.util.function.Supplier

/**
 * Sync coven player data from server to client.
 * Extends AbstractPlayerSyncPayload for type-safe attachment synchronization.
 */
class SyncCovenS2CPayload(
    playerId: UUID,
    data: CovenPlayerAttachment.Data
) : AbstractPlayerSyncPayload<CovenPlayerAttachment.Data>(playerId, data) {

    companion object {
        val ID: CustomPacketPayload.Type<SyncCovenS2CPayload> =
            CustomPacketPayload.Type(Witchery.id("sync_coven"))

        /**
         * The data travels through ByteBufCodecs.fromCodec, which turns the attachment's
         * persistent codec into an NBT-based stream codec. The constructor reference rebuilds the
         * payload when it is read.
         */
        val STREAM_CODEC: StreamCodec<RegistryFriendlyByteBuf, SyncCovenS2CPayload> =
            streamCodec(ByteBufCodecs.fromCodec(CovenPlayerAttachment.Data.CODEC.codec()), ::SyncCovenS2CPayload)
    }

    override fun getAttachmentType(): Supplier<AttachmentType<CovenPlayerAttachment.Data>> {
        return WitcheryDataAttachments.COVEN_PLAYER_DATA_ATTACHMENT
    }

    override fun type(): CustomPacketPayload.Type<SyncCovenS2CPayload> = ID
}

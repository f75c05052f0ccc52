/*
 * Sends one player's death attachment data from the server to the client, keyed by that player's
 * UUID. The code mirrors the coven sync payload. The base class carries the id and data, and this
 * subclass names the packet type, the codec that writes the data, and the target attachment. A
 * client handler uses these to apply the received value to the right player.
 */
package dev.evveto.witchery.network.payload.s2c.sync

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.core.registry.WitcheryDataAttachments
import dev.evveto.witchery.feature.death.DeathPlayerAttachment
import dev.evveto.witchery.network.payload.AbstractPlayerSyncPayload
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.codec.ByteBufCodecs
import net.minecraft.network.codec.StreamCodec
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.neoforged.neoforge.attachment.AttachmentType
import java.util.UUID
import java.util.function.Supplier

/**
 * Sync death player data from server to client.
 * Extends AbstractPlayerSyncPayload for type-safe attachment synchronization.
 */
class SyncDeathS2CPayload(
    playerId: UUID,
    data: DeathPlayerAttachment.Data
) : AbstractPlayerSyncPayload<DeathPlayerAttachment.Data>(playerId, data) {

    companion object {
        /**
         * This id must differ from every other registered payload type, or the channel
         * registration would clash.
         */
        val ID: CustomPacketPayload.Type<SyncDeathS2CPayload> =
            CustomPacketPayload.Type(Witchery.id("sync_death"))

        val STREAM_CODEC: StreamCodec<RegistryFriendlyByteBuf, SyncDeathS2CPayload> =
            streamCodec(ByteBufCodecs.fromCodec(DeathPlayerAttachment.Data.CODEC.codec()), ::SyncDeathS2CPayload)
    }

    /**
     * Points the base class at the death attachment, so decoded data lands in the same slot the
     * server reads from.
     */
    override fun getAttachmentType(): Supplier<AttachmentType<DeathPlayerAttachment.Data>> {
        return WitcheryDataAttachments.DEATH_PLAYER_DATA_ATTACHMENT
    }

    override fun type(): CustomPacketPayload.Type<SyncDeathS2CPayload> = ID
}

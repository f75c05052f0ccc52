/*
 * Bundles one player's UUID with their SymbologyPlayerAttachment.Data as a custom payload.
 * STREAM_CODEC writes the data through its Codec and rebuilds the payload from the decoded UUID
 * and data. type() ties the payload to ID, and getAttachmentType() names the attachment that
 * AbstractPlayerSyncPayload works with.
 */
package dev.evveto.witchery.network.payload.s2c.sync

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.core.registry.WitcheryDataAttachments
import dev.evveto.witchery.feature.symbology.SymbologyPlayerAttachment
import dev.evveto.witchery.network.payload.AbstractPlayerSyncPayload
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.codec.ByteBufCodecs
import net.minecraft.network.codec.StreamCodec
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.neoforged.neoforge.attachment.AttachmentType
import java.util.UUID
import java.util.function.Supplier

class SyncSymbologyS2CPayload(playerId: UUID, data: SymbologyPlayerAttachment.Data) : AbstractPlayerSyncPayload<SymbologyPlayerAttachment.Data>(playerId, data) {

    override fun getAttachmentType(): Supplier<AttachmentType<SymbologyPlayerAttachment.Data>> {
        // Returned as a Supplier, so the attachment type is resolved only when the supplier is
        // called, not when the payload is created.
        return WitcheryDataAttachments.SYMBOLOGY_PLAYER_DATA_ATTACHMENT
    }

    companion object {
        /**
         * Built from "sync_symbology"; type() hands this id back, so it must not clash with the id
         * of any other payload.
         */
        val ID: CustomPacketPayload.Type<SyncSymbologyS2CPayload> =
            CustomPacketPayload.Type(Witchery.id("sync_symbology"))

        val STREAM_CODEC: StreamCodec<RegistryFriendlyByteBuf, SyncSymbologyS2CPayload> =
            streamCodec(ByteBufCodecs.fromCodec(SymbologyPlayerAttachment.Data.CODEC.codec())) { playerId, data ->
                SyncSymbologyS2CPayload(playerId, data)
            }
    }

    override fun type(): CustomPacketPayload.Type<SyncSymbologyS2CPayload> {
        return ID
    }
}

/*
 * Carries one player's transformation data from server to client, tagged with that player's UUID.
 * AbstractPlayerSyncPayload holds both values, and this subclass fixes which data attachment they
 * belong to, the network type and the wire codec.
 */
package dev.evveto.witchery.network.payload.s2c.sync

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.core.registry.WitcheryDataAttachments
import dev.evveto.witchery.feature.transformation.TransformationPlayerAttachment
import dev.evveto.witchery.network.payload.AbstractPlayerSyncPayload
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.codec.ByteBufCodecs
import net.minecraft.network.codec.StreamCodec
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.neoforged.neoforge.attachment.AttachmentType
import java.util.UUID
import java.util.function.Supplier

class SyncTransformationS2CPayload(
    playerId: UUID,
    data: TransformationPlayerAttachment.Data
) : AbstractPlayerSyncPayload<TransformationPlayerAttachment.Data>(playerId, data) {

    /**
     * Links the payload to the transformation attachment registered in WitcheryDataAttachments;
     * that attachment's value type must be TransformationPlayerAttachment.Data.
     */
    override fun getAttachmentType(): Supplier<AttachmentType<TransformationPlayerAttachment.Data>> =
        WitcheryDataAttachments.TRANSFORMATION_PLAYER_DATA_ATTACHMENT

    override fun type(): CustomPacketPayload.Type<SyncTransformationS2CPayload> = ID

    companion object {
        val ID: CustomPacketPayload.Type<SyncTransformationS2CPayload> =
            CustomPacketPayload.Type<SyncTransformationS2CPayload>(Witchery.id("sync_transformation"))

        /**
         * The data is serialized through its Codec via fromCodec. On decode the constructor
         * reference rebuilds the payload, so its (UUID, Data) parameter order must match what
         * streamCodec supplies.
         */
        val STREAM_CODEC: StreamCodec<RegistryFriendlyByteBuf, SyncTransformationS2CPayload> = streamCodec(
            ByteBufCodecs.fromCodec(TransformationPlayerAttachment.Data.CODEC.codec()),
            ::SyncTransformationS2CPayload
        )
    }
}

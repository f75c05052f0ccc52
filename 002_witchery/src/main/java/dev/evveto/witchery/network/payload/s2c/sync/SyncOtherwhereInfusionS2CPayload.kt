/*
 * Holds a player's UUID and their OtherwhereInfusionPlayerAttachment.Data as a custom packet
 * payload. The companion creates a namespaced packet Type and a stream codec built from the data's
 * Codec and this class's constructor. The overrides give the network layer the packet type and
 * give sync handling the attachment type for the carried data.
 */
package dev.evveto.witchery.network.payload.s2c.sync

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.core.registry.WitcheryDataAttachments
import dev.evveto.witchery.feature.infusion.OtherwhereInfusionPlayerAttachment
import dev.evveto.witchery.network.payload.AbstractPlayerSyncPayload
import java.util.UUID
import java.util.function.Supplier
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.codec.ByteBufCodecs
import net.minecraft.network.codec.StreamCodec
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.neoforged.neoforge.attachment.AttachmentType

class SyncOtherwhereInfusionS2CPayload(playerId: UUID, data: OtherwhereInfusionPlayerAttachment.Data) :
    AbstractPlayerSyncPayload<OtherwhereInfusionPlayerAttachment.Data>(playerId, data) {

    companion object {
        /**
         * The path "sync_otherwhere_infusion" must stay unique among the payload Types registered
         * with it.
         */
        val ID: CustomPacketPayload.Type<SyncOtherwhereInfusionS2CPayload> = CustomPacketPayload.Type(
            Witchery.id("sync_otherwhere_infusion")
        )

        /**
         * If Data.CODEC changes its fields, the bytes on the wire change with it, because this
         * codec is derived from it.
         */
        val STREAM_CODEC: StreamCodec<RegistryFriendlyByteBuf, SyncOtherwhereInfusionS2CPayload> =
            streamCodec(
                ByteBufCodecs.fromCodec(OtherwhereInfusionPlayerAttachment.Data.CODEC.codec()),
                ::SyncOtherwhereInfusionS2CPayload
            )
    }

    /**
     * Supplies the otherwhere-infusion attachment, whose generic matches the data type of this
     * payload.
     */
    override fun getAttachmentType(): Supplier<AttachmentType<OtherwhereInfusionPlayerAttachment.Data>> =
        WitcheryDataAttachments.OTHERWHERE_INFUSION_PLAYER_DATA_ATTACHMENT

    override fun type(): CustomPacketPayload.Type<SyncOtherwhereInfusionS2CPayload> = ID
}

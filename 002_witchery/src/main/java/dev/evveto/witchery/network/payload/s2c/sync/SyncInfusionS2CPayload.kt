/*
 * Packages a player UUID together with an InfusionPlayerAttachment.Data value as a custom network
 * payload so that the attachment's state can be synced. The companion builds the ID and the wire
 * codec, and the two overrides report the packet type and the attachment type that the data
 * belongs to.
 */
package dev.evveto.witchery.network.payload.s2c.sync

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.core.registry.WitcheryDataAttachments
import dev.evveto.witchery.feature.infusion.InfusionPlayerAttachment
import dev.evveto.witchery.network.payload.AbstractPlayerSyncPayload
import java.util.UUID
import java.util.function.Supplier
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.codec.ByteBufCodecs
import net.minecraft.network.codec.StreamCodec
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.neoforged.neoforge.attachment.AttachmentType

class SyncInfusionS2CPayload(playerId: UUID, data: InfusionPlayerAttachment.Data) :
    AbstractPlayerSyncPayload<InfusionPlayerAttachment.Data>(playerId, data) {

    companion object {
        /**
         * Witchery.id puts "sync_infusion" in the mod's namespace; no other registered payload may
         * use the same Type, since type() hands this one to the network layer.
         */
        val ID: CustomPacketPayload.Type<SyncInfusionS2CPayload> = CustomPacketPayload.Type(
            Witchery.id("sync_infusion")
        )

        /**
         * fromCodec turns the data's Codec into a buffer codec, and the constructor reference
         * rebuilds the payload on decode.
         */
        val STREAM_CODEC: StreamCodec<RegistryFriendlyByteBuf, SyncInfusionS2CPayload> =
            streamCodec(
                ByteBufCodecs.fromCodec(InfusionPlayerAttachment.Data.CODEC.codec()),
                ::SyncInfusionS2CPayload
            )
    }

    override fun getAttachmentType(): Supplier<AttachmentType<InfusionPlayerAttachment.Data>> =
        WitcheryDataAttachments.INFUSION_PLAYER_DATA_ATTACHMENT

    override fun type(): CustomPacketPayload.Type<SyncInfusionS2CPayload> = ID
}

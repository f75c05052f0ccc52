/*
 * Carries a player's UUID and their LightInfusionPlayerAttachment.Data as a custom packet payload.
 * The shared base class holds both values, while this class fixes the generic type to the
 * light-infusion data and supplies the matching packet ID, stream codec and attachment type.
 */
package dev.evveto.witchery.network.payload.s2c.sync

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.core.registry.WitcheryDataAttachments
import dev.evveto.witchery.feature.infusion.LightInfusionPlayerAttachment
import dev.evveto.witchery.network.payload.AbstractPlayerSyncPayload
import java.util.UUID
import java.util.function.Supplier
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.codec.ByteBufCodecs
import net.minecraft.network.codec.StreamCodec
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.neoforged.neoforge.attachment.AttachmentType

class SyncLightInfusionS2CPayload(playerId: UUID, data: LightInfusionPlayerAttachment.Data) :
    AbstractPlayerSyncPayload<LightInfusionPlayerAttachment.Data>(playerId, data) {

    companion object {
        /**
         * The path "sync_light_infusion" must not be used by any other payload Type that is
         * registered alongside this one.
         */
        val ID: CustomPacketPayload.Type<SyncLightInfusionS2CPayload> = CustomPacketPayload.Type(
            Witchery.id("sync_light_infusion")
        )

        /**
         * The light-infusion Data.CODEC is converted with codec() and then adapted for byte
         * buffers, so its wire format follows that codec's fields.
         */
        val STREAM_CODEC: StreamCodec<RegistryFriendlyByteBuf, SyncLightInfusionS2CPayload> =
            streamCodec(
                ByteBufCodecs.fromCodec(LightInfusionPlayerAttachment.Data.CODEC.codec()),
                ::SyncLightInfusionS2CPayload
            )
    }

    /**
     * The AttachmentType's generic must match the payload's Data type, so a value read from the
     * buffer fits the attachment.
     */
    override fun getAttachmentType(): Supplier<AttachmentType<LightInfusionPlayerAttachment.Data>> =
        WitcheryDataAttachments.LIGHT_INFUSION_PLAYER_DATA_ATTACHMENT

    override fun type(): CustomPacketPayload.Type<SyncLightInfusionS2CPayload> = ID
}

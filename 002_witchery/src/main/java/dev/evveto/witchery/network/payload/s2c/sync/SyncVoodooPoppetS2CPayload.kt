/*
 * Pairs a player's UUID with their VoodooPoppetAttachment.Data as a custom payload. On read,
 * STREAM_CODEC decodes the data through its Codec and builds a new payload from the UUID and the
 * data. type() reports ID, and getAttachmentType() points AbstractPlayerSyncPayload at the voodoo
 * poppet attachment.
 */
package dev.evveto.witchery.network.payload.s2c.sync

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.core.registry.WitcheryDataAttachments
import dev.evveto.witchery.feature.poppet.VoodooPoppetAttachment
import dev.evveto.witchery.network.payload.AbstractPlayerSyncPayload
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.codec.ByteBufCodecs
import net.minecraft.network.codec.StreamCodec
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.neoforged.neoforge.attachment.AttachmentType
import java.util.UUID
import java.util.function.Supplier

class SyncVoodooPoppetS2CPayload(playerId: UUID, data: VoodooPoppetAttachment.Data) : AbstractPlayerSyncPayload<VoodooPoppetAttachment.Data>(playerId, data) {

    override fun getAttachmentType(): Supplier<AttachmentType<VoodooPoppetAttachment.Data>> {
        // This must name the attachment whose Data type matches the class's generic argument, or
        // the declared return type would not compile.
        return WitcheryDataAttachments.VOODOO_POPPET_DATA_ATTACHMENT
    }

    companion object {
        val ID: CustomPacketPayload.Type<SyncVoodooPoppetS2CPayload> =
            CustomPacketPayload.Type(Witchery.id("sync_voodoo_poppet"))

        val STREAM_CODEC: StreamCodec<RegistryFriendlyByteBuf, SyncVoodooPoppetS2CPayload> =
            streamCodec(ByteBufCodecs.fromCodec(VoodooPoppetAttachment.Data.CODEC.codec())) { playerId, data ->
                SyncVoodooPoppetS2CPayload(playerId, data)
            }
    }

    override fun type(): CustomPacketPayload.Type<SyncVoodooPoppetS2CPayload> {
        return ID
    }
}

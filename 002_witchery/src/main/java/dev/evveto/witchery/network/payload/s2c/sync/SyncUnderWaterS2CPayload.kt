/*
 * Carries a player's UUID and their UnderWaterBreathPlayerAttachment.Data as a custom payload. It
 * can be built from a UUID or straight from a Player. STREAM_CODEC encodes the data with its Codec
 * and uses the decoded UUID and data to rebuild a payload on read. type() and getAttachmentType()
 * give AbstractPlayerSyncPayload its packet id and the attachment the data belongs to.
 */
package dev.evveto.witchery.network.payload.s2c.sync

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.core.registry.WitcheryDataAttachments
import dev.evveto.witchery.feature.misc.UnderWaterBreathPlayerAttachment
import dev.evveto.witchery.network.payload.AbstractPlayerSyncPayload
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.codec.ByteBufCodecs
import net.minecraft.network.codec.StreamCodec
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.minecraft.world.entity.player.Player
import net.neoforged.neoforge.attachment.AttachmentType
import java.util.UUID
import java.util.function.Supplier

class SyncUnderWaterS2CPayload(playerId: UUID, data: UnderWaterBreathPlayerAttachment.Data) : AbstractPlayerSyncPayload<UnderWaterBreathPlayerAttachment.Data>(playerId, data) {
    /**
     * Keeps only player.uuid, so the payload holds no reference to the Player entity itself.
     */
    constructor(player: Player, data: UnderWaterBreathPlayerAttachment.Data) : this(player.uuid, data)

    override fun getAttachmentType(): Supplier<AttachmentType<UnderWaterBreathPlayerAttachment.Data>> {
        // The registry supplier is passed through unchanged, so the attachment type is only
        // resolved when someone calls get().
        return WitcheryDataAttachments.UNDER_WATER_PLAYER_DATA_ATTACHMENT
    }


    companion object {
        val ID: CustomPacketPayload.Type<SyncUnderWaterS2CPayload> =
            CustomPacketPayload.Type(Witchery.id("sync_under_water"))

        val STREAM_CODEC: StreamCodec<RegistryFriendlyByteBuf, SyncUnderWaterS2CPayload> =
            streamCodec(ByteBufCodecs.fromCodec(UnderWaterBreathPlayerAttachment.Data.CODEC.codec())) { playerId, data ->
                SyncUnderWaterS2CPayload(playerId, data)
            }
    }

    override fun type(): CustomPacketPayload.Type<SyncUnderWaterS2CPayload> {
        return ID
    }
}

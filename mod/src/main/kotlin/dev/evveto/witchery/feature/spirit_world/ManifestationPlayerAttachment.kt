package dev.evveto.witchery.feature.spirit_world

import com.mojang.serialization.Codec
import com.mojang.serialization.MapCodec
import dev.evveto.witchery.core.registry.WitcheryDataAttachments
import dev.evveto.witchery.network.payload.s2c.sync.SyncManifestationS2CPayload
import io.netty.buffer.ByteBuf
import net.minecraft.network.codec.ByteBufCodecs
import net.minecraft.network.codec.StreamCodec
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.player.Player
import net.neoforged.neoforge.network.PacketDistributor

/**
 * A player's manifestation data, kept as a data attachment and copied to the clients by SyncManifestationS2CPayload.
 */
object ManifestationPlayerAttachment {

    /**
     * [manifestTime] is how many more ticks the player's spirit stays manifested (0: not manifested).
     */
    data class Data(val manifestTime: Int = 0) {
        companion object {
            val CODEC: MapCodec<Data> = Codec.INT.fieldOf("manifestTime").xmap(::Data, Data::manifestTime)

            val STREAM_CODEC: StreamCodec<ByteBuf, Data> = ByteBufCodecs.fromCodec(CODEC.codec())
        }
    }

    fun getData(player: Player): Data = player.getData(WitcheryDataAttachments.MANIFESTATION_PLAYER_DATA_ATTACHMENT)

    /**
     * On the server the new data also goes to the player's client and to the clients tracking it.
     */
    fun setData(player: Player, data: Data) {
        player.setData(WitcheryDataAttachments.MANIFESTATION_PLAYER_DATA_ATTACHMENT, data)
        if (player is ServerPlayer) {
            PacketDistributor.sendToPlayersTrackingEntityAndSelf(player, SyncManifestationS2CPayload(player.uuid, data))
        }
    }
}

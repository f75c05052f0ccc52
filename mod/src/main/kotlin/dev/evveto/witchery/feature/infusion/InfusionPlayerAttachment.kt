package dev.evveto.witchery.feature.infusion

import com.mojang.serialization.Codec
import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder
import dev.evveto.witchery.core.registry.WitcheryDataAttachments
import dev.evveto.witchery.core.registry.WitcheryInfusions
import dev.evveto.witchery.network.payload.s2c.sync.SyncInfusionS2CPayload
import io.netty.buffer.ByteBuf
import net.minecraft.network.codec.ByteBufCodecs
import net.minecraft.network.codec.StreamCodec
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.player.Player
import net.neoforged.neoforge.network.PacketDistributor

/**
 * The infusion a player holds and the charge left in it. The type is saved by its registry id.
 */
object InfusionPlayerAttachment {

    data class Data(
        val type: InfusionType = WitcheryInfusions.NONE.get(),
        val charge: Int = 0
    ) {
        companion object {
            val CODEC: MapCodec<Data> = RecordCodecBuilder.mapCodec { instance ->
                instance.group(
                    WitcheryInfusions.INFUSION_REGISTRY.byNameCodec().fieldOf("type").forGetter(Data::type),
                    Codec.INT.optionalFieldOf("charge", 0).forGetter(Data::charge)
                ).apply(instance, ::Data)
            }

            val STREAM_CODEC: StreamCodec<ByteBuf, Data> = ByteBufCodecs.fromCodec(CODEC.codec())
        }
    }

    fun getData(player: Player): Data = player.getData(WitcheryDataAttachments.INFUSION_PLAYER_DATA_ATTACHMENT)

    /**
     * On the server the new data also goes to the player's client and to the clients tracking it.
     */
    fun setData(player: Player, data: Data) {
        player.setData(WitcheryDataAttachments.INFUSION_PLAYER_DATA_ATTACHMENT, data)
        if (player is ServerPlayer) {
            PacketDistributor.sendToPlayersTrackingEntityAndSelf(player, SyncInfusionS2CPayload(player.uuid, data))
        }
    }

    fun getInfusionCharge(player: Player): Int = getData(player).charge
}

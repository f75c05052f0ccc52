package dev.evveto.witchery.feature.transformation

import com.mojang.serialization.Codec
import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder
import dev.evveto.witchery.core.registry.WitcheryDataAttachments
import dev.evveto.witchery.network.payload.s2c.sync.SyncTransformationS2CPayload
import io.netty.buffer.ByteBuf
import net.minecraft.network.codec.ByteBufCodecs
import net.minecraft.network.codec.StreamCodec
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.player.Player
import net.neoforged.neoforge.network.PacketDistributor

/**
 * The form a player has taken (TransformationHandler), kept as a data attachment and copied to the
 * clients by SyncTransformationS2CPayload.
 */
object TransformationPlayerAttachment {

    enum class Form { NONE, WOLF, WEREWOLF }

    data class Data(val form: Form = Form.NONE) {
        companion object {
            val CODEC: MapCodec<Data> = RecordCodecBuilder.mapCodec { instance ->
                instance.group(
                    Codec.STRING.xmap(Form::valueOf, Form::name).optionalFieldOf("form", Form.NONE).forGetter(Data::form)
                ).apply(instance, ::Data)
            }

            val STREAM_CODEC: StreamCodec<ByteBuf, Data> = ByteBufCodecs.fromCodec(CODEC.codec())
        }
    }

    fun getData(player: Player): Data = player.getData(WitcheryDataAttachments.TRANSFORMATION_PLAYER_DATA_ATTACHMENT)

    /**
     * On the server the new data also goes to the player's client and to the clients tracking it.
     */
    fun setData(player: Player, data: Data) {
        player.setData(WitcheryDataAttachments.TRANSFORMATION_PLAYER_DATA_ATTACHMENT, data)
        if (player is ServerPlayer) {
            PacketDistributor.sendToPlayersTrackingEntityAndSelf(player, SyncTransformationS2CPayload(player.uuid, data))
        }
    }
}

package dev.evveto.witchery.feature.affliction.vampire

import com.mojang.serialization.Codec
import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder
import dev.evveto.witchery.core.registry.WitcheryDataAttachments
import dev.evveto.witchery.network.payload.s2c.sync.SyncVampireS2CPayload
import io.netty.buffer.ByteBuf
import net.minecraft.network.codec.ByteBufCodecs
import net.minecraft.network.codec.StreamCodec
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.player.Player
import net.neoforged.neoforge.network.PacketDistributor

/**
 * A player's vampirism: its level, the two toggled vampire abilities and the nights passed since it
 * last died. Level 0 is a human.
 */
object VampirePlayerAttachment {

    data class Data(
        val level: Int = 0,
        val nightVisionActive: Boolean = false,
        val speedBoostActive: Boolean = false,
        val nightCount: Int = 0
    ) {
        val isVampire: Boolean get() = level > 0

        companion object {
            val CODEC: MapCodec<Data> = RecordCodecBuilder.mapCodec { instance ->
                instance.group(
                    Codec.INT.optionalFieldOf("level", 0).forGetter(Data::level),
                    Codec.BOOL.optionalFieldOf("nightVisionActive", false).forGetter(Data::nightVisionActive),
                    Codec.BOOL.optionalFieldOf("speedBoostActive", false).forGetter(Data::speedBoostActive),
                    Codec.INT.optionalFieldOf("nightCount", 0).forGetter(Data::nightCount)
                ).apply(instance, ::Data)
            }

            val STREAM_CODEC: StreamCodec<ByteBuf, Data> = ByteBufCodecs.fromCodec(CODEC.codec())
        }
    }

    fun getData(player: Player): Data = player.getData(WitcheryDataAttachments.VAMPIRE_PLAYER_DATA_ATTACHMENT)

    /**
     * On the server the new data also goes to the player's client and to the clients tracking it.
     */
    fun setData(player: Player, data: Data) {
        player.setData(WitcheryDataAttachments.VAMPIRE_PLAYER_DATA_ATTACHMENT, data)
        if (player is ServerPlayer) {
            PacketDistributor.sendToPlayersTrackingEntityAndSelf(player, SyncVampireS2CPayload(player.uuid, data))
        }
    }

    /** The block gets the current data as its receiver; its result is set (and synced). */
    fun update(player: Player, block: Data.() -> Data) {
        setData(player, getData(player).block())
    }
}

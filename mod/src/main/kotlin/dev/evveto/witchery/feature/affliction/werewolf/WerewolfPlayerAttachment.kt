package dev.evveto.witchery.feature.affliction.werewolf

import com.mojang.serialization.Codec
import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder
import dev.evveto.witchery.core.registry.WitcheryDataAttachments
import dev.evveto.witchery.network.payload.s2c.sync.SyncWerewolfS2CPayload
import io.netty.buffer.ByteBuf
import net.minecraft.network.codec.ByteBufCodecs
import net.minecraft.network.codec.StreamCodec
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.player.Player
import net.neoforged.neoforge.network.PacketDistributor

/**
 * A player's lycanthropy: its level, whether the blood scent is on and the wolves it has tamed for
 * its level-7 quest. Level 0 is a human.
 */
object WerewolfPlayerAttachment {

    data class Data(
        val level: Int = 0,
        val bloodScentActive: Boolean = false,
        val wolvesTamed: Int = 0
    ) {
        val isWerewolf: Boolean get() = level > 0

        companion object {
            val CODEC: MapCodec<Data> = RecordCodecBuilder.mapCodec { instance ->
                instance.group(
                    Codec.INT.optionalFieldOf("level", 0).forGetter(Data::level),
                    Codec.BOOL.optionalFieldOf("bloodScentActive", false).forGetter(Data::bloodScentActive),
                    Codec.INT.optionalFieldOf("wolvesTamed", 0).forGetter(Data::wolvesTamed)
                ).apply(instance, ::Data)
            }

            val STREAM_CODEC: StreamCodec<ByteBuf, Data> = ByteBufCodecs.fromCodec(CODEC.codec())
        }
    }

    fun getData(player: Player): Data = player.getData(WitcheryDataAttachments.WEREWOLF_PLAYER_DATA_ATTACHMENT)

    /**
     * On the server the new data also goes to the player's client and to the clients tracking it.
     */
    fun setData(player: Player, data: Data) {
        player.setData(WitcheryDataAttachments.WEREWOLF_PLAYER_DATA_ATTACHMENT, data)
        if (player is ServerPlayer) {
            PacketDistributor.sendToPlayersTrackingEntityAndSelf(player, SyncWerewolfS2CPayload(player.uuid, data))
        }
    }
}

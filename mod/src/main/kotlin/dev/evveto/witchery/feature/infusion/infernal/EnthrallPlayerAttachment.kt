package dev.evveto.witchery.feature.infusion.infernal

import com.mojang.serialization.MapCodec
import dev.evveto.witchery.core.registry.WitcheryDataAttachments
import dev.evveto.witchery.feature.infusion.CreatureType
import dev.evveto.witchery.network.payload.s2c.sync.SyncEnthrallS2CPayload
import io.netty.buffer.ByteBuf
import net.minecraft.network.codec.ByteBufCodecs
import net.minecraft.network.codec.StreamCodec
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.player.Player
import net.neoforged.neoforge.network.PacketDistributor

/**
 * A player's enthrall data, kept as a data attachment and copied to the clients by SyncEnthrallS2CPayload.
 */
object EnthrallPlayerAttachment {

    /** The creature the player holds in thrall, whose power its infernal infusion uses. */
    data class Data(val creature: CreatureType = CreatureType.NONE) {
        companion object {
            val CODEC: MapCodec<Data> = CreatureType.CODEC.optionalFieldOf("creature", CreatureType.NONE).xmap(::Data, Data::creature)

            val STREAM_CODEC: StreamCodec<ByteBuf, Data> = ByteBufCodecs.fromCodec(CODEC.codec())
        }
    }

    fun getData(player: Player): Data = player.getData(WitcheryDataAttachments.ENTHRALL_PLAYER_ATTACHMENT)

    /**
     * On the server the new data also goes to the player's client and to the clients tracking it.
     */
    fun setData(player: Player, data: Data) {
        player.setData(WitcheryDataAttachments.ENTHRALL_PLAYER_ATTACHMENT, data)
        if (player is ServerPlayer) {
            PacketDistributor.sendToPlayersTrackingEntityAndSelf(player, SyncEnthrallS2CPayload(player.uuid, data))
        }
    }
}

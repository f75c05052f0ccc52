package dev.evveto.witchery.feature.bark_belt

import com.mojang.serialization.MapCodec
import dev.evveto.witchery.core.registry.WitcheryDataAttachments
import dev.evveto.witchery.network.payload.s2c.sync.SyncBarkS2CPayload
import io.netty.buffer.ByteBuf
import net.minecraft.network.codec.ByteBufCodecs
import net.minecraft.network.codec.StreamCodec
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.player.Player
import net.neoforged.neoforge.network.PacketDistributor

/**
 * A player's bark belt data, kept as a data attachment and copied to the clients by SyncBarkS2CPayload.
 */
object BarkBeltPlayerAttachment {

    /**
     * No file of the mod reads, copies or builds a field of it yet; its feature adds them.
     */
    class Data {
        companion object {
            val CODEC: MapCodec<Data> = MapCodec.unit(::Data)

            val STREAM_CODEC: StreamCodec<ByteBuf, Data> = ByteBufCodecs.fromCodec(CODEC.codec())
        }
    }

    fun getData(player: Player): Data = player.getData(WitcheryDataAttachments.BARK_PLAYER_DATA_ATTACHMENT)

    /**
     * On the server the new data also goes to the player's client and to the clients tracking it.
     */
    fun setData(player: Player, data: Data) {
        player.setData(WitcheryDataAttachments.BARK_PLAYER_DATA_ATTACHMENT, data)
        if (player is ServerPlayer) {
            PacketDistributor.sendToPlayersTrackingEntityAndSelf(player, SyncBarkS2CPayload(player.uuid, data))
        }
    }
}

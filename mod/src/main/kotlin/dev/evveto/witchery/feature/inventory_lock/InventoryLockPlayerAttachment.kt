package dev.evveto.witchery.feature.inventory_lock

import com.mojang.serialization.Codec
import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder
import dev.evveto.witchery.core.registry.WitcheryDataAttachments
import dev.evveto.witchery.network.payload.s2c.sync.SyncInventoryLockS2CPayload
import io.netty.buffer.ByteBuf
import net.minecraft.network.codec.ByteBufCodecs
import net.minecraft.network.codec.StreamCodec
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.player.Player
import net.neoforged.neoforge.network.PacketDistributor

/**
 * A player's inventory lock data, kept as a data attachment and copied to the clients by SyncInventoryLockS2CPayload.
 */
object InventoryLockPlayerAttachment {

    /**
     * [lockedSlots]: the indices in the player's inventory whose slots no menu click may touch.
     */
    data class Data(val lockedSlots: Set<Int> = setOf()) {
        companion object {
            val CODEC: MapCodec<Data> = RecordCodecBuilder.mapCodec { inst ->
                inst.group(
                    Codec.INT.listOf().xmap({ it.toSet() }, { it.toList() }).optionalFieldOf("locked_slots", setOf()).forGetter { it.lockedSlots },
                ).apply(inst, ::Data)
            }

            val STREAM_CODEC: StreamCodec<ByteBuf, Data> = ByteBufCodecs.fromCodec(CODEC.codec())
        }
    }

    fun getData(player: Player): Data = player.getData(WitcheryDataAttachments.INVENTORY_KEEPER_DATA_ATTACHMENT)

    /**
     * On the server the new data also goes to the player's client and to the clients tracking it.
     */
    fun setData(player: Player, data: Data) {
        player.setData(WitcheryDataAttachments.INVENTORY_KEEPER_DATA_ATTACHMENT, data)
        if (player is ServerPlayer) {
            PacketDistributor.sendToPlayersTrackingEntityAndSelf(player, SyncInventoryLockS2CPayload(player.uuid, data))
        }
    }
}

/*
 * Keeps a player's nightmare record in a data attachment, read and written whole through getData
 * and setData.
 */
package dev.evveto.witchery.feature.spirit_world

import com.mojang.serialization.Codec
import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder
import dev.evveto.witchery.core.registry.WitcheryDataAttachments
import net.minecraft.core.UUIDUtil
import net.minecraft.world.entity.player.Player
import java.util.Optional
import java.util.UUID

/**
 * A player's nightmare record, kept as a data attachment: the nightmare hunting them, or the
 * ticks before the next one may come.
 */
object NightmarePlayerAttachment {

    /**
     * Both fields have defaults, so Data() is the empty record: no nightmare and a cooldown of 0.
     */
    data class Data(val nightmareUUID: Optional<UUID> = Optional.empty(), val respawnCooldown: Int = 0) {
        companion object {
            /**
             * A missing nightmareUUID decodes as Optional.empty(), but respawnCooldown is a
             * required field, so saved data without it fails to decode.
             */
            val CODEC: MapCodec<Data> = RecordCodecBuilder.mapCodec { instance ->
                instance.group(
                    UUIDUtil.CODEC.optionalFieldOf("nightmareUUID").forGetter { it.nightmareUUID },
                    Codec.INT.fieldOf("respawnCooldown").forGetter { it.respawnCooldown }
                ).apply(instance, ::Data)
            }
        }
    }

    fun getData(player: Player): Data = player.getData(WitcheryDataAttachments.NIGHTMARE_PLAYER_DATA_ATTACHMENT)

    /**
     * Unlike the synced player attachments, this sends no payload itself, so a change here is not
     * pushed to clients by this call.
     */
    fun setData(player: Player, data: Data) {
        player.setData(WitcheryDataAttachments.NIGHTMARE_PLAYER_DATA_ATTACHMENT, data)
    }
}

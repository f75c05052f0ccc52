package dev.evveto.witchery.feature.infusion.overworld

import com.mojang.serialization.Codec
import com.mojang.serialization.MapCodec
import dev.evveto.witchery.core.registry.WitcheryDataAttachments
import net.minecraft.world.entity.player.Player

/**
 * How many ticks a player with the overworld infusion has held right-click; its release casts the
 * shockwave. It stays on the server.
 */
object OverworldInfusionPlayerAttachment {

    data class Data(val holdTicks: Int = 0) {
        companion object {
            val CODEC: MapCodec<Data> = Codec.INT.optionalFieldOf("holdTicks", 0).xmap(::Data, Data::holdTicks)
        }
    }

    fun getInfusion(player: Player): Data = player.getData(WitcheryDataAttachments.OVERWORLD_INFUSION_PLAYER_DATA_ATTACHMENT)

    fun setInfusion(player: Player, holdTicks: Int) {
        player.setData(WitcheryDataAttachments.OVERWORLD_INFUSION_PLAYER_DATA_ATTACHMENT, Data(holdTicks))
    }
}

package dev.evveto.witchery.feature.curse

import com.mojang.serialization.MapCodec
import dev.evveto.witchery.Witchery
import dev.evveto.witchery.content.sigil.SigilOfCurseWard
import dev.evveto.witchery.core.registry.WitcheryDataAttachments
import net.minecraft.resources.Identifier
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.player.Player
import net.neoforged.neoforge.common.NeoForge

/**
 * The curses that have taken hold of a player, by their id in WitcheryCurseRegistry; they stay
 * through death.
 */
object CursePlayerAttachment {

    data class Data(val curses: List<Identifier> = listOf()) {
        companion object {
            val ID: Identifier = Witchery.id("curse_player_data")

            val CODEC: MapCodec<Data> = Identifier.CODEC.listOf().optionalFieldOf("curses", listOf())
                .xmap(::Data, Data::curses)
        }
    }

    @JvmStatic
    fun getData(player: Player): Data = player.getData(WitcheryDataAttachments.CURSE_PLAYER_DATA_ATTACHMENT)

    /**
     * Puts [curse] on [player] unless a listener cancels CurseEvent.Added; false if it was
     * cancelled, the player already bears it or a completed curse ward protects it.
     */
    @JvmStatic
    fun addCurse(player: Player, curse: Identifier, sourcePlayer: ServerPlayer? = null, catBoosted: Boolean = false): Boolean {
        val data = getData(player)
        if (curse in data.curses || SigilOfCurseWard.protects(player.level(), player) || NeoForge.EVENT_BUS.post(CurseEvent.Added(player, sourcePlayer, curse, catBoosted)).isCanceled) return false
        player.setData(WitcheryDataAttachments.CURSE_PLAYER_DATA_ATTACHMENT, Data(data.curses + curse))
        return true
    }
}

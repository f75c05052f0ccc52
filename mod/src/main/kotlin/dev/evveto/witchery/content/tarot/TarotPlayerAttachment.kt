package dev.evveto.witchery.content.tarot

import com.mojang.serialization.Codec
import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder
import dev.evveto.witchery.Witchery
import dev.evveto.witchery.core.registry.WitcheryDataAttachments
import net.minecraft.resources.Identifier
import net.minecraft.world.entity.player.Player

/**
 * The tarot cards a player has drawn, by card number, with whether each lies reversed (the two
 * lists run in parallel).
 */
object TarotPlayerAttachment {

    data class Data(
        val drawnCards: List<Int> = listOf(),
        val reversedCards: List<Boolean> = listOf(),
    ) {
        companion object {
            val CODEC: MapCodec<Data> = RecordCodecBuilder.mapCodec { inst ->
                inst.group(
                    Codec.INT.listOf().optionalFieldOf("drawn_cards", listOf()).forGetter { it.drawnCards },
                    Codec.BOOL.listOf().optionalFieldOf("reversed_cards", listOf()).forGetter { it.reversedCards },
                ).apply(inst, ::Data)
            }
            val ID: Identifier = Witchery.id("tarot_player_data")
        }
    }

    @JvmStatic
    fun getData(player: Player): Data = player.getData(WitcheryDataAttachments.TAROT_PLAYER_DATA_ATTACHMENT)
}

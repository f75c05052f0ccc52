package dev.evveto.witchery.content.tarot

import com.mojang.serialization.Codec
import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder
import dev.evveto.witchery.Witchery
import dev.evveto.witchery.core.registry.WitcheryDataAttachments
import dev.evveto.witchery.network.payload.s2c.sync.SyncTarotS2CPayload
import net.minecraft.resources.Identifier
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.player.Player
import net.neoforged.bus.api.SubscribeEvent
import net.neoforged.fml.common.EventBusSubscriber
import net.neoforged.neoforge.event.tick.PlayerTickEvent
import net.neoforged.neoforge.network.PacketDistributor

/**
 * The tarot cards a player has drawn, by card number, with whether each lies reversed (the two
 * lists run in parallel), and the overworld clock time they were drawn at. A reading holds for
 * [READING_TICKS], three days, then the player's tick clears it.
 */
@EventBusSubscriber(modid = "witchery")
object TarotPlayerAttachment {
    const val READING_TICKS = 3 * 24000L

    data class Data(
        val drawnCards: List<Int> = listOf(),
        val reversedCards: List<Boolean> = listOf(),
        val drawnAt: Long = 0,
    ) {
        companion object {
            val CODEC: MapCodec<Data> = RecordCodecBuilder.mapCodec { inst ->
                inst.group(
                    Codec.INT.listOf().optionalFieldOf("drawn_cards", listOf()).forGetter { it.drawnCards },
                    Codec.BOOL.listOf().optionalFieldOf("reversed_cards", listOf()).forGetter { it.reversedCards },
                    Codec.LONG.optionalFieldOf("drawn_at", 0L).forGetter { it.drawnAt },
                ).apply(inst, ::Data)
            }
            val ID: Identifier = Witchery.id("tarot_player_data")
        }
    }

    @JvmStatic
    fun getData(player: Player): Data = player.getData(WitcheryDataAttachments.TAROT_PLAYER_DATA_ATTACHMENT)

    /**
     * On the server the new data also goes to the player's client and to the clients tracking it.
     */
    fun setData(player: Player, data: Data) {
        player.setData(WitcheryDataAttachments.TAROT_PLAYER_DATA_ATTACHMENT, data)
        if (player is ServerPlayer) {
            PacketDistributor.sendToPlayersTrackingEntityAndSelf(player, SyncTarotS2CPayload(player.uuid, data))
        }
    }

    /** Clears a server player's reading once three days have passed since it was drawn. */
    @SubscribeEvent
    fun onPlayerTick(event: PlayerTickEvent.Post) {
        val player = event.entity as? ServerPlayer ?: return
        val data = getData(player)
        if (data.drawnCards.isNotEmpty() && player.level().overworldClockTime - data.drawnAt >= READING_TICKS) setData(player, Data())
    }
}

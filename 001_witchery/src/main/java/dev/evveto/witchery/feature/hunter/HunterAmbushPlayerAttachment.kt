package dev.evveto.witchery.feature.hunter

import com.mojang.serialization.Codec
import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder
import dev.evveto.witchery.Witchery
import dev.evveto.witchery.content.entity.HunterEntity
import dev.evveto.witchery.core.registry.WitcheryDataAttachments
import net.minecraft.core.UUIDUtil
import net.minecraft.resources.Identifier
import net.minecraft.server.level.ServerPlayer
import java.util.UUID

object HunterAmbushPlayerAttachment {

    @JvmStatic
    fun getData(player: ServerPlayer): Data =
        player.getData(WitcheryDataAttachments.HUNTER_AMBUSH_PLAYER_DATA_ATTACHMENT)

    @JvmStatic
    fun setData(player: ServerPlayer, data: Data) {
        player.setData(WitcheryDataAttachments.HUNTER_AMBUSH_PLAYER_DATA_ATTACHMENT, data)
    }

    /**
     * The block gets the current Data, and its result replaces the whole attachment.
     */
    fun update(player: ServerPlayer, block: (Data) -> Data) {
        setData(player, block(getData(player)))
    }

    @JvmStatic
    fun increaseAmbushChance(player: ServerPlayer, amount: Int) {
        val data = getData(player)
        // The sum is clamped to 0..100, so 95 + 10 stores 100, and a negative amount can lower the
        // chance but never below 0.
        setData(player, data.copy(ambushChancePercent = (data.ambushChancePercent + amount).coerceIn(0, 100)))
    }

    /** Returns true if any of the tracked hunter UUIDs resolves to a Hunter entity in the player's level. */
    fun hasActiveHunt(player: ServerPlayer): Boolean {
        val level = player.level()
        // Only hunters loaded in this player's current level count, and an empty list gives false.
        return getData(player).activeHunterUUIDs.any { level.getEntity(it) is HunterEntity }
    }

    data class Data(
        /** Percent chance (0-100) of an ambush. */
        val ambushChancePercent: Int = 0,
        /** Last processed game day, or -1 if none. */
        val lastProcessedDay: Long = -1,
        /** Tick at which a scheduled ambush should fire, or -1 if none pending. */
        val scheduledTick: Long = -1,
        /** Whether an ambush was already attempted for the current schedule. */
        val attemptedThisSchedule: Boolean = false,
        /** UUIDs of Hunter entities tracked for this player. */
        val activeHunterUUIDs: List<UUID> = emptyList()
    ) {
        companion object {
            val ID: Identifier = Witchery.id("hunter_ambush_player")

            /**
             * Each default here matches the constructor default, so a missing key decodes the same
             * as a fresh Data. Fields must stay in constructor order for ::Data to apply.
             */
            val CODEC: MapCodec<Data> = RecordCodecBuilder.mapCodec { instance ->
                instance.group(
                    Codec.INT.optionalFieldOf("ambushChancePercent", 0).forGetter { it.ambushChancePercent },
                    Codec.LONG.optionalFieldOf("lastProcessedDay", -1L).forGetter { it.lastProcessedDay },
                    Codec.LONG.optionalFieldOf("scheduledTick", -1L).forGetter { it.scheduledTick },
                    Codec.BOOL.optionalFieldOf("attemptedThisSchedule", false).forGetter { it.attemptedThisSchedule },
                    UUIDUtil.CODEC.listOf().optionalFieldOf("activeHunterUUIDs", emptyList()).forGetter { it.activeHunterUUIDs }
                ).apply(instance, ::Data)
            }
        }
    }
}

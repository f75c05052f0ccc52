package dev.evveto.witchery.core.api.event

import dev.evveto.witchery.core.api.AfflictionLeveling
import dev.evveto.witchery.feature.affliction.vampire.VampireLeveling
import dev.evveto.witchery.feature.affliction.werewolf.WerewolfLeveling
import net.minecraft.server.level.ServerPlayer
import net.neoforged.bus.api.Event

/**
 * Events about a player's afflictions, which are named by id ("vampirism", "lycanthropy", ...).
 */
object AfflictionEvents {
    const val VAMPIRISM = "vampirism"
    const val LYCANTHROPY = "lycanthropy"

    /**
     * Fired when a player made progress on a quest of its affliction; the affliction's leveling
     * then checks whether the player has met its level's needs.
     */
    class QuestProgress(val player: ServerPlayer, val afflictionType: String) : Event()

    /**
     * Fired to gather a player's afflictions: listeners add an entry for each affliction they know
     * the player has.
     */
    class GatherPlayerAfflictions(val player: ServerPlayer, val afflictions: MutableList<AfflictionEntry>) : Event()

    /** One affliction of a player with its level. */
    data class AfflictionEntry(val type: String, val level: Int)

    /** The leveling of the affliction with this id, or null for an affliction without one. */
    fun getLeveling(afflictionType: String): AfflictionLeveling? = when (afflictionType) {
        VAMPIRISM -> VampireLeveling
        LYCANTHROPY -> WerewolfLeveling
        else -> null
    }
}

package dev.evveto.witchery.feature.affliction.vampire

import dev.evveto.witchery.core.api.AfflictionLeveling
import dev.evveto.witchery.core.api.event.VampireAfflictionEvent
import dev.evveto.witchery.feature.ability.AbilityPlayerAttachment
import net.minecraft.server.level.ServerPlayer
import net.neoforged.neoforge.common.NeoForge

/**
 * Vampirism's levels, 0 (human) to 10, kept in VampirePlayerAttachment.
 */
object VampireLeveling : AfflictionLeveling {
    override val MAX_LEVEL = 10

    /** The nights a level-1 vampire must live through. */
    const val NIGHTS_TO_LIVE = 1

    /**
     * What a vampire of each level must have done to rise to the next. Only level 1's quest is held
     * here: to live through a night as a vampire (VampireEvents counts the nights since its last
     * death); the others come with their feature.
     */
    private val NEEDS: Map<Int, (VampirePlayerAttachment.Data) -> Boolean> = mapOf(
        1 to { data -> data.nightCount >= NIGHTS_TO_LIVE }
    )

    override fun getLevel(player: ServerPlayer): Int = VampirePlayerAttachment.getData(player).level

    /**
     * Stores the level (synced to the clients) and gives the abilities it grants; a change posts
     * VampireAfflictionEvent.LevelChanged.
     */
    override fun setLevel(player: ServerPlayer, level: Int) {
        val old = getLevel(player)
        VampirePlayerAttachment.update(player) { copy(level = level) }
        AbilityPlayerAttachment.updateGranted(player)
        if (old != level) NeoForge.EVENT_BUS.post(VampireAfflictionEvent.LevelChanged(player, old, level))
    }

    override fun checkAndLevelUp(player: ServerPlayer) {
        val data = VampirePlayerAttachment.getData(player)
        if (data.level < MAX_LEVEL && NEEDS[data.level]?.invoke(data) == true) setLevel(player, data.level + 1)
    }
}

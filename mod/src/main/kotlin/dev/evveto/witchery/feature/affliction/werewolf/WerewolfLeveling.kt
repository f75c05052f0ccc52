package dev.evveto.witchery.feature.affliction.werewolf

import dev.evveto.witchery.core.api.AfflictionLeveling
import dev.evveto.witchery.core.api.event.AfflictionEvents
import dev.evveto.witchery.core.api.event.WerewolfAfflictionEvent
import dev.evveto.witchery.feature.ability.AbilityPlayerAttachment
import net.minecraft.server.level.ServerPlayer
import net.neoforged.neoforge.common.NeoForge

/**
 * Lycanthropy's levels, 0 (human) to 10 (the book's stages run to the tenth), kept in
 * WerewolfPlayerAttachment.
 */
object WerewolfLeveling : AfflictionLeveling {
    override val MAX_LEVEL = 10

    /** The wolves a level-7 werewolf must tame (Alpha's Bond): a pack of three, as Pack Summon calls. */
    const val WOLVES_TO_TAME = 3

    /**
     * What a werewolf of each level must have done to rise to the next. Only level 7's quest is
     * held here; the others come with their feature.
     */
    private val NEEDS: Map<Int, (WerewolfPlayerAttachment.Data) -> Boolean> = mapOf(
        7 to { data -> data.wolvesTamed >= WOLVES_TO_TAME }
    )

    override fun getLevel(player: ServerPlayer): Int = WerewolfPlayerAttachment.getData(player).level

    /**
     * Stores the level (synced to the clients) and gives the abilities it grants; a change posts
     * WerewolfAfflictionEvent.LevelChanged.
     */
    override fun setLevel(player: ServerPlayer, level: Int) {
        val data = WerewolfPlayerAttachment.getData(player)
        WerewolfPlayerAttachment.setData(player, data.copy(level = level))
        AbilityPlayerAttachment.updateGranted(player)
        if (data.level != level) NeoForge.EVENT_BUS.post(WerewolfAfflictionEvent.LevelChanged(player, data.level, level))
    }

    override fun checkAndLevelUp(player: ServerPlayer) {
        val data = WerewolfPlayerAttachment.getData(player)
        if (data.level < MAX_LEVEL && NEEDS[data.level]?.invoke(data) == true) setLevel(player, data.level + 1)
    }

    /** Counts a wolf the player tamed for its level-7 quest, then reports the progress. */
    fun onWolfTamed(player: ServerPlayer) {
        val data = WerewolfPlayerAttachment.getData(player)
        WerewolfPlayerAttachment.setData(player, data.copy(wolvesTamed = data.wolvesTamed + 1))
        NeoForge.EVENT_BUS.post(AfflictionEvents.QuestProgress(player, AfflictionEvents.LYCANTHROPY))
    }
}

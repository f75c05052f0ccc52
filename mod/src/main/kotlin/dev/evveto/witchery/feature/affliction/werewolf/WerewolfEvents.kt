package dev.evveto.witchery.feature.affliction.werewolf

import dev.evveto.witchery.core.api.event.AfflictionEvents
import dev.evveto.witchery.core.registry.WitcheryItems
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.damagesource.DamageSource
import net.minecraft.world.entity.LivingEntity
import net.neoforged.neoforge.common.NeoForge
import top.theillusivec4.curios.api.CuriosApi

/**
 * What the game's events do to werewolves.
 */
object WerewolfEvents {

    /** A kill by a werewolf player is progress on its quests. */
    fun onEntityKilled(entity: LivingEntity, source: DamageSource) {
        val player = source.entity as? ServerPlayer ?: return
        if (WerewolfPlayerAttachment.getData(player).isWerewolf) {
            NeoForge.EVENT_BUS.post(AfflictionEvents.QuestProgress(player, AfflictionEvents.LYCANTHROPY))
        }
    }

    /** A werewolf's lycanthropy is among its afflictions, with its level. */
    fun onGatherAfflictions(event: AfflictionEvents.GatherPlayerAfflictions) {
        val level = WerewolfLeveling.getLevel(event.player)
        if (level > 0) event.afflictions.add(AfflictionEvents.AfflictionEntry(AfflictionEvents.LYCANTHROPY, level))
    }

    /** Whether the player wears a moon charm in a curio slot, which the wolf and werewolf forms need. */
    fun hasMoonCharm(player: ServerPlayer): Boolean =
        CuriosApi.getCuriosInventory(player).flatMap { it.findFirstCurio(WitcheryItems.MOON_CHARM.get()) }.isPresent
}

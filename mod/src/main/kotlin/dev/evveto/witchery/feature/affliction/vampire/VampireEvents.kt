package dev.evveto.witchery.feature.affliction.vampire

import dev.evveto.witchery.core.api.event.AfflictionEvents
import dev.evveto.witchery.core.api.event.VampireAfflictionEvent
import dev.evveto.witchery.core.registry.WitcheryDataComponents
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.damagesource.DamageSource
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.monster.Blaze
import net.minecraft.world.entity.player.Player
import net.neoforged.neoforge.common.NeoForge
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent

/**
 * What the game's events do to vampires and to those who become one.
 */
object VampireEvents {

    /**
     * A human player who finishes drinking vampire blood (a stack carrying VAMPIRE_BLOOD) becomes a
     * vampire of level 1, as a villager does from a glass of it.
     */
    fun onItemUseFinish(event: LivingEntityUseItemEvent.Finish) {
        val player = event.entity as? ServerPlayer ?: return
        if (event.item.has(WitcheryDataComponents.VAMPIRE_BLOOD.get()) && !VampirePlayerAttachment.getData(player).isVampire) {
            VampireLeveling.setLevel(player, 1)
        }
    }

    /**
     * A kill by a vampire player is progress on its quests; a slain blaze also fires
     * VampireAfflictionEvent.BlazeKilled.
     */
    fun onKillEntity(entity: LivingEntity, source: DamageSource) {
        val player = source.entity as? ServerPlayer ?: return
        if (!VampirePlayerAttachment.getData(player).isVampire) return
        if (entity is Blaze) NeoForge.EVENT_BUS.post(VampireAfflictionEvent.BlazeKilled(player))
        NeoForge.EVENT_BUS.post(AfflictionEvents.QuestProgress(player, AfflictionEvents.VAMPIRISM))
    }

    /** A player who dies starts counting its nights again from zero. */
    fun resetNightCount(entity: LivingEntity) {
        if (entity is Player && VampirePlayerAttachment.getData(entity).nightCount != 0) {
            VampirePlayerAttachment.update(entity) { copy(nightCount = 0) }
        }
    }
}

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
import java.util.UUID

/**
 * What the game's events do to vampires and to those who become one.
 */
object VampireEvents {
    private const val TICKS_PER_DAY = 24000L
    private val lastSeenDay = HashMap<UUID, Long>()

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

    /**
     * At dawn (the first tick of a day) a vampire has lived through one more night: its count rises,
     * VampireAfflictionEvent.NightPassed is fired and the night is progress on its quests.
     */
    fun onPlayerTick(player: ServerPlayer) {
        if (!VampirePlayerAttachment.getData(player).isVampire) return
        val time = player.level().overworldClockTime
        val day = time / TICKS_PER_DAY
        // A vampire seen for the first time counts as seen one tick before, so a first sighting at dawn counts that night.
        val last = lastSeenDay.put(player.uuid, day) ?: ((time - 1) / TICKS_PER_DAY)
        if (day <= last) return
        VampirePlayerAttachment.update(player) { copy(nightCount = nightCount + 1) }
        NeoForge.EVENT_BUS.post(VampireAfflictionEvent.NightPassed(player))
        NeoForge.EVENT_BUS.post(AfflictionEvents.QuestProgress(player, AfflictionEvents.VAMPIRISM))
    }

    /** A vampire's vampirism is among its afflictions, with its level. */
    fun onGatherAfflictions(event: AfflictionEvents.GatherPlayerAfflictions) {
        val level = VampireLeveling.getLevel(event.player)
        if (level > 0) event.afflictions.add(AfflictionEvents.AfflictionEntry(AfflictionEvents.VAMPIRISM, level))
    }

    /** A player who dies starts counting its nights again from zero. */
    fun resetNightCount(entity: LivingEntity) {
        if (entity is Player && VampirePlayerAttachment.getData(entity).nightCount != 0) {
            VampirePlayerAttachment.update(entity) { copy(nightCount = 0) }
        }
    }
}

package dev.evveto.witchery.core.api.event

import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.npc.villager.Villager
import net.neoforged.bus.api.Event
import net.neoforged.bus.api.ICancellableEvent

/**
 * Events fired by the vampire affliction system.
 */
object VampireAfflictionEvent {

    /**
     * Fired when a player's vampire affliction level changes.
     *
     * @param player The affected player.
     * @param oldLevel The previous affliction level.
     * @param newLevel The new affliction level.
     */
    class LevelChanged(
        val player: ServerPlayer,
        val oldLevel: Int,
        val newLevel: Int,
    ) : Event()

    /**
     * Fired for vampire sun damage on a player.
     * Cancellable via [ICancellableEvent.setCanceled].
     *
     * @param player The player that would take sun damage.
     */
    class SunDamageApplied(val player: ServerPlayer) : Event(), ICancellableEvent

    /**
     * Fired when a villager is affected by a half-blooded vampire player.
     *
     * @param player The vampire player.
     * @param villager The affected villager.
     */
    class VillagerHalfBlooded(
        val player: ServerPlayer,
        val villager: Villager,
    ) : Event()

    /**
     * Fired when a vampire player kills a blaze.
     *
     * @param player The player who killed the blaze.
     */
    class BlazeKilled(val player: ServerPlayer) : Event()

    /**
     * Fired when a night passes for a vampire player.
     *
     * @param player The vampire player.
     */
    class NightPassed(val player: ServerPlayer) : Event()
}

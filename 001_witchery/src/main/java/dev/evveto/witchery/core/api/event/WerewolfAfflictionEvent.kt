package dev.evveto.witchery.core.api.event

import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.npc.villager.Villager
import net.minecraft.world.entity.player.Player
import net.neoforged.bus.api.Event
import net.neoforged.bus.api.ICancellableEvent

/**
 * Events fired by the werewolf affliction system.
 */
object WerewolfAfflictionEvent {

    /**
     * Fired when a player's lycanthropy level changes.
     *
     * @param player The affected player.
     * @param oldLevel The previous level.
     * @param newLevel The new level.
     */
    class LevelChanged(
        val player: ServerPlayer,
        val oldLevel: Int,
        val newLevel: Int,
    ) : Event()

    /**
     * Fired before a player is forced into a werewolf transformation.
     * Cancel via [ICancellableEvent.setCanceled] to prevent the transformation.
     *
     * @param player The player attempting to transform.
     */
    class ForceTransform(val player: Player) : Event(), ICancellableEvent

    /**
     * Fired before a player is forced to revert from their transformation.
     * Cancel via [ICancellableEvent.setCanceled] to prevent the reversion.
     *
     * @param player The transformed player reverting.
     */
    class ForceRevert(val player: Player) : Event(), ICancellableEvent

    /**
     * Fired before a villager is infected with lycanthropy.
     * Cancel via [ICancellableEvent.setCanceled] to prevent the infection.
     *
     * @param villager The villager being infected.
     * @param attacker The player causing it, may be null.
     */
    class VillagerInfected(
        val villager: Villager,
        val attacker: Player?
    ) : Event(), ICancellableEvent
}

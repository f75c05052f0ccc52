package dev.evveto.witchery.core.api.event

import net.minecraft.world.entity.player.Player
import net.neoforged.bus.api.Event

/**
 * Events about sleeping players.
 */
object SleepingEvent {

    /**
     * Fired when a player stops sleeping.
     *
     * @param player The player who woke.
     * @param sleepCounter How many ticks the player had been asleep.
     */
    class Stop(val player: Player, val sleepCounter: Int) : Event()
}

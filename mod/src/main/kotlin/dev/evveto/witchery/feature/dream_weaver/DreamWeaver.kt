package dev.evveto.witchery.feature.dream_weaver

import net.minecraft.world.entity.player.Player

/**
 * A dream weaver block: it works its dream on a player who wakes near it.
 */
interface DreamWeaver {
    fun onWake(player: Player, sleepCounter: Int)
}

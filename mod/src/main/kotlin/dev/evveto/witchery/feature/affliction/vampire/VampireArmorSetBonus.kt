package dev.evveto.witchery.feature.affliction.vampire

import net.minecraft.world.entity.player.Player

/**
 * How long a vampire's Transfix holds its target. No part says how much the vampire's clothes would
 * lengthen it, so every vampire gets the base durations.
 */
object VampireArmorSetBonus {
    private const val BASE_TRANSFIX_TICKS = 100
    private const val BASE_MESMERIZE_TICKS = 100

    /** Ticks a transfixed villager keeps looking at the vampire's eyes. */
    fun transfixTicks(player: Player): Int = BASE_TRANSFIX_TICKS

    /** Ticks a mesmerized villager stands still, its eyes on the vampire. */
    fun mesmerizeTicks(player: Player): Int = BASE_MESMERIZE_TICKS
}

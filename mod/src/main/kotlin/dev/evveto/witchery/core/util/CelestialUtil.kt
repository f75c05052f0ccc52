package dev.evveto.witchery.core.util

import net.minecraft.world.level.Level

/**
 * Day and night by the overworld clock: night runs from tick 13000 to 23000 of each 24000-tick
 * day, the span in which monsters spawn in the open.
 */
object CelestialUtil {
    const val NIGHT_START = 13000L
    const val NIGHT_END = 23000L

    fun isNighttime(level: Level): Boolean =
        (level.overworldClockTime % 24000L) in NIGHT_START until NIGHT_END

    fun isDaytime(level: Level): Boolean = !isNighttime(level)
}

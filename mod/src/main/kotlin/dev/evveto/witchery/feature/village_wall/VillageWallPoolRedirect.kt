package dev.evveto.witchery.feature.village_wall

import java.util.Random

/**
 * Which villages are walled, and the switch that is on while a walled village generates (its pools
 * would then be redirected to walled variants; the mod ships none, so the switch is only kept).
 * Worldgen runs on several threads, so the switch is per thread.
 */
object VillageWallPoolRedirect {
    private val active = ThreadLocal.withInitial { false }

    /** Half the villages are walled, decided from the world seed and the village's start chunk alone. */
    fun shouldBeWalled(seed: Long, chunkX: Int, chunkZ: Int): Boolean =
        Random(seed xor (chunkX * 341873128712L + chunkZ * 132897987541L)).nextBoolean()

    fun activate() = active.set(true)

    fun deactivate() = active.set(false)
}

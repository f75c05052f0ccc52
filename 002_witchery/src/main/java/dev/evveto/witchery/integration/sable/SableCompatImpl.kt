package dev.evveto.witchery.integration.sable

import dev.ryanhcode.sable.companion.SableCompanion

import net.minecraft.core.BlockPos
import net.minecraft.world.level.Level

/**
 * References Sable's classes directly. Callers route through [SableCompat], which
 * guards every call behind `SableCompat.isLoaded`.
 */
object SableCompatImpl {

    /**
     * Returns the position unchanged, even with Sable loaded.
     */
    fun projectOutOfSubLevel(level: Level, pos: BlockPos): BlockPos = pos

    /**
     * Block coordinates go through as corner values, not block centres.
     */
    fun distanceSquaredWithSubLevels(level: Level, a: BlockPos, b: BlockPos): Double {
        return SableCompanion.INSTANCE.distanceSquaredWithSubLevels(
            level,
            a.x.toDouble(), a.y.toDouble(), a.z.toDouble(),
            b.x.toDouble(), b.y.toDouble(), b.z.toDouble()
        )
    }
}

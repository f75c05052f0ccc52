package dev.evveto.witchery.integration.sable

import net.minecraft.core.BlockPos
import net.minecraft.world.level.Level
import net.neoforged.fml.loading.FMLLoader

/**
 * Soft dependency wrapper around Sable.
 *
 * Every entry point checks [isLoaded] and forwards to [SableCompatImpl], which is the
 * place that names Sable's classes directly. If Sable isn't installed the helpers fall
 * back to the vanilla behaviour.
 */
object SableCompat {

    /**
     * Evaluated once on first access from the loading mod list.
     */
    val isLoaded: Boolean by lazy {
        FMLLoader.getCurrent().loadingModList.getModFileById("sable") != null
    }

    fun projectOutOfSubLevel(level: Level, pos: BlockPos): BlockPos =
        if (isLoaded) SableCompatImpl.projectOutOfSubLevel(level, pos) else pos

    /**
     * Without Sable this is the plain squared distance between block corners.
     */
    fun distanceSquaredWithSubLevels(level: Level, a: BlockPos, b: BlockPos): Double =
        if (isLoaded) SableCompatImpl.distanceSquaredWithSubLevels(level, a, b) else a.distSqr(b)
}

package dev.evveto.witchery.core.util

import dev.evveto.witchery.content.worldgen.WitcheryWorldgenKeys
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.level.Level
import net.minecraft.world.entity.Entity
import net.minecraft.world.phys.Vec3

/**
 * Small helpers shared across features.
 */
object WitcheryUtil {
    /** Whether [level] is the spirit world: the dream or the nightmare. */
    @JvmStatic
    fun isInSpiritWorld(level: Level): Boolean =
        level.dimension() == WitcheryWorldgenKeys.DREAM || level.dimension() == WitcheryWorldgenKeys.NIGHTMARE

    /** Moves [entity] to [pos] in [level], across dimensions if need be, keeping where it looks. */
    @JvmStatic
    fun teleportToPos(entity: Entity, level: ServerLevel, pos: Vec3) {
        entity.teleportTo(level, pos.x, pos.y, pos.z, emptySet(), entity.yRot, entity.xRot, true)
    }
}

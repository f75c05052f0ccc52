package dev.evveto.witchery.core.util

import net.minecraft.core.BlockPos
import dev.evveto.witchery.content.worldgen.WitcheryWorldgenKeys
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.level.Level
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.EntitySpawnReason
import net.minecraft.world.entity.Mob
import net.minecraft.world.phys.Vec3
import net.neoforged.neoforge.event.EventHooks
import kotlin.math.cos
import kotlin.math.sin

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

    /**
     * Puts [entity] on the ground at a random spot [minDistance] to [maxDistance] blocks from [pos]
     * (within 8 blocks up or down of it), finishes a mob's spawn (a cancelled one is not added) and adds it to [level]; false when
     * ten tries find no room, or on the client.
     */
    @JvmStatic
    fun spawnEntityAround(level: Level, pos: Vec3, entity: Entity, minDistance: Double, maxDistance: Double): Boolean {
        val serverLevel = level as? ServerLevel ?: return false
        repeat(10) {
            val angle = level.random.nextDouble() * Math.PI * 2
            val distance = minDistance + level.random.nextDouble() * (maxDistance - minDistance)
            val x = pos.x + cos(angle) * distance
            val z = pos.z + sin(angle) * distance
            val feet = (8 downTo -8).map { BlockPos.containing(x, pos.y + it, z) }.firstOrNull {
                level.getBlockState(it).isAir && level.getBlockState(it.above()).isAir && !level.getBlockState(it.below()).isAir
            } ?: return@repeat
            entity.snapTo(x, feet.y.toDouble(), z)
            if (entity is Mob) {
                EventHooks.finalizeMobSpawn(entity, serverLevel, serverLevel.getCurrentDifficultyAt(feet), EntitySpawnReason.MOB_SUMMONED, null)
                if (entity.isSpawnCancelled) return false
            }
            return level.addFreshEntity(entity)
        }
        return false
    }
}

/*
 * Each tick walks every block of a 17 by 9 by 17 cube around the hobgoblin's block, 2601 lookups
 * in all, and keeps the container block entity nearest by squared distance.
 */
package dev.evveto.witchery.content.entity.sensor

import dev.evveto.witchery.content.entity.HobgoblinEntity
import dev.evveto.witchery.core.registry.WitcheryMemoryModuleTypes
import net.minecraft.core.BlockPos
import net.minecraft.core.GlobalPos
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.Container
import net.minecraft.world.entity.ai.memory.MemoryModuleType
import net.minecraft.world.entity.ai.sensing.Sensor

/**
 * Fills NEAREST_STORAGE_CONTAINER with the nearest block entity that is a container, within
 * [RANGE] blocks sideways and [HEIGHT] up or down; erased when there is none.
 */
class NearestStorageSensor : Sensor<HobgoblinEntity>() {

    override fun doTick(level: ServerLevel, entity: HobgoblinEntity) {
        val origin = entity.blockPosition()
        var nearest: BlockPos? = null
        // The ranges are inclusive: -8..8 gives 17 columns each way, and -4..4 gives 9 layers.
        for (x in -RANGE..RANGE) for (y in -HEIGHT..HEIGHT) for (z in -RANGE..RANGE) {
            val pos = origin.offset(x, y, z)
            // The strict less-than keeps the first one found on a tie, so with the x-then-y-then-z
            // loop order the lowest x, then y, then z wins.
            if (level.getBlockEntity(pos) is Container && (nearest == null || pos.distSqr(origin) < nearest.distSqr(origin))) {
                nearest = pos
            }
        }
        entity.brain.setMemory(
            WitcheryMemoryModuleTypes.NEAREST_STORAGE_CONTAINER.get(),
            nearest?.let { GlobalPos.of(level.dimension(), it) },
        )
    }

    override fun requires(): Set<MemoryModuleType<*>> = setOf(WitcheryMemoryModuleTypes.NEAREST_STORAGE_CONTAINER.get())

    companion object {
        const val RANGE = 8
        const val HEIGHT = 4
    }
}

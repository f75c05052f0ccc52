/*
 * Each tick rebuilds the list from a fresh scan, so dead or departed hobgoblins drop out of it;
 * the raid behaviour adds one for the hobgoblin itself when it checks the pack size.
 */
package dev.evveto.witchery.content.entity.sensor

import dev.evveto.witchery.content.entity.HobgoblinEntity
import dev.evveto.witchery.core.registry.WitcheryMemoryModuleTypes
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.entity.ai.memory.MemoryModuleType
import net.minecraft.world.entity.ai.sensing.Sensor

/**
 * Fills NEARBY_HOBGOBLINS with the other living hobgoblins within [RANGE] blocks, nearest first.
 */
class HobgoblinPackSensor : Sensor<HobgoblinEntity>() {

    override fun doTick(level: ServerLevel, entity: HobgoblinEntity) {
        // The box is a cube with no distance trim, so hobgoblins in its corners, beyond RANGE in a
        // straight line, are counted too.
        val pack = level.getEntitiesOfClass(HobgoblinEntity::class.java, entity.boundingBox.inflate(RANGE)) {
            it !== entity && it.isAlive
        }.sortedBy { it.distanceToSqr(entity) }
        entity.brain.setMemory(WitcheryMemoryModuleTypes.NEARBY_HOBGOBLINS.get(), pack)
    }

    override fun requires(): Set<MemoryModuleType<*>> = setOf(WitcheryMemoryModuleTypes.NEARBY_HOBGOBLINS.get())

    companion object {
        const val RANGE = 16.0
    }
}

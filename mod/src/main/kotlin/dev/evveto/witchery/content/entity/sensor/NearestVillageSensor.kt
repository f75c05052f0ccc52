package dev.evveto.witchery.content.entity.sensor

import dev.evveto.witchery.content.entity.HobgoblinEntity
import dev.evveto.witchery.core.registry.WitcheryMemoryModuleTypes
import net.minecraft.core.GlobalPos
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.entity.ai.memory.MemoryModuleType
import net.minecraft.world.entity.ai.sensing.Sensor
import net.minecraft.world.entity.npc.villager.Villager

/**
 * Marks the village of the nearest villager within [RANGE] blocks as RAID_TARGET_VILLAGE, at that
 * villager's position. A hobgoblin that already has a target or has settled is left alone, and the
 * target is kept when the villagers are gone: that is when the hobgoblin settles there.
 */
class NearestVillageSensor : Sensor<HobgoblinEntity>() {

    override fun doTick(level: ServerLevel, entity: HobgoblinEntity) {
        val brain = entity.brain
        if (brain.hasMemoryValue(WitcheryMemoryModuleTypes.RAID_TARGET_VILLAGE.get()) ||
            brain.hasMemoryValue(WitcheryMemoryModuleTypes.SETTLED_VILLAGE.get())
        ) return
        val villager = level.getEntitiesOfClass(Villager::class.java, entity.boundingBox.inflate(RANGE)) { it.isAlive }
            .minByOrNull { it.distanceToSqr(entity) } ?: return
        brain.setMemory(
            WitcheryMemoryModuleTypes.RAID_TARGET_VILLAGE.get(),
            GlobalPos.of(level.dimension(), villager.blockPosition()),
        )
    }

    override fun requires(): Set<MemoryModuleType<*>> = setOf(WitcheryMemoryModuleTypes.RAID_TARGET_VILLAGE.get())

    companion object {
        const val RANGE = 32.0
    }
}

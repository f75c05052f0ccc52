package dev.evveto.witchery.content.entity.sensor

import dev.evveto.witchery.content.entity.HobgoblinEntity
import dev.evveto.witchery.core.registry.WitcheryMemoryModuleTypes
import dev.evveto.witchery.feature.hobgoblin.HobgoblinFoodUtil
import net.minecraft.server.level.ServerLevel
import net.minecraft.tags.ItemTags
import net.minecraft.world.entity.ai.memory.MemoryModuleType
import net.minecraft.world.entity.ai.sensing.Sensor
import net.minecraft.world.entity.item.ItemEntity

/**
 * Fills PRIORITY_FETCH_TARGET with the entity id of the nearest ground item within [RANGE] blocks
 * that the hobgoblin wants and that is food or a pickaxe: the items the ordinary pickup leaves
 * out. wantsToPickUp already admits only pickaxes that beat the held one. Erased when there is
 * none.
 */
class HobgoblinPriorityFetchSensor : Sensor<HobgoblinEntity>() {

    override fun doTick(level: ServerLevel, entity: HobgoblinEntity) {
        val item = level.getEntitiesOfClass(ItemEntity::class.java, entity.boundingBox.inflate(RANGE)) {
            it.isAlive && !it.item.isEmpty && !it.hasPickUpDelay() &&
                (HobgoblinFoodUtil.isFood(it.item) || it.item.`is`(ItemTags.PICKAXES)) &&
                entity.wantsToPickUp(level, it.item)
        }.minByOrNull { it.distanceToSqr(entity) }
        entity.brain.setMemory(WitcheryMemoryModuleTypes.PRIORITY_FETCH_TARGET.get(), item?.id)
    }

    override fun requires(): Set<MemoryModuleType<*>> = setOf(WitcheryMemoryModuleTypes.PRIORITY_FETCH_TARGET.get())

    companion object {
        const val RANGE = 16.0
    }
}

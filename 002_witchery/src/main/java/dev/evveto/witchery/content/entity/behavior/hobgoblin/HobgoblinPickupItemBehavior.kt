/*
 * Sets a walk target toward the nearest dropped item the hobgoblin wants within 16 blocks of its
 * bounding box. The item itself is not picked up here. Food is excluded, and so are items still
 * under a pickup delay. A pickaxe qualifies only when its tier rank does not exceed that of the
 * held item.
 */
package dev.evveto.witchery.content.entity.behavior.hobgoblin

import dev.evveto.witchery.content.entity.HobgoblinEntity
import dev.evveto.witchery.feature.hobgoblin.HobgoblinFoodUtil
import dev.evveto.witchery.feature.hobgoblin.HobgoblinPickaxeTier
import net.minecraft.server.level.ServerLevel
import net.minecraft.tags.ItemTags
import net.minecraft.world.entity.ai.behavior.Behavior
import net.minecraft.world.entity.ai.memory.MemoryModuleType
import net.minecraft.world.entity.ai.memory.MemoryStatus
import net.minecraft.world.entity.ai.memory.WalkTarget
import net.minecraft.world.entity.item.ItemEntity

class HobgoblinPickupItemBehavior : Behavior<HobgoblinEntity>(
    mapOf(MemoryModuleType.WALK_TARGET to MemoryStatus.VALUE_ABSENT)
) {
    companion object {
        const val SEARCH_RADIUS = 16.0
    }

    override fun checkExtraStartConditions(level: ServerLevel, entity: HobgoblinEntity): Boolean {
        return findTargetItem(level, entity) != null
    }

    /**
     * The search runs again here, since the item may be gone after the start check. In that case
     * no target is set.
     */
    override fun start(level: ServerLevel, entity: HobgoblinEntity, gameTime: Long) {
        val item = findTargetItem(level, entity) ?: return
        entity.brain.setMemory(
            MemoryModuleType.WALK_TARGET,
            WalkTarget(item.position(), entity.hobgoblinMoveSpeed(), 1),
        )
    }

    private fun findTargetItem(level: ServerLevel, entity: HobgoblinEntity): ItemEntity? {
        return level.getEntitiesOfClass(
            ItemEntity::class.java,
            entity.boundingBox.inflate(SEARCH_RADIUS),
        )
            .filter {
                // The pickaxe clause passes every non-pickaxe item. A pickaxe must rank at or
                // below the main-hand item.
                it.isAlive
                    && !it.item.isEmpty
                    && !it.hasPickUpDelay()
                    && entity.wantsToPickUp(level, it.item)
                    && !HobgoblinFoodUtil.isFood(it.item)
                    && (!it.item.`is`(ItemTags.PICKAXES)
                        || HobgoblinPickaxeTier.rank(it.item) <= HobgoblinPickaxeTier.rank(entity.mainHandItem))
            }
            .minByOrNull { it.distanceToSqr(entity) }
    }
}

package dev.evveto.witchery.content.entity.behavior.hobgoblin

import dev.evveto.witchery.content.entity.HobgoblinEntity
import dev.evveto.witchery.content.entity.ai.HobgoblinTask
import dev.evveto.witchery.core.registry.WitcheryMemoryModuleTypes
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.entity.ai.behavior.Behavior
import net.minecraft.world.entity.ai.memory.MemoryModuleType
import net.minecraft.world.entity.ai.memory.MemoryStatus
import net.minecraft.world.entity.ai.memory.WalkTarget
import net.minecraft.world.entity.item.ItemEntity

/**
 * Claims FETCHING and walks onto the item in PRIORITY_FETCH_TARGET (food or a better pickaxe); the
 * mob's own loot pickup takes it on arrival, which ends the run.
 */
class HobgoblinPriorityFetchBehavior : Behavior<HobgoblinEntity>(
    mapOf(WitcheryMemoryModuleTypes.PRIORITY_FETCH_TARGET.get() to MemoryStatus.VALUE_PRESENT),
    Int.MAX_VALUE,
) {
    override fun checkExtraStartConditions(level: ServerLevel, entity: HobgoblinEntity): Boolean =
        !entity.isTaskBlocked(HobgoblinTask.FETCHING) && target(level, entity) != null

    override fun canStillUse(level: ServerLevel, entity: HobgoblinEntity, gameTime: Long): Boolean =
        !entity.isTaskBlocked(HobgoblinTask.FETCHING) && target(level, entity) != null

    /** The fetch replaces whatever walk the hobgoblin was on. */
    override fun start(level: ServerLevel, entity: HobgoblinEntity, gameTime: Long) {
        entity.claimTask(HobgoblinTask.FETCHING)
        target(level, entity)?.let { walkTo(entity, it) }
    }

    /** The walk target is set again whenever another behaviour or arrival cleared it. */
    override fun tick(level: ServerLevel, entity: HobgoblinEntity, gameTime: Long) {
        val item = target(level, entity) ?: return
        if (!entity.brain.hasMemoryValue(MemoryModuleType.WALK_TARGET)) walkTo(entity, item)
    }

    private fun walkTo(entity: HobgoblinEntity, item: ItemEntity) {
        entity.brain.setMemory(MemoryModuleType.WALK_TARGET, WalkTarget(item.position(), entity.hobgoblinMoveSpeed(), 0))
    }

    override fun stop(level: ServerLevel, entity: HobgoblinEntity, gameTime: Long) {
        entity.releaseTask(HobgoblinTask.FETCHING)
    }

    /** The remembered item while it still lies in this level. */
    private fun target(level: ServerLevel, entity: HobgoblinEntity): ItemEntity? {
        val id = entity.brain.getMemory(WitcheryMemoryModuleTypes.PRIORITY_FETCH_TARGET.get()).orElse(null) ?: return null
        return (level.getEntity(id) as? ItemEntity)?.takeIf { it.isAlive && !it.item.isEmpty }
    }
}

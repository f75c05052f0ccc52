/*
 * Walks an unleashed hobgoblin back to its remembered home at night. The start check requires
 * night, the home to be in the current dimension, and a distance between ARRIVE_RADIUS and
 * TRIGGER_RADIUS blocks, so a mob that is already home or too far away is left alone. start claims
 * the RETURNING_HOME task and sets a walk target. The behavior keeps running until day, a leash or
 * a blocked task ends it, and stop then releases the task.
 */
package dev.evveto.witchery.content.entity.behavior.hobgoblin

import dev.evveto.witchery.content.entity.HobgoblinEntity
import dev.evveto.witchery.content.entity.ai.HobgoblinTask
import dev.evveto.witchery.core.registry.WitcheryMemoryModuleTypes
import dev.evveto.witchery.core.util.CelestialUtil
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.entity.ai.behavior.Behavior
import net.minecraft.world.entity.ai.memory.MemoryModuleType
import net.minecraft.world.entity.ai.memory.MemoryStatus
import net.minecraft.world.entity.ai.memory.WalkTarget

/**
 * At night, unleashed hobgoblins walk back to HOME_POS.
 * Leashed hobgoblins are never eligible.
 */
class HobgoblinReturnHomeBehavior : Behavior<HobgoblinEntity>(
    mapOf(
        WitcheryMemoryModuleTypes.HOME_POS.get() to MemoryStatus.VALUE_PRESENT,
        MemoryModuleType.WALK_TARGET to MemoryStatus.VALUE_ABSENT
    )
) {
    override fun checkExtraStartConditions(level: ServerLevel, entity: HobgoblinEntity): Boolean {
        if (entity.isLeashed) return false
        if (!CelestialUtil.isNighttime(level)) return false
        val home = entity.brain.getMemory(WitcheryMemoryModuleTypes.HOME_POS.get()).orElse(null) ?: return false
        if (home.dimension() != level.dimension()) return false
        val distSq = entity.blockPosition().distSqr(home.pos())
        // Compares squared distances, from 4 to 1024 inclusive. A mob 10 blocks away (100) starts;
        // one 1 block away (1) or 40 blocks away (1600) does not.
        return distSq in (ARRIVE_RADIUS * ARRIVE_RADIUS).toDouble()..(TRIGGER_RADIUS * TRIGGER_RADIUS).toDouble()
    }

    /**
     * Distance is not checked again here, so the behavior stays active after arrival until one of
     * these conditions fails.
     */
    override fun canStillUse(level: ServerLevel, entity: HobgoblinEntity, gameTime: Long): Boolean =
        !entity.isLeashed && CelestialUtil.isNighttime(level) &&
            !entity.isTaskBlocked(HobgoblinTask.RETURNING_HOME)

    override fun start(level: ServerLevel, entity: HobgoblinEntity, gameTime: Long) {
        // A plain get() is used because the memory requirements guarantee HOME_POS is present when
        // start runs.
        val home = entity.brain.getMemory(WitcheryMemoryModuleTypes.HOME_POS.get()).get()
        entity.claimTask(HobgoblinTask.RETURNING_HOME)
        // Walks at speed 0.4 and counts as arrived within ARRIVE_RADIUS, the same lower bound used
        // in the start check.
        entity.brain.setMemory(MemoryModuleType.WALK_TARGET, WalkTarget(home.pos(), 0.4f, ARRIVE_RADIUS))
    }

    override fun stop(level: ServerLevel, entity: HobgoblinEntity, gameTime: Long) {
        entity.releaseTask(HobgoblinTask.RETURNING_HOME)
    }

    companion object {
        const val TRIGGER_RADIUS = 32
        const val ARRIVE_RADIUS = 2
    }
}

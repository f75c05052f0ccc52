package dev.evveto.witchery.content.entity.behavior.hobgoblin

import dev.evveto.witchery.content.block.player_patreon.PlayerStatueBlockEntity
import dev.evveto.witchery.content.entity.HobgoblinEntity
import dev.evveto.witchery.content.entity.ai.HobgoblinTask
import dev.evveto.witchery.feature.hobgoblin.WitcheryPatronStatueRegistry
import net.minecraft.core.BlockPos
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.entity.ai.behavior.Behavior
import net.minecraft.world.entity.ai.memory.MemoryModuleType
import net.minecraft.world.entity.ai.memory.MemoryStatus
import net.minecraft.world.entity.ai.memory.WalkTarget

/**
 * Walks to the nearest patron statue within [SEARCH_RANGE] blocks and prays before it for 200 to
 * 400 ticks, as one of the statue's worshippers. PRAY_AT_STATUE outranks every other task claim, so
 * work stops while a statue is near.
 */
class HobgoblinPrayAtStatueBehavior : Behavior<HobgoblinEntity>(
    emptyMap<MemoryModuleType<*>, MemoryStatus>(),
    MIN_PRAY_TICKS,
    MAX_PRAY_TICKS,
) {
    private var statuePos: BlockPos? = null

    override fun checkExtraStartConditions(level: ServerLevel, entity: HobgoblinEntity): Boolean {
        if (entity.isTaskBlocked(HobgoblinTask.PRAY_AT_STATUE)) return false
        statuePos = WitcheryPatronStatueRegistry.findNearest(level, entity.blockPosition(), SEARCH_RANGE * SEARCH_RANGE)
        return statuePos != null
    }

    /** The run ends when the statue is removed from the registry or a claim blocks the prayer. */
    override fun canStillUse(level: ServerLevel, entity: HobgoblinEntity, gameTime: Long): Boolean {
        val statue = statuePos ?: return false
        return WitcheryPatronStatueRegistry.findNearest(level, statue, 0.0) == statue &&
            !entity.isTaskBlocked(HobgoblinTask.PRAY_AT_STATUE)
    }

    override fun start(level: ServerLevel, entity: HobgoblinEntity, gameTime: Long) {
        val statue = statuePos ?: return
        entity.claimTask(HobgoblinTask.PRAY_AT_STATUE)
        entity.brain.setMemory(MemoryModuleType.WALK_TARGET, WalkTarget(statue, entity.hobgoblinMoveSpeed(), PRAY_DISTANCE))
    }

    /** Prays, and worships, only once within [PRAY_DISTANCE] blocks, facing the statue. */
    override fun tick(level: ServerLevel, entity: HobgoblinEntity, gameTime: Long) {
        val statue = statuePos ?: return
        val close = entity.blockPosition().distSqr(statue) <= (PRAY_DISTANCE * PRAY_DISTANCE).toDouble()
        if (close) {
            entity.navigation.stop()
            entity.lookControl.setLookAt(statue.x + 0.5, statue.y + 1.5, statue.z + 0.5)
            (level.getBlockEntity(statue) as? PlayerStatueBlockEntity)?.addWorshipper(entity.uuid)
        }
        entity.setPraying(close)
    }

    override fun stop(level: ServerLevel, entity: HobgoblinEntity, gameTime: Long) {
        entity.setPraying(false)
        statuePos?.let { (level.getBlockEntity(it) as? PlayerStatueBlockEntity)?.removeWorshipper(entity.uuid) }
        entity.releaseTask(HobgoblinTask.PRAY_AT_STATUE)
        statuePos = null
    }

    companion object {
        const val SEARCH_RANGE = 32.0
        const val PRAY_DISTANCE = 3
        const val MIN_PRAY_TICKS = 200
        const val MAX_PRAY_TICKS = 400
    }
}

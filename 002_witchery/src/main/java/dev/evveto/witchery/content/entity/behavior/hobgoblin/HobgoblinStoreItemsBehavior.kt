/*
 * Takes a loaded hobgoblin back to its mine pit chest and empties its inventory there. start finds
 * the pit and chest, claims the STORING task and queues one stair waypoint per depth from the
 * current mine depth up to zero, then the chest. tick walks the queue one waypoint at a time
 * through the WALK_TARGET memory. Reaching the chest starts a timed OPENING phase that deposits
 * the items, then a CLOSING phase that clears the route. A stalled waypoint is retried, and
 * repeated failure ends the trip and blocks restarts for a cooldown. stop resets every field and
 * releases the task claim.
 */
package dev.evveto.witchery.content.entity.behavior.hobgoblin

import dev.evveto.witchery.content.entity.HobgoblinEntity
import dev.evveto.witchery.content.entity.ai.HobgoblinTask
import dev.evveto.witchery.core.registry.WitcheryMemoryModuleTypes
import dev.evveto.witchery.feature.hobgoblin.HobgoblinInventoryUtil
import dev.evveto.witchery.feature.hobgoblin.HobgoblinMineRegistry
import dev.evveto.witchery.feature.hobgoblin.HobgoblinPitGeometry
import net.minecraft.core.BlockPos
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.Container
import net.minecraft.world.entity.ai.behavior.Behavior
import net.minecraft.world.entity.ai.memory.MemoryModuleType
import net.minecraft.world.entity.ai.memory.MemoryStatus
import net.minecraft.world.entity.ai.memory.WalkTarget
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items

/**
 * Walks the hobgoblin back to the mine pit chest and dumps its inventory.
 *
 * Walking uses a waypoint queue built from the pit's stair geometry. If a waypoint cannot be
 * reached after several retries, the trip is aborted and the behavior goes on cooldown.
 */
class HobgoblinStoreItemsBehavior : Behavior<HobgoblinEntity>(
    mapOf(
        WitcheryMemoryModuleTypes.MINE_PIT_CENTER.get() to MemoryStatus.VALUE_PRESENT,
    ),
    Int.MAX_VALUE,
) {

    /**
     * Waypoints still ahead of currentWaypoint; when this is empty, currentWaypoint is the chest
     * and the final hop is under way.
     */
    private var waypoints = ArrayDeque<BlockPos>()
    private var currentWaypoint: BlockPos? = null
    private var chestPos: BlockPos? = null
    /**
     * The waypoint the walk target was last set for; resetting it to null makes the next tick set
     * a fresh WALK_TARGET, which is how both advances and retries ask for a new path.
     */
    private var lastTravelPos: BlockPos? = null
    private var ticksSinceProgress = 0
    /**
     * Closest squared distance seen to the current waypoint, the baseline that progress is
     * measured against.
     */
    private var bestDistSqr = Double.MAX_VALUE
    /**
     * The walk target this behavior set, so that an abort or stop erases WALK_TARGET only while it
     * still points here.
     */
    private var ownedWalkTarget: BlockPos? = null
    private var waypointFailures = 0
    /**
     * Game time before which checkExtraStartConditions refuses to start, set when a trip is
     * abandoned.
     */
    private var unreachableUntil = 0L
    private var phase = HobgoblinStoreItemsBehavior.Phase.NONE
    private var phaseTicks = 0

    private enum class Phase { NONE, OPENING, CLOSING }

    /**
     * Sums raw stack counts of every item type, so 12 cobblestone plus 8 dirt gives 20 and
     * triggers a trip; an inventory that cannot take 64 more stone triggers one at any count.
     */
    private fun shouldStore(entity: HobgoblinEntity): Boolean {
        val inv = entity.inventory
        if (inv.isEmpty) return false
        // No room for another stack → return to pit even if light.
        if (!inv.canAddItem(ItemStack(Items.STONE, 64))) return true
        var total = 0
        for (i in 0 until inv.containerSize) total += inv.getItem(i).count
        return total >= STORE_THRESHOLD
    }

    /**
     * Repeats the lookups that start performs, so a run begins only when the pit chest is loaded
     * and its block entity is a Container.
     */
    override fun checkExtraStartConditions(level: ServerLevel, entity: HobgoblinEntity): Boolean {
        if (entity.isTaskBlocked(HobgoblinTask.STORING)) return false
        if (level.gameTime < unreachableUntil) return false
        if (!shouldStore(entity)) return false
        val centerGlobal =
            entity.brain.getMemory(WitcheryMemoryModuleTypes.MINE_PIT_CENTER.get()).orElse(null) ?: return false
        if (centerGlobal.dimension() != level.dimension()) return false
        val pit = HobgoblinMineRegistry.findPitNear(level, centerGlobal.pos()) ?: return false
        val chest = pit.chestPos ?: return false
        return level.isLoaded(chest) && level.getBlockEntity(chest) is Container
    }

    override fun canStillUse(level: ServerLevel, entity: HobgoblinEntity, gameTime: Long): Boolean {
        // The run stays active while a waypoint or a chest phase remains; the last CLOSING tick
        // and an abort both clear these, which ends the behavior.
        return (waypoints.isNotEmpty() || currentWaypoint != null || phase != Phase.NONE) &&
                !entity.isTaskBlocked(HobgoblinTask.STORING)
    }

    override fun start(level: ServerLevel, entity: HobgoblinEntity, gameTime: Long) {
        val centerGlobal = entity.brain.getMemory(WitcheryMemoryModuleTypes.MINE_PIT_CENTER.get()).orElse(null)
            ?: return
        if (centerGlobal.dimension() != level.dimension()) return
        val pit = HobgoblinMineRegistry.findPitNear(level, centerGlobal.pos()) ?: return
        val chest = pit.chestPos ?: return

        chestPos = chest
        entity.claimTask(HobgoblinTask.STORING)
        entity.isMining = false

        val center = centerGlobal.pos()
        val path = ArrayDeque<BlockPos>()
        // Each hop sits at the stair offset for its depth, d blocks below the centre, plus one
        // block up. Example: depth 2 queues depths 2, 1 and 0, then the chest, for four entries.
        for (d in entity.currentMineDepth downTo 0) {
            val off = HobgoblinPitGeometry.stairOffsetForDepth(d)
            path.addLast(center.offset(off.first, -d, off.second).above())
        }
        path.addLast(chest)
        waypoints = path
        advanceWaypoint()
    }

    /**
     * Pops the next waypoint, or null when the queue is empty, and resets all per-waypoint
     * progress tracking.
     */
    private fun advanceWaypoint() {
        currentWaypoint = waypoints.removeFirstOrNull()
        lastTravelPos = null
        ticksSinceProgress = 0
        bestDistSqr = Double.MAX_VALUE
        waypointFailures = 0
    }

    override fun tick(level: ServerLevel, entity: HobgoblinEntity, gameTime: Long) {
        when (phase) {
            Phase.OPENING -> {
                val pos = chestPos ?: return
                entity.lookControl.setLookAt(pos.x + 0.5, pos.y + 0.5, pos.z + 0.5)
                // The hobgoblin faces the chest for CHEST_OPEN_DELAY ticks before everything is
                // deposited.
                if (--phaseTicks <= 0) {
                    HobgoblinInventoryUtil.depositAll(level, entity, pos)
                    HobgoblinInventoryUtil.closeChestVisually(level, pos)
                    phase = Phase.CLOSING
                    phaseTicks = 15
                }
                return
            }

            Phase.CLOSING -> {
                // Clearing the waypoint and chest here makes canStillUse false, so stop runs next.
                if (--phaseTicks <= 0) {
                    phase = Phase.NONE
                    currentWaypoint = null
                    chestPos = null
                }
                return
            }

            Phase.NONE -> {}
        }

        val wp = currentWaypoint ?: return
        val isFinal = waypoints.isEmpty()
        // The chest counts as reached within 4.0 squared, which is 2 blocks; a stair hop counts as
        // reached within 1.5 squared, which is 2.25.
        val reachSqr = if (isFinal) DEPOSIT_RANGE_SQR else HOP_REACH * HOP_REACH

        val mob = entity.blockPosition()
        val d2 = mob.distSqr(wp)

        if (d2 <= reachSqr) {
            if (isFinal) {
                // Halts movement so the mob stands still for the whole open phase.
                entity.navigation.stop()
                entity.brain.eraseMemory(MemoryModuleType.WALK_TARGET)
                beginOpen(level, wp)
            } else {
                advanceWaypoint()
            }
            return
        }

        // On the first tick for a waypoint, or after a retry, this only sets the walk target and
        // the baseline distance; progress is judged from the next tick.
        if (lastTravelPos != wp) {
            lastTravelPos = wp
            bestDistSqr = d2
            ticksSinceProgress = 0
            entity.brain.setMemory(
                MemoryModuleType.WALK_TARGET,
                WalkTarget(wp, entity.hobgoblinMoveSpeed() * RETURN_SPEED_MULTIPLIER, 1),
            )
            ownedWalkTarget = wp
            return
        }

        // Progress needs a gain of more than 1.0. Example: with a best of 25.0, a distance of 24.5
        // still counts as a stalled tick.
        if (d2 < bestDistSqr - 1.0) {
            bestDistSqr = d2
            ticksSinceProgress = 0
        } else {
            ticksSinceProgress++
        }

        val navGaveUp = entity.navigation.isDone && d2 > reachSqr
        // Failures 1 and 2 repathe to the same waypoint; the third abandons the trip.
        if (ticksSinceProgress > HOP_STUCK_TIMEOUT || navGaveUp) {
            waypointFailures++
            if (waypointFailures < MAX_WAYPOINT_RETRIES) {
                // Retry same waypoint with a fresh path.
                lastTravelPos = null
                ticksSinceProgress = 0
                bestDistSqr = Double.MAX_VALUE
                return
            }
            val walk = entity.brain.getMemory(MemoryModuleType.WALK_TARGET).orElse(null)
            if (ownedWalkTarget != null && walk?.target?.currentBlockPosition() == ownedWalkTarget) {
                entity.brain.eraseMemory(MemoryModuleType.WALK_TARGET)
            }
            ownedWalkTarget = null
            // Empties the route so canStillUse fails, and gives a 600-tick pause before another
            // attempt.
            unreachableUntil = gameTime + UNREACHABLE_COOLDOWN
            waypoints.clear()
            currentWaypoint = null
            chestPos = null
        }
    }

    private fun beginOpen(level: ServerLevel, pos: BlockPos) {
        HobgoblinInventoryUtil.openChestVisually(level, pos)
        phase = Phase.OPENING
        phaseTicks = CHEST_OPEN_DELAY
    }

    override fun stop(level: ServerLevel, entity: HobgoblinEntity, gameTime: Long) {
        // If the behavior ends during a chest phase, the lid is closed so the chest is not left
        // open.
        if (phase != Phase.NONE) {
            chestPos?.let { HobgoblinInventoryUtil.closeChestVisually(level, it) }
        }
        phase = Phase.NONE
        phaseTicks = 0
        waypoints.clear()
        currentWaypoint = null
        chestPos = null
        val walk = entity.brain.getMemory(MemoryModuleType.WALK_TARGET).orElse(null)
        if (ownedWalkTarget != null && walk?.target?.currentBlockPosition() == ownedWalkTarget) {
            entity.brain.eraseMemory(MemoryModuleType.WALK_TARGET)
        }
        ownedWalkTarget = null
        entity.releaseTask(HobgoblinTask.STORING)
    }

    companion object {
        /** Return to chest when stacked item count reaches this (or inventory is full). */
        const val STORE_THRESHOLD = 20

        /** Distance at which an intermediate stair waypoint counts as reached. */
        const val HOP_REACH = 1.5

        /**
         * Ticks without progress before the current waypoint attempt counts as failed.
         */
        const val HOP_STUCK_TIMEOUT = 100
        const val MAX_WAYPOINT_RETRIES = 3
        const val UNREACHABLE_COOLDOWN = 600

        const val RETURN_SPEED_MULTIPLIER = 1.35f
        /**
         * Squared distance, compared against distSqr.
         */
        const val DEPOSIT_RANGE_SQR = 4.0
        const val CHEST_OPEN_DELAY = 10
        const val CHEST_CLOSE_DELAY = 15
    }
}

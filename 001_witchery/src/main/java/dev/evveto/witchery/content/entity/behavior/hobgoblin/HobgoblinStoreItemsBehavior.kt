/*
 * Runs a hobgoblin's trip from its mine depth back up the pit stairwell to the pit chest, then
 * plays a timed open, deposit and close sequence on that chest. checkExtraStartConditions gates
 * the run on inventory load and a usable chest. start builds a queue of stair positions ending at
 * the chest. tick walks that queue one waypoint at a time with stuck detection and retries, then
 * hands over to the chest phases. The run ends once the queue, the current waypoint and the phase
 * are all empty, because canStillUse then turns false and stop releases the claim and cleans up.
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
import kotlin.collections.ArrayDeque

/**
 * Hobgoblin item deposit behaviour.
 *
 * The hobgoblin claims [HobgoblinTask.STORING], walks back up the pit
 * stairwell from its current mine depth to the surface, then to the pit
 * chest, where it plays an open / deposit / close sequence driven by an
 * explicit `phase` state machine.
 *
 * Cleanup contract:
 *  - [stop] always releases `STORING`, clears phase / waypoints / chest /
 *    owned walk target.
 *  - [canStillUse] immediately falls out when the `STORING` task is
 *    blocked by another claim.
 */
class HobgoblinStoreItemsBehavior : Behavior<HobgoblinEntity>(
    mapOf(WitcheryMemoryModuleTypes.MINE_PIT_CENTER.get() to MemoryStatus.VALUE_PRESENT),
    Int.MAX_VALUE,
) {
    /**
     * The Int.MAX_VALUE duration passed to Behavior keeps the run from timing out, so only
     * canStillUse ends it.
     */
    companion object {
        /** Total item count threshold to trigger a stash run. */
        const val STORE_THRESHOLD = 20
        /** Distance at which a hop waypoint is considered reached. */
        const val HOP_REACH = 1.5
        /** Ticks without distance improvement before giving up on a hop. */
        const val HOP_STUCK_TIMEOUT = 100
        /**
         * Consecutive [HOP_STUCK_TIMEOUT] failures on a single waypoint before
         * the whole run is abandoned with a cooldown.
         */
        const val MAX_WAYPOINT_RETRIES = 3
        /** 30 s cooldown after a waypoint-walk failure. */
        const val UNREACHABLE_COOLDOWN = 600

        /** 35% faster than the normal move speed while carrying loot home. */
        const val RETURN_SPEED_MULTIPLIER = 1.35f

        /** Deposit range — squared. 2 blocks. */
        const val DEPOSIT_RANGE_SQR = 4.0

        /** Ticks the chest stays "open" before depositing and closing it. */
        const val CHEST_OPEN_DELAY = 10
        /**
         * Ticks the CLOSING phase waits after the deposit before the run is allowed to finish.
         */
        const val CHEST_CLOSE_DELAY = 15
    }

    /**
     * Phase state machine for the deposit half of the run. Either [NONE]
     * (still walking waypoints) or one of [OPENING] / [CLOSING]
     * (the deposit animation).
     */
    private enum class Phase { NONE, OPENING, CLOSING }

    /**
     * Waypoints still to visit after currentWaypoint; the chest is always the last entry, so an
     * empty queue means the current target is the chest.
     */
    private var waypoints: ArrayDeque<BlockPos> = ArrayDeque()
    private var currentWaypoint: BlockPos? = null
    private var chestPos: BlockPos? = null
    /**
     * The waypoint a walk target was last issued for; setting it to null makes the next tick
     * reissue WALK_TARGET.
     */
    private var lastTravelPos: BlockPos? = null
    private var ticksSinceProgress = 0
    /**
     * Closest squared distance seen for the current waypoint; progress only counts when it drops
     * by more than 1.0.
     */
    private var bestDistSqr = Double.MAX_VALUE
    /**
     * The walk target this behavior planted, kept so cleanup erases WALK_TARGET only when it still
     * matches.
     */
    private var ownedWalkTarget: BlockPos? = null
    /** Consecutive [HOP_STUCK_TIMEOUT] failures on the current waypoint; reset per new waypoint. */
    private var waypointFailures = 0
    /** Game-time until walking is re-allowed after a waypoint walk failed (cooldown). */
    private var unreachableUntil = 0L
    private var phase = Phase.NONE
    /**
     * Countdown for the current OPENING or CLOSING phase, decremented once per tick.
     */
    private var phaseTicks = 0

    /**
     * Checks run from cheapest to costliest: the task claim, the cooldown, then inventory, and
     * only then the pit lookup and chest block entity.
     */
    override fun checkExtraStartConditions(level: ServerLevel, entity: HobgoblinEntity): Boolean {
        if (entity.isTaskBlocked(HobgoblinTask.STORING)) return false
        // Unreachable cooldown: don't re-hammer the same waypoint we just failed on.
        if (level.gameTime < unreachableUntil) return false
        if (!shouldStore(entity)) return false
        // Need a pit center + a registered pit with a valid chest.
        val centerGlobal = entity.brain.getMemory(WitcheryMemoryModuleTypes.MINE_PIT_CENTER.get()).orElse(null) ?: return false
        // The pit center is a dimensional position, so a center in another dimension cannot be
        // used from this level.
        if (centerGlobal.dimension() != level.dimension()) return false
        val pit = HobgoblinMineRegistry.findPitNear(level, centerGlobal.pos())
            ?: return false
        val chest = pit.chestPos ?: return false
        if (!level.isLoaded(chest)) return false
        if (level.getBlockEntity(chest) !is Container) return false
        return true
    }

    /**
     * Example: five slots of 5 items sum to 25, which is at least 20, so a run starts. A single
     * stack of 10 does not start one unless the inventory is full.
     */
    private fun shouldStore(entity: HobgoblinEntity): Boolean {
        val inv = entity.inventory
        if (inv.isEmpty) return false
        // Check if inventory is completely full (can't add any more items)
        val canAddAnyMore = inv.canAddItem(ItemStack(Items.STONE, 64))
        if (!canAddAnyMore) return true
        // Otherwise, check if we've accumulated enough items
        val totalItems = (0 until inv.containerSize).sumOf { i ->
            inv.getItem(i).count
        }
        return totalItems >= STORE_THRESHOLD
    }

    override fun canStillUse(level: ServerLevel, entity: HobgoblinEntity, gameTime: Long): Boolean {
        // Keep going whenever we still have a walking destination, an in-flight
        // chest animation, or any queued waypoints, unless STORING is blocked.
        return (waypoints.isNotEmpty() || currentWaypoint != null || phase != Phase.NONE)
            && !entity.isTaskBlocked(HobgoblinTask.STORING)
    }

    /**
     * If the re-read fails, nothing is queued, so canStillUse is false on the next check and stop
     * runs.
     */
    override fun start(level: ServerLevel, entity: HobgoblinEntity, gameTime: Long) {
        // Re-read everything so a change between checkExtraStartConditions
        // and start can't null-deref.
        val centerGlobal = entity.brain.getMemory(WitcheryMemoryModuleTypes.MINE_PIT_CENTER.get()).orElse(null) ?: return
        if (centerGlobal.dimension() != level.dimension()) return
        val pit = HobgoblinMineRegistry.findPitNear(level, centerGlobal.pos())
        val chest = pit?.chestPos ?: return

        this.chestPos = chest
        entity.claimTask(HobgoblinTask.STORING)
        // Head back to base.
        entity.setMining(false)

        val center = centerGlobal.pos()

        val ordered = ArrayDeque<BlockPos>()

        // Walk the stairwell back up, from the current depth to the surface, then to the chest.
        for (depth in entity.currentMineDepth downTo 0) {
            val (ox, oz) = HobgoblinPitGeometry.stairOffsetForDepth(depth)
            // above() targets the block over the stair cell at that depth, where the hobgoblin
            // stands.
            ordered.addLast(center.offset(ox, -depth, oz).above())
        }
        ordered.addLast(chest)

        waypoints = ordered
        advanceWaypoint()
    }

    /**
     * Resets all per-waypoint progress so stuck detection and the retry count start fresh for the
     * new target.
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
            // The chest stays open for CHEST_OPEN_DELAY ticks while the hobgoblin faces its
            // center, and the deposit happens only when the countdown runs out.
            Phase.OPENING -> {
                val chest = chestPos ?: return
                entity.lookControl.setLookAt(chest.x + 0.5, chest.y + 0.5, chest.z + 0.5)
                phaseTicks--
                if (phaseTicks <= 0) {
                    HobgoblinInventoryUtil.depositAll(level, entity, chest)
                    HobgoblinInventoryUtil.closeChestVisually(level, chest)
                    phase = Phase.CLOSING
                    phaseTicks = CHEST_CLOSE_DELAY
                }
                return
            }
            Phase.CLOSING -> {
                phaseTicks--
                if (phaseTicks <= 0) {
                    // Clearing currentWaypoint while the queue is already empty ends the run
                    // through canStillUse.
                    phase = Phase.NONE
                    currentWaypoint = null
                    chestPos = null
                }
                return
            }
            Phase.NONE -> {}
        }

        val wp = currentWaypoint ?: return
        val isLastWaypoint = waypoints.isEmpty()
        // Block distances are whole numbers, so a hop counts as reached at a squared distance of 2
        // or less, such as one block over and one up. The chest counts as reached at 4 or less,
        // which is two blocks in a straight line.
        val reachRadius = if (isLastWaypoint) DEPOSIT_RANGE_SQR else HOP_REACH * HOP_REACH
        val distSqr = entity.blockPosition().distSqr(wp)

        // Advance if close enough to this waypoint.
        if (distSqr <= reachRadius) {
            if (isLastWaypoint) {
                // Navigation is stopped and the walk target erased so movement does not continue
                // during the chest animation.
                entity.navigation.stop()
                entity.brain.eraseMemory(MemoryModuleType.WALK_TARGET)
                beginOpen(level, wp)
            } else {
                advanceWaypoint()
            }
            return
        }

        // (Re)issue walk target when destination changed or we have no destination.
        if (lastTravelPos != wp) {
            lastTravelPos = wp
            bestDistSqr = distSqr
            ticksSinceProgress = 0
            entity.brain.setMemory(
                MemoryModuleType.WALK_TARGET,
                WalkTarget(
                    wp,
                    entity.hobgoblinMoveSpeed() * RETURN_SPEED_MULTIPLIER,
                    1,
                ),
            )
            ownedWalkTarget = wp
            return
        }

        // Stuck detection: count ticks in which the distance hasn't improved
        // by more than one block (squared) over the best so far.
        if (distSqr < bestDistSqr - 1.0) {
            bestDistSqr = distSqr
            ticksSinceProgress = 0
        } else {
            ticksSinceProgress++
        }

        // Navigation that has finished and dropped the walk target while still outside the reach
        // radius is treated the same as a timeout.
        val navigationGaveUp = entity.navigation.isDone && distSqr > reachRadius &&
            !entity.brain.hasMemoryValue(MemoryModuleType.WALK_TARGET)

        if (ticksSinceProgress > HOP_STUCK_TIMEOUT || navigationGaveUp) {
            // Retry with tolerance: each failure burns one slot. Only after
            // MAX_WAYPOINT_RETRIES consecutive failures on the same waypoint
            // mark the whole run unreachable and cool down.
            waypointFailures++
            if (waypointFailures < MAX_WAYPOINT_RETRIES) {
                lastTravelPos = null
                ticksSinceProgress = 0
                bestDistSqr = Double.MAX_VALUE
                return
            }
            // Give up the run with a cooldown. Only clear the walk target we
            // planted; do not stomp a destination set by someone else.
            val current = entity.brain.getMemory(MemoryModuleType.WALK_TARGET).orElse(null)
            // The walk target is compared by block position with the one this behavior set.
            if (ownedWalkTarget != null && current?.target?.currentBlockPosition() == ownedWalkTarget) {
                entity.brain.eraseMemory(MemoryModuleType.WALK_TARGET)
            }
            ownedWalkTarget = null
            // checkExtraStartConditions refuses a new run until this game time has passed.
            unreachableUntil = gameTime + UNREACHABLE_COOLDOWN
            waypoints.clear()
            currentWaypoint = null
            chestPos = null
            // The task is released in stop(), since canStillUse() turns
            // false once waypoints and currentWaypoint are cleared.
            return
        }
    }

    private fun beginOpen(level: ServerLevel, pos: BlockPos) {
        HobgoblinInventoryUtil.openChestVisually(level, pos)
        phase = Phase.OPENING
        phaseTicks = CHEST_OPEN_DELAY
    }

    /**
     * Every exit passes through here: normal completion, abandonment, a failed start, or a blocked
     * STORING claim.
     */
    override fun stop(level: ServerLevel, entity: HobgoblinEntity, gameTime: Long) {
        // Mid-animation cancellation: force the chest closed.
        if (phase != Phase.NONE) {
            // If the run is cut off during OPENING or CLOSING, the chest is closed visually here.
            // During OPENING this means the items were never deposited.
            chestPos?.let { HobgoblinInventoryUtil.closeChestVisually(level, it) }
        }

        phase = Phase.NONE
        phaseTicks = 0
        waypoints.clear()
        currentWaypoint = null
        chestPos = null

        // Clear the walk target only if it's still ours; another behavior
        // may have replaced it.
        val current = entity.brain.getMemory(MemoryModuleType.WALK_TARGET).orElse(null)
        if (ownedWalkTarget != null && current?.target?.currentBlockPosition() == ownedWalkTarget) {
            entity.brain.eraseMemory(MemoryModuleType.WALK_TARGET)
        }
        ownedWalkTarget = null
        // The claim is released on every exit, so other hobgoblin tasks are no longer blocked by
        // STORING.
        entity.releaseTask(HobgoblinTask.STORING)
    }
}

/*
 * Sends a hobgoblin to fill the first air gap it finds in its mine pit's stair path with a dirt or
 * stone-type block from its inventory. The start check does the heavy lifting: it skips while the
 * REPAIRING task is blocked or a cooldown runs, needs a registered pit near the remembered center
 * and a filler block in the inventory, then scans the stair path and keeps the gap in repairPos.
 * start claims the task and walks there, tick places the block once within three blocks, and stop
 * releases the task. After a repair, or a scan that finds no gap, the cooldown delays the next
 * scan.
 */
package dev.evveto.witchery.content.entity.behavior.hobgoblin

import dev.evveto.witchery.content.entity.HobgoblinEntity
import dev.evveto.witchery.content.entity.ai.HobgoblinTask
import dev.evveto.witchery.core.registry.WitcheryMemoryModuleTypes
import dev.evveto.witchery.feature.hobgoblin.HobgoblinMineRegistry
import dev.evveto.witchery.feature.hobgoblin.HobgoblinPitGeometry
import net.minecraft.core.BlockPos
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.InteractionHand
import net.minecraft.world.entity.ai.behavior.Behavior
import net.minecraft.world.entity.ai.memory.MemoryModuleType
import net.minecraft.world.entity.ai.memory.MemoryStatus
import net.minecraft.world.entity.ai.memory.WalkTarget
import net.minecraft.world.item.BlockItem
import net.minecraft.world.item.Items
import net.minecraft.world.level.gameevent.GameEvent

/**
 * Fills in a missing stair step in the hobgoblin mine pit using filler blocks from the inventory.
 * Uses MINE_PIT_CENTER memory to find the pit.
 */
class HobgoblinRepairStaircaseBehavior : Behavior<HobgoblinEntity>(
    mapOf(
        WitcheryMemoryModuleTypes.MINE_PIT_CENTER.get() to MemoryStatus.VALUE_PRESENT,
        MemoryModuleType.WALK_TARGET to MemoryStatus.VALUE_ABSENT
    ),
    Int.MAX_VALUE
) {
    /**
     * Chosen by checkExtraStartConditions and read by start and tick; null means nothing to
     * repair, which also makes canStillUse return false.
     */
    private var repairPos: BlockPos? = null
    /**
     * Counts down by one on each start check, not on each tick, so 400 means 400 skipped checks.
     */
    private var cooldown: Int = 0

    override fun checkExtraStartConditions(level: ServerLevel, entity: HobgoblinEntity): Boolean {
        if (entity.isTaskBlocked(HobgoblinTask.REPAIRING)) return false
        // Placed before the pit lookup and stair scan so that those costly steps are skipped while
        // waiting.
        if (cooldown > 0) { cooldown--; return false }

        val center = entity.brain.getMemory(WitcheryMemoryModuleTypes.MINE_PIT_CENTER.get()).orElse(null)
            ?: return false
        if (center.dimension() != level.dimension()) return false

        val pit = HobgoblinMineRegistry.findPitNear(level, center.pos()) ?: return false
        if (!hasFillerBlock(entity)) return false

        // Scans only down to the deepest level the pit has reached, so steps below it are never
        // treated as broken.
        val pos = findBrokenStair(level, center.pos(), pit.maxDepthReached)
        if (pos == null) { cooldown = RECHECK_COOLDOWN; return false }
        repairPos = pos
        return true
    }

    /**
     * Keeps running while a walk target exists or the mob is within 3 blocks (squared distance at
     * most 9). If walking ends farther away, the behavior stops without placing anything.
     */
    override fun canStillUse(level: ServerLevel, entity: HobgoblinEntity, gameTime: Long): Boolean =
        repairPos?.let { pos ->
            !entity.isTaskBlocked(HobgoblinTask.REPAIRING) &&
                (entity.brain.hasMemoryValue(MemoryModuleType.WALK_TARGET) || entity.blockPosition().distSqr(pos) <= 9.0)
        } == true

    override fun start(level: ServerLevel, entity: HobgoblinEntity, gameTime: Long) {
        val pos = repairPos ?: return
        entity.claimTask(HobgoblinTask.REPAIRING)
        // A close-enough distance of 1 brings the mob well inside the 3-block range that tick and
        // canStillUse test.
        entity.brain.setMemory(MemoryModuleType.WALK_TARGET, WalkTarget(pos, entity.hobgoblinMoveSpeed(), 1))
    }

    override fun tick(level: ServerLevel, entity: HobgoblinEntity, gameTime: Long) {
        val pos = repairPos ?: return
        if (entity.blockPosition().distSqr(pos) <= 9.0) {
            placeFiller(level, entity, pos)
            // Clearing this makes canStillUse false on the next check, so stop runs and releases
            // the task.
            repairPos = null
            cooldown = RECHECK_COOLDOWN
        }
    }

    override fun stop(level: ServerLevel, entity: HobgoblinEntity, gameTime: Long) {
        entity.releaseTask(HobgoblinTask.REPAIRING)
        repairPos = null
    }

    private fun hasFillerBlock(entity: HobgoblinEntity): Boolean {
        return (0 until entity.inventory.containerSize).any { i ->
            entity.inventory.getItem(i).item in FILLER_BLOCKS
        }
    }

    /**
     * Checks from the top (depth 0) down and returns the first air block. Each depth is offset
     * sideways by the pit geometry and lowered by depth, so depth 3 checks center plus that
     * depth's offset, three blocks down. Unloaded positions are skipped, not loaded.
     */
    private fun findBrokenStair(level: ServerLevel, center: BlockPos, maxDepth: Int): BlockPos? {
        for (depth in 0..maxDepth) {
            val (ox, oz) = HobgoblinPitGeometry.stairOffsetForDepth(depth)
            val check = center.offset(ox, -depth, oz)
            if (level.isLoaded(check) && level.getBlockState(check).isAir) return check
        }
        return null
    }

    /**
     * Uses the first inventory slot holding a filler item.
     */
    private fun placeFiller(level: ServerLevel, entity: HobgoblinEntity, pos: BlockPos) {
        val slot = (0 until entity.inventory.containerSize).firstOrNull { i ->
            entity.inventory.getItem(i).item in FILLER_BLOCKS
        } ?: return
        val stack = entity.inventory.getItem(slot)
        val block = (stack.item as? BlockItem)?.block ?: return
        // The gap may have been filled while the mob walked there; in that case nothing is placed
        // or used up.
        if (!level.getBlockState(pos).isAir) return
        level.setBlockAndUpdate(pos, block.defaultBlockState())
        level.gameEvent(entity, GameEvent.BLOCK_PLACE, pos)
        // Takes one item from the stack and writes the stack back to the same slot.
        stack.shrink(1)
        entity.inventory.setItem(slot, stack)
        entity.swing(InteractionHand.MAIN_HAND)
    }

    companion object {
        const val RECHECK_COOLDOWN = 400

        private val FILLER_BLOCKS = setOf(
            Items.DIRT,
            Items.COBBLESTONE,
            Items.STONE,
            Items.DEEPSLATE,
            Items.COBBLED_DEEPSLATE
        )
    }
}

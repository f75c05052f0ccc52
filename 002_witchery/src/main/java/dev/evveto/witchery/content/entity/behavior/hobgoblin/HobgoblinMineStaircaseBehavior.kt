/*
 * Makes a hobgoblin dig a staircase pit one cell at a time. On start it claims a pit from
 * HobgoblinMineRegistry around the remembered shaft origin. Each tick it then walks to stand above
 * the claimed cell, checks for hazards, counts down a break timer set by the pickaxe tier, and
 * breaks the block. Every outcome (done, hazard, stuck or too hungry) is reported back to the
 * registry, and then pickNextCell claims another stair cell. The fields here hold only the current
 * cell, the break timer and the travel tracking, while per-pit bookkeeping goes through the
 * registry.
 */
package dev.evveto.witchery.content.entity.behavior.hobgoblin

import dev.evveto.witchery.content.entity.HobgoblinEntity
import dev.evveto.witchery.content.entity.ai.HobgoblinTask
import dev.evveto.witchery.core.registry.WitcheryItems
import dev.evveto.witchery.core.registry.WitcheryMemoryModuleTypes
import dev.evveto.witchery.feature.hobgoblin.HobgoblinMineRegistry
import dev.evveto.witchery.feature.hobgoblin.HobgoblinPickaxeTier
import dev.evveto.witchery.feature.hobgoblin.HobgoblinPitGeometry
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.core.GlobalPos
import net.minecraft.server.level.ServerLevel
import net.minecraft.tags.BlockTags
import net.minecraft.tags.ItemTags
import net.minecraft.tags.TagKey
import net.minecraft.world.InteractionHand
import net.minecraft.world.entity.ai.behavior.Behavior
import net.minecraft.world.entity.ai.memory.MemoryModuleType
import net.minecraft.world.entity.ai.memory.MemoryStatus
import net.minecraft.world.entity.ai.memory.WalkTarget
import net.minecraft.world.entity.item.ItemEntity
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.level.gameevent.GameEvent
import net.minecraft.world.phys.AABB

/**
 * The duration is Int.MAX_VALUE, so only canStillUse ends a run. It starts only while no walk
 * target is set, because it writes its own.
 */
class HobgoblinMineStaircaseBehavior : Behavior<HobgoblinEntity>(
    mapOf(
        WitcheryMemoryModuleTypes.MINE_SHAFT_ORIGIN.get() to MemoryStatus.VALUE_PRESENT,
        MemoryModuleType.WALK_TARGET to MemoryStatus.VALUE_ABSENT,
    ),
    Int.MAX_VALUE,
) {
    companion object {
        /**
         * An arm swing happens on ticks where gameTime is a multiple of this value.
         */
        const val SWING_INTERVAL = 6
        /**
         * This is how many ticks travel may go without its best squared distance improving by more
         * than 1 before the cell is given up as stuck.
         */
        const val STUCK_TIMEOUT = 100
        /**
         * This is compared squared (2.25) against integer block distances, so offsets with a
         * squared distance of 1 or 2 count as in reach and 3 does not. It is also the inflate
         * amount for drop collection.
         */
        const val MINE_REACH = 1.5

        val MINEABLE: TagKey<Block> = BlockTags.MINEABLE_WITH_PICKAXE
    }

    /**
     * This is null before start and after the pit is abandoned, and tick does nothing while it is
     * null.
     */
    private var pit: HobgoblinMineRegistry.MinePit? = null
    private var targetDepth = 0
    /**
     * targetCell indexes HobgoblinPitGeometry.ALL_CELLS, and targetDepth is how many blocks below
     * the pit center the cell lies.
     */
    private var targetCell = 0
    /**
     * This is the block that currently shows crack progress. When it differs from the target, the
     * break timer restarts.
     */
    private var miningPos: BlockPos? = null
    private var ticksUntilNextBlock = 0

    private var lastTravelPos: BlockPos? = null
    private var ticksSinceProgress = 0
    private var bestDistSqr = Double.MAX_VALUE

    /**
     * This remembers the walk target this behavior wrote, so WALK_TARGET is erased only if it
     * still holds that position and targets set by others stay.
     */
    private var ownedWalkTarget: BlockPos? = null

    override fun checkExtraStartConditions(level: ServerLevel, entity: HobgoblinEntity): Boolean {
        return entity.canRetryMining()
            && !entity.isTaskBlocked(HobgoblinTask.MINING)
            && entity.mainHandItem.`is`(ItemTags.PICKAXES)
            && entity.isFed()
    }

    /**
     * This repeats the start checks without the memory requirement.
     */
    override fun canStillUse(level: ServerLevel, entity: HobgoblinEntity, gameTime: Long): Boolean {
        return entity.canRetryMining()
            && !entity.isTaskBlocked(HobgoblinTask.MINING)
            && entity.mainHandItem.`is`(ItemTags.PICKAXES)
            && entity.isFed()
    }

    override fun start(level: ServerLevel, entity: HobgoblinEntity, gameTime: Long) {
        entity.claimTask(HobgoblinTask.MINING)
        val origin = entity.brain.getMemory(WitcheryMemoryModuleTypes.MINE_SHAFT_ORIGIN.get())
            .get().pos()
        val p = HobgoblinMineRegistry.getOrClaimPit(level, entity, origin)
        pit = p
        entity.brain.setMemory(
            WitcheryMemoryModuleTypes.MINE_PIT_CENTER.get(),
            GlobalPos.of(level.dimension(), p.center),
        )
        pickNextCell(level, entity)
    }

    /**
     * Crack progress is cleared before miningPos is nulled, because clearBreakProgress reads
     * miningPos.
     */
    override fun stop(level: ServerLevel, entity: HobgoblinEntity, gameTime: Long) {
        clearBreakProgress(level, entity)
        pit?.let { HobgoblinMineRegistry.releaseActiveCell(it, entity.id) }
        pit = null
        miningPos = null

        val current = entity.brain.getMemory(MemoryModuleType.WALK_TARGET).orElse(null)
        if (ownedWalkTarget != null) {
            if (current?.target?.currentBlockPosition() == ownedWalkTarget) {
                entity.brain.eraseMemory(MemoryModuleType.WALK_TARGET)
            }
        }
        ownedWalkTarget = null
        entity.setMining(false)
        entity.releaseTask(HobgoblinTask.MINING)
    }

    override fun tick(level: ServerLevel, entity: HobgoblinEntity, gameTime: Long) {
        val p = pit ?: return
        // A stone stack probes for free inventory space. When the inventory is full, mining pauses
        // but the cell stays claimed.
        if (!entity.inventory.canAddItem(ItemStack(Items.STONE))) {
            entity.setMining(false)
            return
        }

        // Example: with center (10,64,10), cell offset (1,-1) and depth 3, the target block is
        // (11,61,9) and the hobgoblin stands at (11,62,9).
        val (ox, oz) = HobgoblinPitGeometry.ALL_CELLS[targetCell]
        val pos = p.center.offset(ox, -targetDepth, oz)
        val standPos = pos.above()

        // When travel is stuck, the cell goes back to the queue, the pit is marked stuck and
        // another cell is claimed.
        if (!travelTowards(entity, standPos)) {
            entity.setMining(false)
            clearBreakProgress(level, entity)
            HobgoblinMineRegistry.requeueCell(level, p, targetDepth, targetCell)
            HobgoblinMineRegistry.markStuck(level, p, HobgoblinPitGeometry.ALL_CELLS.size)
            pickNextCell(level, entity)
            return
        }

        entity.lookControl.setLookAt(pos.x + 0.5, pos.y + 0.5, pos.z + 0.5)
        // Until the hobgoblin is in reach, the tick only keeps walking.
        if (entity.blockPosition().distSqr(standPos) > MINE_REACH * MINE_REACH) {
            entity.setMining(false)
            return
        }
        // Navigation is halted so the hobgoblin does not drift away while breaking the block.
        if (!entity.navigation.isDone) entity.navigation.stop()

        if (isHazardous(level, pos)) {
            entity.setMining(false)
            clearBreakProgress(level, entity)
            HobgoblinMineRegistry.markHazard(level, p, targetDepth, targetCell, HobgoblinPitGeometry.ALL_CELLS.size)
            pickNextCell(level, entity)
            return
        }
        // Reaching this point means the hobgoblin arrived at a cell without fluid.
        HobgoblinMineRegistry.markSafe(p)
        HobgoblinMineRegistry.markTravelProgress(p)

        val state = level.getBlockState(pos)
        // Blocks that are neither pickaxe-mineable nor dirt are counted as done without being
        // broken.
        if (state.isAir || (!state.`is`(MINEABLE) && !state.`is`(BlockTags.DIRT))) {
            entity.setMining(false)
            clearBreakProgress(level, entity)
            HobgoblinMineRegistry.markDone(level, p, targetDepth, targetCell)
            pickNextCell(level, entity)
            return
        }

        // The total is at least 1, which keeps the progress division below defined.
        val total = HobgoblinPickaxeTier.ticksPerBlock(entity.mainHandItem).coerceAtLeast(1)
        if (miningPos != pos) {
            entity.setMining(true)
            miningPos = pos
            ticksUntilNextBlock = total
        }

        if (gameTime % SWING_INTERVAL == 0L) {
            entity.swing(InteractionHand.MAIN_HAND)
        }

        // Example: with total 20, the first tick leaves 19 and progress 0.05, which gives stage 0.
        // At 0 left, progress is 1 and the stage is 9.
        ticksUntilNextBlock--
        val progress = 1f - ticksUntilNextBlock.toFloat() / total
        level.destroyBlockProgress(
            entity.id,
            pos,
            (progress.coerceIn(0f, 1f) * 9f).toInt().coerceIn(0, 9),
        )

        if (ticksUntilNextBlock <= 0) {
            // Hunger is checked only once the timer runs out. On failure the block stays, and the
            // cell is requeued.
            if (!entity.consumeHungerForMining()) {
                entity.setMining(false)
                clearBreakProgress(level, entity)
                HobgoblinMineRegistry.requeueCell(level, p, targetDepth, targetCell)
                pickNextCell(level, entity)
                return
            }
            mineBlock(level, entity, pos, state)
            entity.setMining(false)
            clearBreakProgress(level, entity)
            miningPos = null
            HobgoblinMineRegistry.markDone(level, p, targetDepth, targetCell)
            pickNextCell(level, entity)
        }
    }

    /**
     * This returns false only when travel has stalled. A new destination sets WALK_TARGET and
     * returns true at once. Later calls track the best squared distance and count ticks without
     * gain.
     */
    private fun travelTowards(entity: HobgoblinEntity, dest: BlockPos): Boolean {
        if (lastTravelPos != dest) {
            lastTravelPos = dest
            bestDistSqr = entity.blockPosition().distSqr(dest)
            ticksSinceProgress = 0
            entity.brain.setMemory(
                MemoryModuleType.WALK_TARGET,
                WalkTarget(dest, entity.hobgoblinMoveSpeed(), 1),
            )
            ownedWalkTarget = dest
            return true
        }

        val distSqr = entity.blockPosition().distSqr(dest)
        // Being in reach clears the tracking, so a later call treats the destination as new.
        if (distSqr <= MINE_REACH * MINE_REACH) {
            resetTravelTracking()
            return true
        }

        // Only a gain of more than 1 counts as progress. Example: with a best of 25, the distance
        // must drop below 24.
        if (distSqr < bestDistSqr - 1.0) {
            bestDistSqr = distSqr
            ticksSinceProgress = 0
        } else {
            ticksSinceProgress++
        }

        if (ticksSinceProgress > STUCK_TIMEOUT) {
            val current = entity.brain.getMemory(MemoryModuleType.WALK_TARGET).orElse(null)
            if (ownedWalkTarget != null && current?.target?.currentBlockPosition() == ownedWalkTarget) {
                entity.brain.eraseMemory(MemoryModuleType.WALK_TARGET)
            }
            ownedWalkTarget = null
            resetTravelTracking()
            return false
        }
        return true
    }

    private fun resetTravelTracking() {
        lastTravelPos = null
        ticksSinceProgress = 0
        bestDistSqr = Double.MAX_VALUE
    }

    /**
     * This asks the registry for the next stair cell as a pair (depth, cell index) and also resets
     * the travel tracking.
     */
    private fun pickNextCell(level: ServerLevel, entity: HobgoblinEntity) {
        val p = pit ?: return
        resetTravelTracking()
        val next = HobgoblinMineRegistry.claimNextCell(
            level,
            p,
            entity.id,
            HobgoblinPitGeometry::isStairCell,
            HobgoblinPitGeometry.ALL_CELLS.size,
        )
        // With no cell left, the mine is abandoned, the registry claim and the shaft-origin memory
        // are dropped, and pit becomes null, so later ticks return early.
        if (next == null) {
            entity.markMineAbandoned(level)
            HobgoblinMineRegistry.release(level, entity)
            entity.brain.eraseMemory(WitcheryMemoryModuleTypes.MINE_SHAFT_ORIGIN.get())
            pit = null
            return
        }
        targetDepth = next.first
        targetCell = next.second
        miningPos = null
        entity.updateMineDepth(targetDepth)
    }

    /**
     * A stage of -1 removes the crack overlay for this entity's id.
     */
    private fun clearBreakProgress(level: ServerLevel, entity: HobgoblinEntity) {
        miningPos?.let { level.destroyBlockProgress(entity.id, it, -1) }
    }

    /**
     * A cell counts as hazardous when it is air, holds fluid, or has fluid in any of its six
     * neighbours.
     */
    private fun isHazardous(level: ServerLevel, pos: BlockPos): Boolean {
        val here = level.getBlockState(pos)
        if (here.isAir) return true
        if (!here.fluidState.isEmpty) return true
        for (dir in Direction.entries) {
            if (!level.getBlockState(pos.relative(dir)).fluidState.isEmpty) return true
        }
        return false
    }

    /**
     * The block is destroyed with its drops. Only pickaxe-mineable blocks, not dirt-only ones,
     * give a 25% chance of extra KOBOLDITE_DUST.
     */
    private fun mineBlock(level: ServerLevel, entity: HobgoblinEntity, pos: BlockPos, state: BlockState) {
        level.destroyBlock(pos, true)
        level.gameEvent(entity, GameEvent.BLOCK_DESTROY, pos)
        entity.incrementMinedDebug()
        if (state.`is`(MINEABLE) && entity.random.nextFloat() < 0.25f) {
            entity.inventory.addItem(ItemStack(WitcheryItems.KOBOLDITE_DUST.get()))
        }
        collectDrops(level, entity, pos)
    }

    /**
     * This takes live, non-empty item entities within 1.5 blocks of the broken block. A partly
     * added stack leaves its remainder on the ground.
     */
    private fun collectDrops(level: ServerLevel, entity: HobgoblinEntity, pos: BlockPos) {
        val area = AABB(pos).inflate(MINE_REACH)
        for (drop in level.getEntitiesOfClass(ItemEntity::class.java, area) { it.isAlive && !it.item.isEmpty }) {
            if (entity.inventory.canAddItem(drop.item)) {
                val leftover = entity.inventory.addItem(drop.item)
                if (leftover.isEmpty) drop.discard() else drop.item = leftover
            }
        }
    }
}

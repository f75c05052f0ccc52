package dev.evveto.witchery.content.entity.behavior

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
 * Mines the stair cells of a hobgoblin pit (see [HobgoblinMineRegistry]).
 *
 * Before breaking anything the hobgoblin walks to the stand position above the
 * target cell and must be within reach of it. Travel uses the walk target memory
 * and arrival is checked against the actual position. If no progress is made for
 * too long, the cell is re-queued and another stair cell is claimed. Cells that
 * are air, hold fluid or touch fluid are treated as hazards and never broken.
 */
class HobgoblinMineStaircaseBehavior : Behavior<HobgoblinEntity>(
    mapOf(
        WitcheryMemoryModuleTypes.MINE_SHAFT_ORIGIN.get() to MemoryStatus.VALUE_PRESENT,
        MemoryModuleType.WALK_TARGET to MemoryStatus.VALUE_ABSENT
    ),
    Int.MAX_VALUE
) {

    private var pit: HobgoblinMineRegistry.MinePit? = null
    private var targetDepth = 0
    private var targetCell = 0
    private var miningPos: BlockPos? = null
    private var ticksUntilNextBlock = 0

    private var lastTravelPos: BlockPos? = null
    private var ticksSinceProgress = 0
    private var bestDistSqr = Double.MAX_VALUE

    private var ownedWalkTarget: BlockPos? = null

    override fun checkExtraStartConditions(level: ServerLevel, entity: HobgoblinEntity): Boolean =
        entity.canRetryMining()
                && !entity.isTaskBlocked(HobgoblinTask.MINING)
                && entity.mainHandItem.`is`(ItemTags.PICKAXES)
                && entity.isFed

    override fun canStillUse(level: ServerLevel, entity: HobgoblinEntity, gameTime: Long): Boolean =
        entity.canRetryMining()
                && !entity.isTaskBlocked(HobgoblinTask.MINING)
                && entity.mainHandItem.`is`(ItemTags.PICKAXES)
                && entity.isFed

    override fun start(level: ServerLevel, entity: HobgoblinEntity, gameTime: Long) {
        entity.claimTask(HobgoblinTask.MINING)
        val origin = entity.brain.getMemory(WitcheryMemoryModuleTypes.MINE_SHAFT_ORIGIN.get()).get()
        pit = HobgoblinMineRegistry.getOrClaimPit(level, entity, origin.pos)
        entity.brain.setMemory(
            WitcheryMemoryModuleTypes.MINE_PIT_CENTER.get(),
            GlobalPos.of(level.dimension(), pit!!.center)
        )
        pickNextCell(level, entity)
    }

    override fun stop(level: ServerLevel, entity: HobgoblinEntity, gameTime: Long) {
        clearBreakProgress(level, entity)
        pit?.let { HobgoblinMineRegistry.releaseActiveCell(it, entity.id) }
        pit = null
        miningPos = null

        // Erase the walk target only if it is still the one this behavior set, so a target written
        // by another behavior survives this one stopping.
        val walk = entity.brain.getMemory(MemoryModuleType.WALK_TARGET).orElse(null)
        if (walk != null && ownedWalkTarget != null && walk.target?.currentBlockPosition() == ownedWalkTarget) {
            entity.brain.eraseMemory(MemoryModuleType.WALK_TARGET)
        }
        ownedWalkTarget = null

        entity.isMining = false
        entity.releaseTask(HobgoblinTask.MINING)
    }

    override fun tick(level: ServerLevel, entity: HobgoblinEntity, gameTime: Long) {
        // The pit becomes null after pickNextCell abandons the mine; later ticks do nothing until
        // the behavior stops.
        val p = pit ?: return

        // Stop mining while the inventory has no room left.
        if (!entity.inventory.canAddItem(ItemStack(Items.STONE))) {
            entity.isMining = false
            return
        }

        // The cell index selects a horizontal offset; depth counts down from the pit center, and
        // the stand is the block above the cell.
        val (ox, oz) = HobgoblinPitGeometry.ALL_CELLS[targetCell]
        val cellPos = p.center.offset(ox, -targetDepth, oz)
        val stand = cellPos.above()

        // Never dig from a distance: walk to the stand position first.
        if (!travelTowards(entity, stand)) {
            // Bot is wedged: give the cell back to the pool and try another one.
            entity.isMining = false
            clearBreakProgress(level, entity)
            HobgoblinMineRegistry.requeueCell(level, p, targetDepth, targetCell)
            HobgoblinMineRegistry.markStuck(level, p, HobgoblinPitGeometry.ALL_CELLS.size)
            pickNextCell(level, entity)
            return
        }

        entity.lookControl.setLookAt(cellPos.x + 0.5, cellPos.y + 0.5, cellPos.z + 0.5)

        // Squared block distance against 2.25 accepts standing on the stand block, one block off
        // on an axis (1) or on a flat diagonal (2), but not a full 3D diagonal (3).
        if (entity.blockPosition().distSqr(stand) > MINE_REACH * MINE_REACH) {
            // Not actually in reach yet.
            entity.isMining = false
            return
        }

        // Halts any remaining path so the hobgoblin stays put while breaking.
        if (!entity.navigation.isDone) entity.navigation.stop()

        // Safety: never break a block that would open lava/water into the chamber.
        if (isHazardous(level, cellPos)) {
            entity.isMining = false
            clearBreakProgress(level, entity)
            HobgoblinMineRegistry.markHazard(level, p, targetDepth, targetCell, HobgoblinPitGeometry.ALL_CELLS.size)
            pickNextCell(level, entity)
            return
        }
        // Cell reached and verified safe.
        HobgoblinMineRegistry.markSafe(p)
        HobgoblinMineRegistry.markTravelProgress(p)

        val state = level.getBlockState(cellPos)
        // Air, or blocks that are neither pickaxe-mineable, dirt nor grass, are marked done
        // without being broken.
        if (state.isAir || (!state.`is`(MINEABLE) && !state.`is`(BlockTags.DIRT) && !state.`is`(BlockTags.GRASS_BLOCKS))) {
            entity.isMining = false
            clearBreakProgress(level, entity)
            HobgoblinMineRegistry.markDone(level, p, targetDepth, targetCell)
            pickNextCell(level, entity)
            return
        }

        // Clamped to at least 1 so the progress division below never divides by zero.
        val ticks = HobgoblinPickaxeTier.ticksPerBlock(entity.mainHandItem).coerceAtLeast(1)
        if (miningPos != cellPos) {
            entity.isMining = true
            miningPos = cellPos
            ticksUntilNextBlock = ticks
        }

        if (gameTime % SWING_INTERVAL == 0L) entity.swing(InteractionHand.MAIN_HAND)

        // Decremented before the check, so a block takes exactly `ticks` ticks once this cell is
        // started.
        ticksUntilNextBlock--
        val progress = 1f - ticksUntilNextBlock.toFloat() / ticks.toFloat()
        // Maps progress to crack stages 0..9; with 20 ticks, the first tick gives 1 - 19/20 =
        // 0.05, stage 0.
        level.destroyBlockProgress(entity.id, cellPos, (progress.coerceIn(0f, 1f) * 9).toInt().coerceIn(0, 9))

        if (ticksUntilNextBlock <= 0) {
            // Hunger is paid only when the block would break; if it cannot be paid, the cell goes
            // back to the pool instead of being marked done.
            if (!entity.consumeHungerForMining()) {
                entity.isMining = false
                clearBreakProgress(level, entity)
                HobgoblinMineRegistry.requeueCell(level, p, targetDepth, targetCell)
                pickNextCell(level, entity)
                return
            }

            mineBlock(level, entity, cellPos, state)
            entity.isMining = false
            clearBreakProgress(level, entity)
            miningPos = null
            HobgoblinMineRegistry.markDone(level, p, targetDepth, targetCell)
            pickNextCell(level, entity)
        }
    }

    /**
     * Drive the walk target toward [dest].
     *
     * @return false when the bot has made no real progress toward the destination
     * for too long (wedged), meaning the cell should be re-queued elsewhere.
     */
    private fun travelTowards(entity: HobgoblinEntity, dest: BlockPos): Boolean {
        // A new destination writes the walk target and resets progress tracking; the first tick
        // toward a stand always reports success.
        if (lastTravelPos != dest) {
            lastTravelPos = dest
            bestDistSqr = entity.blockPosition().distSqr(dest)
            ticksSinceProgress = 0
            entity.brain.setMemory(
                MemoryModuleType.WALK_TARGET,
                WalkTarget(dest, entity.hobgoblinMoveSpeed(), 1)
            )
            ownedWalkTarget = dest
            return true
        }

        val dist = entity.blockPosition().distSqr(dest)
        if (dist <= MINE_REACH * MINE_REACH) {
            resetTravelTracking()
            return true
        }
        // Progress must cut the squared distance by more than 1.0, so jitter around the same spot
        // counts as stuck time.
        if (dist < bestDistSqr - 1.0) {
            bestDistSqr = dist
            ticksSinceProgress = 0
        } else {
            ticksSinceProgress++
        }

        // Fires once more than 100 consecutive ticks pass without progress, after which the caller
        // re-queues the cell.
        if (ticksSinceProgress > STUCK_TIMEOUT) {
            val walk = entity.brain.getMemory(MemoryModuleType.WALK_TARGET).orElse(null)
            // Same ownership check as in stop: leave a walk target set by someone else.
            if (walk != null && ownedWalkTarget != null && walk.target?.currentBlockPosition() == ownedWalkTarget) {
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

    private fun pickNextCell(level: ServerLevel, entity: HobgoblinEntity) {
        val p = pit ?: return
        resetTravelTracking()
        val cell = HobgoblinMineRegistry.claimNextCell(
            level,
            p,
            entity.id,
            HobgoblinPitGeometry::isStairCell,
            HobgoblinPitGeometry.ALL_CELLS.size
        )
        // No stair cell is left to claim: the mine is abandoned and the shaft origin memory
        // erased, so the start conditions can no longer hold.
        if (cell == null) {
            entity.markMineAbandoned(level)
            HobgoblinMineRegistry.release(level, entity)
            entity.brain.eraseMemory(WitcheryMemoryModuleTypes.MINE_SHAFT_ORIGIN.get())
            pit = null
            return
        }
        targetDepth = cell.first
        targetCell = cell.second
        miningPos = null
        entity.updateMineDepth(targetDepth)
    }

    private fun clearBreakProgress(level: ServerLevel, entity: HobgoblinEntity) {
        // Stage -1 removes the crack overlay; nothing is sent when no block is in progress.
        miningPos?.let { level.destroyBlockProgress(entity.id, it, -1) }
    }

    /**
     * Rejects an air cell, a cell holding water/lava (would spill the instant it
     * breaks) and a cell face-adjacent to fluid.
     */
    private fun isHazardous(level: ServerLevel, pos: BlockPos): Boolean {
        val here = level.getBlockState(pos)
        if (here.isAir) return true
        if (!here.fluidState.isEmpty) return true
        // Checks all six faces, including above and below, not just the horizontal neighbours.
        for (dir in Direction.entries) {
            if (!level.getBlockState(pos.relative(dir)).fluidState.isEmpty) return true
        }
        return false
    }

    private fun mineBlock(level: ServerLevel, entity: HobgoblinEntity, pos: BlockPos, state: BlockState) {
        level.destroyBlock(pos, true)
        level.gameEvent(entity, GameEvent.BLOCK_DESTROY, pos)
        entity.incrementMinedDebug()

        // A 25% chance of an extra dust, only for pickaxe-mineable blocks, on top of the normal
        // drops.
        if (state.`is`(MINEABLE) && entity.random.nextFloat() < 0.25f) {
            entity.inventory.addItem(ItemStack(WitcheryItems.KOBOLDITE_DUST.get()))
        }

        collectDrops(level, entity, pos)
    }

    /**
     * Instantly pick up drops near the broken block, but only what actually
     * fits. Leftovers stay on the floor instead of being voided.
     */
    private fun collectDrops(level: ServerLevel, entity: HobgoblinEntity, pos: BlockPos) {
        val area = AABB(pos).inflate(MINE_REACH)
        val drops = level.getEntitiesOfClass(ItemEntity::class.java, area) { it.isAlive && !it.item.isEmpty }
        for (drop in drops) {
            val stack = drop.item
            // Stacks that do not fit at all are skipped and left on the ground.
            if (!entity.inventory.canAddItem(stack)) continue
            val leftover = entity.inventory.addItem(stack)
            if (leftover.isEmpty) {
                drop.discard()
            } else {
                // A partly absorbed stack keeps only the remainder on the ground.
                drop.item = leftover
            }
        }
    }

    companion object {
        const val SWING_INTERVAL = 6

        /** Ticks without travel progress before re-queueing the cell. */
        const val STUCK_TIMEOUT = 100

        /** Reach for the stand-position check; also the drop pickup radius. */
        const val MINE_REACH = 1.5

        val MINEABLE: TagKey<Block> = BlockTags.MINEABLE_WITH_PICKAXE
    }
}

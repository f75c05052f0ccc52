/*
 * Moves a hobgoblin's carried items into the container block at a position and plays chest open
 * and close effects there. depositAll works through the entity's slots in order, fills or tops up
 * container slots, and writes leftovers back to the entity. The open and close helpers differ only
 * in the block-event value (1 or 0) and the sound played.
 */
package dev.evveto.witchery.feature.hobgoblin

import dev.evveto.witchery.content.entity.HobgoblinEntity
import net.minecraft.core.BlockPos
import net.minecraft.server.level.ServerLevel
import net.minecraft.sounds.SoundEvents
import net.minecraft.sounds.SoundSource
import net.minecraft.world.Container
import net.minecraft.world.item.ItemStack

object HobgoblinInventoryUtil {

    fun depositAll(level: ServerLevel, entity: HobgoblinEntity, pos: BlockPos) {
        val be = level.getBlockEntity(pos)
        // Does nothing when there is no block entity at the position or it is not a Container.
        val container = be as? Container ?: return

        for (i in 0 until entity.inventory.containerSize) {
            val stack = entity.inventory.getItem(i)
            if (stack.isEmpty) continue

            // Walk container slots in order, filling empty slots or topping up matching stacks
            for (j in 0 until container.containerSize) {
                if (stack.isEmpty) break
                val target = container.getItem(j)

                if (target.isEmpty) {
                    // copyAndClear moves the whole stack into the empty slot and empties the
                    // source, so the next pass breaks the inner loop.
                    container.setItem(j, stack.copyAndClear())
                } else if (ItemStack.isSameItemSameComponents(target, stack)) {
                    // Moves only what fits: a target at 60 of max 64 with a 10-item stack moves 4,
                    // leaving 6 for later slots.
                    val move = minOf(target.maxStackSize - target.count, stack.count)
                    if (move > 0) {
                        target.grow(move)
                        stack.shrink(move)
                    }
                }
            }

            // Writes back the remaining stack, which may be empty or partial, so any leftovers
            // stay with the hobgoblin.
            entity.inventory.setItem(i, stack)
        }

        // Marks the container changed once, after all slots are processed.
        container.setChanged()
    }

    fun openChestVisually(level: ServerLevel, pos: BlockPos) {
        val state = level.getBlockState(pos)
        level.blockEvent(pos, state.block, 1, 1)
        level.playSound(
            null,
            pos,
            SoundEvents.CHEST_OPEN,
            SoundSource.BLOCKS,
            0.5f,
            level.random.nextFloat() * 0.1f + 0.9f
        )
    }

    fun closeChestVisually(level: ServerLevel, pos: BlockPos) {
        val state = level.getBlockState(pos)
        level.blockEvent(pos, state.block, 1, 0)
        level.playSound(
            null,
            pos,
            SoundEvents.CHEST_CLOSE,
            SoundSource.BLOCKS,
            0.5f,
            level.random.nextFloat() * 0.1f + 0.9f
        )
    }
}

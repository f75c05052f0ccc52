/*
 * Ranks pickaxes by their destroy speed on stone and turns that speed into ticks per mined block.
 * The kobolidite pickaxe always ranks highest and uses a fixed short time.
 */
package dev.evveto.witchery.feature.hobgoblin

import dev.evveto.witchery.core.registry.WitcheryItems
import kotlin.ranges.coerceIn
import net.minecraft.tags.ItemTags
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.level.block.state.BlockState

object HobgoblinPickaxeTier {

    private val SPEED_REFERENCE_BLOCK: BlockState = Blocks.STONE.defaultBlockState()

    private const val BASE_TICKS = 1200
    private const val MIN_TICKS = 300
    private const val KOBOLDITE_TICKS = 100

    fun isKoboldite(stack: ItemStack): Boolean =
        stack.`is`(WitcheryItems.KOBOLDITE_PICKAXE.get())

    /**
     * Returns -1 for an empty stack or a non-pickaxe, so any pickaxe outranks having none.
     */
    fun rank(stack: ItemStack): Float {
        if (stack.isEmpty || !stack.`is`(ItemTags.PICKAXES)) return -1f
        if (isKoboldite(stack)) return Float.MAX_VALUE
        return stack.getDestroySpeed(SPEED_REFERENCE_BLOCK)
    }

    fun ticksPerBlock(stack: ItemStack): Int {
        if (isKoboldite(stack)) return KOBOLDITE_TICKS
        val speed = stack.getDestroySpeed(SPEED_REFERENCE_BLOCK)
        if (speed <= 0f) return BASE_TICKS
        // Speed 2 gives 1200 ticks, 4 gives 600 and 8 gives 300; speed 1 (2400) clamps to 1200 and
        // speed 12 (200) clamps to 300.
        val scaled = (BASE_TICKS * (2f / speed)).toInt()
        return scaled.coerceIn(MIN_TICKS, BASE_TICKS)
    }
}

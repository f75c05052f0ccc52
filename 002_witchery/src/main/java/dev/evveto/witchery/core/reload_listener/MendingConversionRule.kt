package dev.evveto.witchery.core.reload_listener

import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.level.block.state.BlockState

/**
 * Describes what a specific source block turns into when mended.
 */
sealed interface MendingConversionRule {
    /**
     * Both implementations here ignore the input state and never return null.
     */
    fun resultFor(state: BlockState): BlockState?

    /** Replace the block with air. */
    object Kill : MendingConversionRule {
        override fun resultFor(state: BlockState): BlockState = Blocks.AIR.defaultBlockState()
    }

    /** Replace the block with the default state of [block]. */
    data class Replace(val block: Block) : MendingConversionRule {
        /**
         * Properties of the mended state are not copied; the result is always the default state.
         */
        override fun resultFor(state: BlockState): BlockState = block.defaultBlockState()
    }
}

/*
 * Defines the two outcomes a conversion rule can have. Kill turns any state into air, while
 * Replace yields the default state of its stored block, so neither keeps properties of the input
 * state.
 */
package dev.evveto.witchery.core.reload_listener

import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.level.block.state.BlockState

sealed interface MendingConversionRule {
    /** The block state that replaces the given state. */
    fun resultFor(state: BlockState): BlockState?

    object Kill : MendingConversionRule {
        override fun resultFor(state: BlockState): BlockState = Blocks.AIR.defaultBlockState()
    }

    data class Replace(val block: Block) : MendingConversionRule {
        override fun resultFor(state: BlockState): BlockState = block.defaultBlockState()
    }
}

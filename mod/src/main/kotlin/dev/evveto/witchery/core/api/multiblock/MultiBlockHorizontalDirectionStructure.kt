package dev.evveto.witchery.core.api.multiblock

import net.minecraft.core.Direction
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.level.block.state.properties.BlockStateProperties

/**
 * A multiblock structure whose offsets are given for a core facing north and turn with the core's
 * horizontal facing.
 */
class MultiBlockHorizontalDirectionStructure(pieces: List<StructurePiece>) : MultiBlockStructure(pieces) {
    override fun facing(state: BlockState): Direction =
        if (state.hasProperty(BlockStateProperties.HORIZONTAL_FACING)) state.getValue(BlockStateProperties.HORIZONTAL_FACING) else Direction.NORTH

    companion object {
        @JvmStatic
        fun of(vararg pieces: StructurePiece): MultiBlockHorizontalDirectionStructure =
            MultiBlockHorizontalDirectionStructure(pieces.toList())
    }
}

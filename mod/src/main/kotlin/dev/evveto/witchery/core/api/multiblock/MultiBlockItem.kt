package dev.evveto.witchery.core.api.multiblock

import java.util.function.Supplier
import net.minecraft.world.item.BlockItem
import net.minecraft.world.item.context.BlockPlaceContext
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.level.block.state.properties.BlockStateProperties

/**
 * The item of a multiblock's core block. It is placed only where every piece of the structure has
 * room, and it puts the pieces around the core; a horizontal-direction structure turns with the
 * core's facing, and so do pieces that face.
 */
open class MultiBlockItem(
    block: Block,
    properties: Properties,
    private val structure: Supplier<out MultiBlockStructure>
) : BlockItem(block, properties) {

    override fun canPlace(context: BlockPlaceContext, state: BlockState): Boolean =
        super.canPlace(context, state) && structure.get().pieces.all {
            context.level.getBlockState(structure.get().piecePos(context.clickedPos, state, it)).canBeReplaced(context)
        }

    override fun placeBlock(context: BlockPlaceContext, state: BlockState): Boolean {
        if (!super.placeBlock(context, state)) return false
        for (piece in structure.get().pieces) {
            context.level.setBlock(structure.get().piecePos(context.clickedPos, state, piece), pieceState(state, piece), 11)
        }
        return true
    }

    private fun pieceState(state: BlockState, piece: MultiBlockStructure.StructurePiece): BlockState =
        if (piece.state.hasProperty(FACING)) piece.state.setValue(FACING, structure.get().facing(state)) else piece.state

    companion object {
        private val FACING = BlockStateProperties.HORIZONTAL_FACING
    }
}

package dev.evveto.witchery.core.api.multiblock

import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.world.level.block.state.BlockState

/**
 * The blocks a multiblock places around its core block, each as an offset from the core and the
 * state to put there.
 */
open class MultiBlockStructure(val pieces: List<StructurePiece>) {

    /** One block of the structure: [state] at ([x], [y], [z]) from the core. */
    data class StructurePiece(val x: Int, val y: Int, val z: Int, val state: BlockState)

    /** The way the offsets are turned for a core in [state]; they are given for north. */
    open fun facing(state: BlockState): Direction = Direction.NORTH

    /** Where [piece] stands for a core at [core] in [state]. */
    fun piecePos(core: BlockPos, state: BlockState, piece: StructurePiece): BlockPos =
        when (facing(state)) {
            Direction.SOUTH -> core.offset(-piece.x, piece.y, -piece.z)
            Direction.EAST -> core.offset(-piece.z, piece.y, piece.x)
            Direction.WEST -> core.offset(piece.z, piece.y, -piece.x)
            else -> core.offset(piece.x, piece.y, piece.z)
        }
}

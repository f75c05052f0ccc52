package dev.evveto.witchery.core.api.multiblock

import net.minecraft.world.level.block.state.BlockState

/**
 * The blocks a multiblock places around its core block, each as an offset from the core and the
 * state to put there.
 */
open class MultiBlockStructure(val pieces: List<StructurePiece>) {

    /** One block of the structure: [state] at ([x], [y], [z]) from the core. */
    data class StructurePiece(val x: Int, val y: Int, val z: Int, val state: BlockState)
}

package dev.evveto.witchery.core.api.multiblock

/**
 * A multiblock structure whose offsets are given for a core facing north and turn with the core's
 * horizontal facing.
 */
class MultiBlockHorizontalDirectionStructure(pieces: List<StructurePiece>) : MultiBlockStructure(pieces) {
    companion object {
        @JvmStatic
        fun of(vararg pieces: StructurePiece): MultiBlockHorizontalDirectionStructure =
            MultiBlockHorizontalDirectionStructure(pieces.toList())
    }
}

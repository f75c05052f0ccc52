/*
 * Gives the x/z offsets of a five-by-five pit and, per depth, picks one outer-ring cell as the
 * stair, moving one ring step each level down.
 */
package dev.evveto.witchery.feature.hobgoblin

object HobgoblinPitGeometry {

    const val PIT_RADIUS = 2

    val ALL_CELLS: List<Pair<Int, Int>> = (-PIT_RADIUS..PIT_RADIUS).flatMap { x ->
        (-PIT_RADIUS..PIT_RADIUS).map { z -> x to z }
    }

    /**
     * Each side adds 2r cells starting at its corner, so the ring holds 16 cells without repeats.
     */
    val PERIMETER: List<Pair<Int, Int>> = buildList {
        val r = PIT_RADIUS
        val side = 2 * r

        for (i in 0 until side) add(-r + i to -r)
        for (i in 0 until side) add(r to -r + i)
        for (i in 0 until side) add(r - i to r)
        for (i in 0 until side) add(-r to r - i)
    }

    /**
     * Wraps on ring size: depth 17 gives index 1, which is (-1, -2).
     */
    fun stairOffsetForDepth(depth: Int): Pair<Int, Int> =
        PERIMETER[depth % PERIMETER.size]

    /**
     * Whether the cell at index [cell] in [ALL_CELLS] is the stair cell for [depth].
     */
    fun isStairCell(depth: Int, cell: Int): Boolean {
        val (offsetX, offsetZ) = ALL_CELLS[cell]
        val keep = stairOffsetForDepth(depth)
        return offsetX == keep.first && offsetZ == keep.second
    }
}

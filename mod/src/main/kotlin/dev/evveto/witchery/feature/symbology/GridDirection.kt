package dev.evveto.witchery.feature.symbology

/**
 * One stroke of a symbology path on the drawing grid. A path travels as the ordinals, and each
 * stroke's icon is textures/gui/symbology/<name lowercased>.png.
 */
enum class GridDirection {
    UP, DOWN, LEFT, RIGHT
}

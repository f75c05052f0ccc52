package dev.evveto.witchery.client.hud

import dev.evveto.witchery.core.registry.WitcheryDraggableHuds
import net.minecraft.resources.Identifier

/**
 * Where each draggable HUD element sits on screen: the place it was dragged to in the HUD editor
 * (kept for the session), else the element's default for the screen size.
 */
object HudPositionData {
    /** A point in GUI-scaled screen pixels. */
    data class Coord(val x: Int, val y: Int)

    private val positions = HashMap<Identifier, Coord>()

    fun get(id: Identifier, screenWidth: Int, screenHeight: Int): Coord =
        positions[id] ?: WitcheryDraggableHuds.defaultFor(id, screenWidth, screenHeight)

    fun set(id: Identifier, coord: Coord) {
        positions[id] = coord
    }
}

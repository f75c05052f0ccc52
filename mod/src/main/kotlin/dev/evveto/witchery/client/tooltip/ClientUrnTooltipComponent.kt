/*
 * Lays out one square per urn level side by side, so the width grows with the level. Each square
 * is grey, with a darker square inset by one pixel inside it.
 */
package dev.evveto.witchery.client.tooltip

import net.minecraft.client.gui.Font
import net.minecraft.client.gui.GuiGraphicsExtractor
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent

/** Draws the urn's potion slots in a row: an 18-pixel frame for each level. */
class ClientUrnTooltipComponent(private val component: UrnTooltipComponent) : ClientTooltipComponent {
    override fun getHeight(font: Font): Int = SLOT + 2

    /**
     * A level of 0 gives zero width and nothing is drawn; a level of 3 gives 54 pixels.
     */
    override fun getWidth(font: Font): Int = SLOT * component.level

    override fun extractImage(font: Font, x: Int, y: Int, width: Int, height: Int, graphics: GuiGraphicsExtractor) {
        repeat(component.level) {
            val left = x + it * SLOT
            graphics.fill(left, y, left + SLOT, y + SLOT, FRAME)
            graphics.fill(left + 1, y + 1, left + SLOT - 1, y + SLOT - 1, INSIDE)
        }
    }

    private companion object {
        const val SLOT = 18
        const val FRAME = 0xFF8B8B8B.toInt()
        const val INSIDE = 0xFF373737.toInt()
    }
}

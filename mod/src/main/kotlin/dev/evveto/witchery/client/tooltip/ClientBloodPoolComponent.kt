/*
 * Sizes the tooltip to one bar plus a 2-pixel gap below it, then paints the dark bar and lays the
 * red fill over it.
 */
package dev.evveto.witchery.client.tooltip

import net.minecraft.client.gui.Font
import net.minecraft.client.gui.GuiGraphicsExtractor
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent

/** Draws the blood pool as a bar: dark for the room it has, red for the share of it filled. */
class ClientBloodPoolComponent(private val component: BloodPoolComponent) : ClientTooltipComponent {
    override fun getHeight(font: Font): Int = BAR_HEIGHT + 2

    override fun getWidth(font: Font): Int = BAR_WIDTH

    override fun extractImage(font: Font, x: Int, y: Int, width: Int, height: Int, graphics: GuiGraphicsExtractor) {
        graphics.fill(x, y, x + BAR_WIDTH, y + BAR_HEIGHT, EMPTY)
        // A maximum of zero or less leaves only the dark bar, which also stops the next line from
        // dividing by zero.
        if (component.maxBlood <= 0) return
        // The pool is clamped to 0..max before scaling, and integer division rounds down: 30 of
        // 100 gives 80 * 30 / 100 = 24 pixels.
        val filled = BAR_WIDTH * component.bloodPool.coerceIn(0, component.maxBlood) / component.maxBlood
        graphics.fill(x, y, x + filled, y + BAR_HEIGHT, BLOOD)
    }

    private companion object {
        const val BAR_WIDTH = 80
        const val BAR_HEIGHT = 6
        const val EMPTY = 0xFF3A0000.toInt()
        const val BLOOD = 0xFFC00000.toInt()
    }
}

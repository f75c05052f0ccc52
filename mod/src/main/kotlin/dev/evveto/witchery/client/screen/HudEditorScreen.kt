package dev.evveto.witchery.client.screen

import dev.evveto.witchery.client.hud.HudPositionData
import dev.evveto.witchery.core.registry.WitcheryDraggableHuds
import dev.evveto.witchery.core.registry.WitcheryKeyMappings
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.GuiGraphicsExtractor
import net.minecraft.client.gui.screens.Screen
import net.minecraft.client.input.MouseButtonEvent
import net.minecraft.network.chat.Component
import kotlin.math.floor

/**
 * The HUD editor: every draggable HUD element shows as its labelled box at its place on screen,
 * and dragging a box moves the element there (HudPositionData keeps the place).
 */
class HudEditorScreen : Screen(Component.translatable("witchery.hud_editor.title")) {

    override fun extractRenderState(graphics: GuiGraphicsExtractor, mouseX: Int, mouseY: Int, partialTick: Float) {
        for (entry in WitcheryDraggableHuds.all()) {
            val box = boxCorner(entry)
            graphics.fill(box.x, box.y, box.x + entry.boxWidth, box.y + entry.boxHeight, BOX_COLOR)
            graphics.centeredText(font, entry.label, box.x + entry.boxWidth / 2, box.y + entry.boxHeight / 2 - 4, LABEL_COLOR)
        }
    }

    override fun mouseDragged(event: MouseButtonEvent, dragX: Double, dragY: Double): Boolean {
        // The box under the cursor's previous pixel follows it; the last drawn (topmost) wins.
        // Whole pixels are moved, taken between the floored positions, so small steps add up.
        val fromX = floor(event.x - dragX).toInt()
        val fromY = floor(event.y - dragY).toInt()
        val entry = WitcheryDraggableHuds.all().lastOrNull { entry ->
            val box = boxCorner(entry)
            fromX in box.x until box.x + entry.boxWidth && fromY in box.y until box.y + entry.boxHeight
        } ?: return false
        val pos = HudPositionData.get(entry.id, width, height)
        HudPositionData.set(entry.id, HudPositionData.Coord(pos.x + floor(event.x).toInt() - fromX, pos.y + floor(event.y).toInt() - fromY))
        return true
    }

    /** The top-left corner of the element's box: its place shifted by the entry's box offsets. */
    private fun boxCorner(entry: WitcheryDraggableHuds.Entry): HudPositionData.Coord {
        val pos = HudPositionData.get(entry.id, width, height)
        return HudPositionData.Coord(pos.x + entry.boxOffsetX, pos.y + entry.boxOffsetY)
    }

    companion object {
        private const val BOX_COLOR = 0x80FFFFFF.toInt()
        private const val LABEL_COLOR = 0xFFFFFFFF.toInt()

        /** Opens the editor for a press of its key (keys reach mappings only while no screen is open). */
        fun handleKeyPress() {
            while (WitcheryKeyMappings.OPEN_HUD_EDITOR.consumeClick()) {
                Minecraft.getInstance().setScreen(HudEditorScreen())
            }
        }
    }
}

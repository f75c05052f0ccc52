package dev.evveto.witchery.client.screen

import com.mojang.blaze3d.platform.InputConstants
import dev.evveto.witchery.network.payload.c2s.AbilitySelectC2SPayload
import net.minecraft.client.gui.GuiGraphicsExtractor
import net.minecraft.client.gui.screens.Screen
import net.minecraft.client.input.KeyEvent
import net.minecraft.network.chat.Component
import net.minecraft.network.protocol.common.ServerboundCustomPayloadPacket
import net.minecraft.resources.Identifier

/**
 * The ability selection: the player's selected abilities, one row each in slot order, the active
 * one highlighted. A row's number key (1 for the first) makes its ability active, or none when it
 * is the active one already, and closes the screen.
 */
class AbilitySelectionScreen(private val abilities: List<Identifier>, private val active: Int) :
    Screen(Component.translatable("witchery.ability_selection.title")) {

    override fun extractRenderState(graphics: GuiGraphicsExtractor, mouseX: Int, mouseY: Int, partialTick: Float) {
        val top = (height - abilities.size * ROW_HEIGHT) / 2
        abilities.forEachIndexed { index, id ->
            val y = top + index * ROW_HEIGHT
            if (index == active) graphics.fill((width - ROW_WIDTH) / 2, y, (width + ROW_WIDTH) / 2, y + ROW_HEIGHT, HIGHLIGHT_COLOR)
            graphics.centeredText(font, Component.translatable("witchery.ability.${id.path}"), width / 2, y + ROW_HEIGHT / 2 - 4, LABEL_COLOR)
        }
    }

    override fun keyPressed(event: KeyEvent): Boolean {
        val index = event.key - InputConstants.KEY_1
        if (index !in abilities.indices) return super.keyPressed(event)
        minecraft.connection?.send(ServerboundCustomPayloadPacket(AbilitySelectC2SPayload(if (index == active) -1 else index)))
        minecraft.setScreen(null)
        return true
    }

    companion object {
        private const val ROW_WIDTH = 120
        private const val ROW_HEIGHT = 16
        private const val HIGHLIGHT_COLOR = 0x80FFFFFF.toInt()
        private const val LABEL_COLOR = 0xFFFFFFFF.toInt()
    }
}

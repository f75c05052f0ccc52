/*
 * Draws the active symbology spell's translated name in opaque green, centred just below
 * mid-screen, after the GUI renders; it draws nothing when the cast state has no spell id.
 */
package dev.evveto.witchery.client.hud

import dev.evveto.witchery.feature.symbology.SymbologyCastState
import net.minecraft.client.Minecraft
import net.minecraft.network.chat.Component
import net.neoforged.neoforge.client.event.RenderGuiEvent

object SymbologyHudOverlay {
    fun onRenderGui(event: RenderGuiEvent.Post) {
        val spellId = SymbologyCastState.currentSpellId() ?: return
        val minecraft = Minecraft.getInstance()
        val font = minecraft.font
        val graphics = event.guiGraphics
        // An id whose path is "fire" looks up the key "witchery.symbology.fire".
        val text = Component.translatable("witchery.symbology.${spellId.path}")
        val x = graphics.guiWidth() / 2
        val y = graphics.guiHeight() / 2 + 12
        graphics.centeredText(font, text, x, y, 0xFF00FF00.toInt())
    }
}

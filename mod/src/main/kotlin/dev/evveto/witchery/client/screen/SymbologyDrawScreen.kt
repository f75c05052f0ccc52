package dev.evveto.witchery.client.screen

import com.mojang.blaze3d.platform.InputConstants
import dev.evveto.witchery.Witchery
import dev.evveto.witchery.feature.symbology.SymbologyCastState
import net.minecraft.client.gui.GuiGraphicsExtractor
import net.minecraft.client.gui.screens.Screen
import net.minecraft.client.input.KeyEvent
import net.minecraft.client.renderer.RenderPipelines
import net.minecraft.network.chat.Component
import net.minecraft.world.entity.player.Player

/**
 * The grid an ent twig opens for [player] to draw a symbology spell on: keys go to
 * SymbologyCastState's grid input, the strokes drawn so far show as a row of their icons across
 * the middle, and Enter casts the path and closes the screen.
 */
class SymbologyDrawScreen(player: Player) : Screen(Component.translatable("item.witchery.ent_twig")) {

    init {
        SymbologyCastState.begin()
    }

    override fun keyPressed(event: KeyEvent): Boolean {
        if (event.key != InputConstants.KEY_RETURN) return SymbologyCastState.keyPressed(event.key)
        SymbologyCastState.send()
        minecraft.setScreen(null)
        return true
    }

    override fun extractRenderState(graphics: GuiGraphicsExtractor, mouseX: Int, mouseY: Int, partialTick: Float) {
        val path = SymbologyCastState.path()
        val left = (width - path.size * ICON_SIZE) / 2
        path.forEachIndexed { i, direction ->
            val texture = Witchery.id("textures/gui/symbology/${direction.name.lowercase()}.png")
            graphics.blit(RenderPipelines.GUI_TEXTURED, texture, left + i * ICON_SIZE, (height - ICON_SIZE) / 2, 0f, 0f, ICON_SIZE, ICON_SIZE, ICON_SIZE, ICON_SIZE)
        }
    }

    companion object {
        private const val ICON_SIZE = 16
    }
}

package dev.evveto.witchery.core.util

import net.minecraft.client.gui.GuiGraphicsExtractor
import net.minecraft.client.renderer.RenderPipelines
import net.minecraft.resources.Identifier

/**
 * Drawing helpers shared by the mod's screens.
 */
object RenderUtils {
    /**
     * Blits a texture region like GuiGraphicsExtractor.blit, faded by alpha (0 clear, 1 opaque):
     * the texture is tinted white with that alpha.
     */
    fun blitWithAlpha(
        graphics: GuiGraphicsExtractor,
        texture: Identifier,
        x: Int, y: Int,
        u: Float, v: Float,
        width: Int, height: Int,
        textureWidth: Int, textureHeight: Int,
        alpha: Float
    ) {
        val color = ((alpha * 255).toInt() shl 24) or 0xFFFFFF
        graphics.blit(RenderPipelines.GUI_TEXTURED, texture, x, y, u, v, width, height, textureWidth, textureHeight, color)
    }
}

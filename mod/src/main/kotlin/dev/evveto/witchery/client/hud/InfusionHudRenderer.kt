package dev.evveto.witchery.client.hud

import dev.evveto.witchery.core.registry.WitcheryDraggableHuds
import dev.evveto.witchery.core.registry.WitcheryInfusions
import dev.evveto.witchery.feature.infusion.InfusionPlayerAttachment
import net.minecraft.client.Minecraft
import net.minecraft.client.renderer.RenderPipelines
import net.minecraft.network.chat.Component
import net.neoforged.neoforge.client.event.RenderGuiEvent

/** The infusion HUD: the held infusion's meter and its charge, drawn where the HUD editor put its box. */
object InfusionHudRenderer {
    /** The meter's size: the editor's 23x55 box less its 4-pixel margins. */
    private const val WIDTH = 15
    private const val HEIGHT = 47

    fun onRenderGui(event: RenderGuiEvent.Post) {
        val player = Minecraft.getInstance().player ?: return
        val infusion = InfusionPlayerAttachment.getData(player)
        if (infusion.type == WitcheryInfusions.NONE.get()) return
        val graphics = event.guiGraphics
        val pos = HudPositionData.get(WitcheryDraggableHuds.INFUSION, graphics.guiWidth(), graphics.guiHeight())
        graphics.blit(RenderPipelines.GUI_TEXTURED, infusion.type.hudTexture, pos.x, pos.y, 0f, 0f, WIDTH, HEIGHT, WIDTH, HEIGHT)
        graphics.centeredText(Minecraft.getInstance().font, Component.literal(infusion.charge.toString()), pos.x + WIDTH / 2, pos.y + HEIGHT + 2, -1)
    }
}

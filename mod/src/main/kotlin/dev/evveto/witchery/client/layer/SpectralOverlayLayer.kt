package dev.evveto.witchery.client.layer

import com.mojang.blaze3d.vertex.PoseStack
import dev.evveto.witchery.client.renderer.entity.SpectralPigRenderer
import net.minecraft.client.model.animal.pig.PigModel
import net.minecraft.client.renderer.SubmitNodeCollector
import net.minecraft.client.renderer.entity.layers.RenderLayer
import net.minecraft.client.renderer.rendertype.RenderTypes
import net.minecraft.client.renderer.texture.OverlayTexture

/**
 * Draws the spectral pig as a pale blue ghost of itself: its model see-through, 0xA0 opaque once
 * revealed and barely there (0x14) before, tinted 0xAAFFFF.
 */
class SpectralOverlayLayer(private val renderer: SpectralPigRenderer) :
    RenderLayer<SpectralPigRenderer.SpectralPigRenderState, PigModel>(renderer) {

    override fun submit(
        poseStack: PoseStack,
        submitNodeCollector: SubmitNodeCollector,
        lightCoords: Int,
        state: SpectralPigRenderer.SpectralPigRenderState,
        yRot: Float,
        xRot: Float
    ) {
        val alpha = if (state.isRevealed) 0xA0 else 0x14
        submitNodeCollector.submitModel(
            parentModel, state, poseStack, RenderTypes.entityTranslucent(renderer.getTextureLocation(state)), lightCoords,
            OverlayTexture.NO_OVERLAY, (alpha shl 24) or 0xAAFFFF, null, 0, null
        )
    }
}

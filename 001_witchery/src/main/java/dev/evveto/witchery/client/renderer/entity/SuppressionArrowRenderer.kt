/*
 * Draws the suppression arrow with the stock arrow renderer and changes only the texture, which is
 * the same mod texture for every arrow. It uses a plain ArrowRenderState with no extra fields.
 */
package dev.evveto.witchery.client.renderer.entity

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.content.entity.SuppressionArrowEntity
import net.minecraft.client.renderer.entity.ArrowRenderer
import net.minecraft.client.renderer.entity.EntityRendererProvider
import net.minecraft.client.renderer.entity.state.ArrowRenderState
import net.minecraft.resources.Identifier

class SuppressionArrowRenderer(context: EntityRendererProvider.Context) : ArrowRenderer<SuppressionArrowEntity, ArrowRenderState>(context) {

    override fun getTextureLocation(state: ArrowRenderState): Identifier {
        return Witchery.id("textures/entity/suppression_arrow.png")
    }

    override fun createRenderState(): ArrowRenderState {
        return ArrowRenderState()
    }
}

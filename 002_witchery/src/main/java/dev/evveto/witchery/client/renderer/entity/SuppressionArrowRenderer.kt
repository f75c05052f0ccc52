/*
 * Draws the suppression arrow with the standard arrow renderer, changing only which texture it
 * binds.
 */
package dev.evveto.witchery.client.renderer.entity

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.content.entity.SuppressionArrowEntity
import net.minecraft.client.renderer.entity.ArrowRenderer
import net.minecraft.client.renderer.entity.EntityRendererProvider
import net.minecraft.resources.ResourceLocation

class SuppressionArrowRenderer(context: EntityRendererProvider.Context) : ArrowRenderer<SuppressionArrowEntity>(context) {

    /**
     * Resolved in the mod's namespace through Witchery.id.
     */
    override fun getTextureLocation(state: SuppressionArrowEntity): ResourceLocation {
        return Witchery.id("textures/entity/suppression_arrow.png")
    }
}

/*
 * Draws the supernatural arrow with the standard arrow renderer, changing only which texture it
 * binds.
 */
package dev.evveto.witchery.client.renderer.entity

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.content.entity.SupernaturalArrowEntity
import net.minecraft.client.renderer.entity.ArrowRenderer
import net.minecraft.client.renderer.entity.EntityRendererProvider
import net.minecraft.resources.ResourceLocation

class SupernaturalArrowRenderer(context: EntityRendererProvider.Context) : ArrowRenderer<SupernaturalArrowEntity>(context) {

    /**
     * Resolved in the mod's namespace through Witchery.id.
     */
    override fun getTextureLocation(state: SupernaturalArrowEntity): ResourceLocation {
        return Witchery.id("textures/entity/supernatural_arrow.png")
    }
}

package dev.evveto.witchery.client.renderer.entity

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.client.model.MogEntityModel
import dev.evveto.witchery.content.entity.MogEntity
import net.minecraft.client.renderer.entity.EntityRendererProvider
import net.minecraft.client.renderer.entity.MobRenderer
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer
import net.minecraft.resources.ResourceLocation

/**
 * 0.4f is the radius of the shadow drawn under the Mog.
 */
class MogEntityRenderer(context: EntityRendererProvider.Context) :
    MobRenderer<MogEntity, MogEntityModel>(
        context,
        MogEntityModel(context.bakeLayer(MogEntityModel.LAYER_LOCATION)),
        0.4f
    ) {

    /**
     * Without this layer, items in the Mog's hands are not drawn; the model must provide arm
     * positions for it.
     */
    init {
        // Add a layer to render items in the Mog's hands
        this.addLayer(ItemInHandLayer(this, context.itemInHandRenderer))
    }

    override fun getTextureLocation(state: MogEntity): ResourceLocation {
        return Witchery.id("textures/entity/mog.png")
    }
}

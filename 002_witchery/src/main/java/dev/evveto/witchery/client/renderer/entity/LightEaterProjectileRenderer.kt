package dev.evveto.witchery.client.renderer.entity

import dev.evveto.witchery.content.entity.LightEaterProjectileEntity
import net.minecraft.client.renderer.entity.EntityRenderer
import net.minecraft.client.renderer.entity.EntityRendererProvider
import net.minecraft.resources.ResourceLocation

/**
 * No model is drawn for this projectile, so it has no texture to return.
 */
class LightEaterProjectileRenderer(ctx: EntityRendererProvider.Context): EntityRenderer<LightEaterProjectileEntity>(ctx) {



    /**
     * Null is allowed by the return type because no texture is ever bound here.
     */
    override fun getTextureLocation(entity: LightEaterProjectileEntity): ResourceLocation? = null
}

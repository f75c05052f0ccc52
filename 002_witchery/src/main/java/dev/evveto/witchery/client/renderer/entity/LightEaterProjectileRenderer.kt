/*
 * Gives the light-eater projectile a renderer that adds no drawing of its own.
 */
package dev.evveto.witchery.client.renderer.entity

import dev.evveto.witchery.content.entity.LightEaterProjectileEntity
import net.minecraft.client.renderer.entity.EntityRenderer
import net.minecraft.client.renderer.entity.EntityRendererProvider
import net.minecraft.client.renderer.entity.state.EntityRenderState

/**
 * Takes the context only to hand it to the base renderer, and overrides nothing except state
 * creation.
 */
class LightEaterProjectileRenderer(ctx: EntityRendererProvider.Context): EntityRenderer<LightEaterProjectileEntity, EntityRenderState>(ctx) {



    /**
     * The plain state: nothing is drawn from it.
     */
    override fun createRenderState() = EntityRenderState()
}

/*
 * Draws the nightmare mob by replacing the stock mob render with its own pass, which turns it
 * translucent while it is intangible. It rebuilds the usual scale, rotation and limb animation
 * setup by hand, at one and a half times the entity's scale. It then writes the model into a
 * translucent buffer with an ARGB colour whose alpha follows the synced intangible flag.
 */
package dev.evveto.witchery.client.renderer.entity

import com.mojang.blaze3d.vertex.PoseStack
import dev.evveto.witchery.Witchery
import dev.evveto.witchery.client.model.NightmareEntityModel
import dev.evveto.witchery.content.entity.NightmareEntity
import net.minecraft.client.Minecraft
import net.minecraft.client.renderer.MultiBufferSource
import net.minecraft.client.renderer.RenderType
import net.minecraft.client.renderer.entity.EntityRendererProvider
import net.minecraft.client.renderer.entity.MobRenderer
import net.minecraft.resources.ResourceLocation
import net.minecraft.util.Mth

class NightmareEntityRenderer(context: EntityRendererProvider.Context) :
    MobRenderer<NightmareEntity, NightmareEntityModel>(
        context, NightmareEntityModel(context.bakeLayer(NightmareEntityModel.LAYER_LOCATION)), 0.3f
    ) {


    override fun render(
        entity: NightmareEntity,
        entityYaw: Float,
        partialTicks: Float,
        poseStack: PoseStack,
        buffer: MultiBufferSource,
        packedLight: Int
    ) {
        val intangible = entity.entityData[NightmareEntity.INTANGIBLE]
        // Alpha 100 out of 255 leaves the body about 39% opaque while intangible.
        val alpha = if (intangible) 100 else 255 // Set alpha value (0 = transparent, 255 = opaque)

        // Calculate the color with alpha transparency
        val colorWithAlpha = ((alpha shl 24) or (255 shl 16) or (255 shl 8) or 255)

        // Get the vertex consumer for rendering transparency
        val vertexConsumer = buffer.getBuffer(RenderType.entityTranslucent(getTextureLocation(entity)))

        poseStack.pushPose()

        // Body yaw interpolated between the last tick and the current one; it is also the base for
        // the head yaw offset below.
        val f = Mth.rotLerp(partialTicks, entity.yBodyRotO, entity.yBodyRot)
        val scale = entity.scale
        poseStack.scale(scale, scale, scale)
        // Applied on top of the entity scale, so a scale of 1 draws at 1.5 and a scale of 2 draws
        // at 3.
        poseStack.scale(1.5f, 1.5f, 1.5f)

        val g = this.getBob(entity, partialTicks)

        // Apply pose/rotation
        this.setupRotations(entity, poseStack, g, f, partialTicks, scale)

        // Scale based on the entity's scale factor
        poseStack.scale(-1.0f, -1.0f, 1.0f)
        this.scale(entity, poseStack, partialTicks)

        // Translate down to get the feet near ground
        poseStack.translate(0.0f, -1.501f, 0.0f)

        // Animation logic
        var h = 0.0f
        var j = 0.0f
        // Passengers and dead entities keep zero walk speed and position, so their legs stay
        // still.
        if (!entity.isPassenger && entity.isAlive) {
            h = entity.walkAnimation.speed(partialTicks)
            j = entity.walkAnimation.position(partialTicks)
            // Babies cycle their limbs three times as fast.
            if (entity.isBaby) {
                j *= 3.0f
            }

            // Caps the limb swing speed at 1.
            if (h > 1.0f) {
                h = 1.0f
            }
        }

        val k = Mth.lerp(partialTicks, entity.xRotO, entity.xRot)
        val m: Float = Mth.rotLerp(partialTicks, entity.yHeadRotO, entity.yHeadRot)
        // Head yaw relative to the body: a head at 30 over a body at 10 gives 20.
        val l = m - f
        model.prepareMobModel(entity, j, h, partialTicks)
        model.setupAnim(entity, j, h, g, l, k)

        // Get Minecraft instance
        val minecraft = Minecraft.getInstance()

        // Determine rendering conditions
        val bodyVisible = this.isBodyVisible(entity)
        // True only when the body is hidden yet the local player may still see it; this is the
        // translucent case that getRenderType receives.
        val notInvisibleToPlayer = !bodyVisible && !entity.isInvisibleTo(minecraft.player)
        val shouldGlow = minecraft.shouldEntityAppearGlowing(entity)
        val renderType = this.getRenderType(entity, bodyVisible, notInvisibleToPlayer, shouldGlow)

        // The returned type only decides whether anything is drawn; drawing always goes to the
        // translucent consumer created above.
        renderType?.let {
            // The overlay combines the hurt tint with the white flash progress at this partial
            // tick.
            val overlayCoords = getOverlayCoords(entity, this.getWhiteOverlayProgress(entity, partialTicks))
            model.renderToBuffer(poseStack, vertexConsumer, packedLight, overlayCoords, colorWithAlpha)
        }

        poseStack.popPose()
    }


    override fun getTextureLocation(entity: NightmareEntity): ResourceLocation {
        return Witchery.id("textures/entity/nightmare.png")
    }
}

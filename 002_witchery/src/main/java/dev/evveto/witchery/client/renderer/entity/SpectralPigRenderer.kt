/*
 * Draws the spectral pig with the vanilla pig model and texture, replacing MobRenderer's render so
 * the body is always translucent. The alpha comes from the synced REVEALED flag. The steps
 * otherwise follow the living-entity renderer: interpolate rotations, scale, rotate, flip, offset,
 * animate, then draw the model and each layer.
 */
package dev.evveto.witchery.client.renderer.entity

import com.mojang.blaze3d.vertex.PoseStack
import dev.evveto.witchery.content.entity.SpectralPigEntity
import net.minecraft.client.model.PigModel
import net.minecraft.client.model.geom.ModelLayers
import net.minecraft.client.renderer.MultiBufferSource
import net.minecraft.client.renderer.RenderType
import net.minecraft.client.renderer.entity.EntityRendererProvider
import net.minecraft.client.renderer.entity.MobRenderer
import net.minecraft.resources.ResourceLocation
import net.minecraft.util.Mth

class SpectralPigRenderer(context: EntityRendererProvider.Context) :
    MobRenderer<SpectralPigEntity, PigModel<SpectralPigEntity>>(
        context,
        PigModel(context.bakeLayer(ModelLayers.PIG)),
        0f
    ) {

    override fun render(
        entity: SpectralPigEntity,
        entityYaw: Float,
        partialTicks: Float,
        poseStack: PoseStack,
        buffer: MultiBufferSource,
        packedLight: Int
    ) {
        poseStack.pushPose()

        // Swing progress for this frame, read by setupAnim.
        this.model.attackTime = this.getAttackAnim(entity, partialTicks)

        val bodyRot = Mth.rotLerp(partialTicks, entity.yBodyRotO, entity.yBodyRot)
        val headRot = Mth.rotLerp(partialTicks, entity.yHeadRotO, entity.yHeadRot)
        // Head yaw relative to the body, so the model turns only the head by the difference.
        var netHeadYaw = headRot - bodyRot
        var xRot = Mth.lerp(partialTicks, entity.xRotO, entity.xRot)

        // Upside-down entities are rotated 180° by setupRotations, so pitch and head yaw are
        // negated to keep the head facing correctly.
        if (isEntityUpsideDown(entity)) {
            xRot *= -1f
            netHeadYaw *= -1f
        }

        // Wraps to -180..180; for example 350 becomes -10.
        netHeadYaw = Mth.wrapDegrees(netHeadYaw)

        val scaleFactor = entity.scale
        poseStack.scale(scaleFactor, scaleFactor, scaleFactor)

        val bob = this.getBob(entity, partialTicks)

        this.setupRotations(entity, poseStack, bob, bodyRot, partialTicks, scaleFactor)

        // Flips the model's Y-down space upright; the -1.501 shift below then stands the model on
        // the ground, as the standard living renderer does.
        poseStack.scale(-1.0f, -1.0f, 1.0f)

        this.scale(entity, poseStack, partialTicks)

        poseStack.translate(0.0f, -1.501f, 0.0f)

        var limbSwingAmount = 0.0f
        var limbSwing = 0.0f

        // Dead pigs keep limbs still; a live pig's swing speed is capped at 1.
        if (entity.isAlive) {
            limbSwingAmount = entity.walkAnimation.speed(partialTicks)
            limbSwing = entity.walkAnimation.position(partialTicks)

            if (limbSwingAmount > 1.0f) {
                limbSwingAmount = 1.0f
            }
        }

        this.model.prepareMobModel(entity, limbSwing, limbSwingAmount, partialTicks)
        this.model.setupAnim(entity, limbSwing, limbSwingAmount, bob, netHeadYaw, xRot)

        val isRevealed = entity.entityData.get(SpectralPigEntity.REVEALED)

        // Revealed pigs get alpha 0xA0 (160 of 255), hidden ones 0x14 (20), so hidden pigs are
        // nearly invisible.
        val translucentAlpha = if (isRevealed) {
            0xA0
        } else {
            0x14
        }
        // The RGB part is 0xAAFFFF, so a revealed pig's color is 0xA0AAFFFF: red AA, green FF,
        // blue FF.
        val translucentColor = (translucentAlpha shl 24) or 0xAA0000 or 0xFF00 or 0xFF

        val texture = this.getTextureLocation(entity)
        val vertexConsumer = buffer.getBuffer(RenderType.entityTranslucent(texture))
        // The overlay carries the red hurt tint and the white flash progress.
        val overlayCoords = getOverlayCoords(entity, this.getWhiteOverlayProgress(entity, partialTicks))

        this.model.renderToBuffer(poseStack, vertexConsumer, packedLight, overlayCoords, translucentColor)

        // Layers get the same pose and animation values as the body.
        for (renderLayer in this.layers) {
            renderLayer.render(
                poseStack,
                buffer,
                packedLight,
                entity,
                limbSwing,
                limbSwingAmount,
                partialTicks,
                bob,
                netHeadYaw,
                xRot
            )
        }

        // super.render is never called, so the base name tag and leash drawing are skipped.
        poseStack.popPose()
    }

    override fun getRenderType(livingEntity: SpectralPigEntity, bodyVisible: Boolean, translucent: Boolean, glowing: Boolean): RenderType? {
        // Always translucent, whatever the visibility and glowing flags.
        return RenderType.entityTranslucent(this.getTextureLocation(livingEntity))
    }

    override fun getTextureLocation(entity: SpectralPigEntity): ResourceLocation {
        return ResourceLocation.withDefaultNamespace("textures/entity/pig/pig.png")
    }
}

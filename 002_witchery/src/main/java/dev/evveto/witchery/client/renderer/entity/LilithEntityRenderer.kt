package dev.evveto.witchery.client.renderer.entity

import com.mojang.blaze3d.vertex.PoseStack
import dev.evveto.witchery.Witchery
import dev.evveto.witchery.client.model.LilithEntityModel
import dev.evveto.witchery.content.entity.LilithEntity
import net.minecraft.client.renderer.MultiBufferSource
import net.minecraft.client.renderer.entity.EntityRendererProvider
import net.minecraft.client.renderer.entity.MobRenderer
import net.minecraft.resources.ResourceLocation

class LilithEntityRenderer(context: EntityRendererProvider.Context) :
    MobRenderer<LilithEntity, LilithEntityModel>(
        context, LilithEntityModel(context.bakeLayer(LilithEntityModel.LAYER_LOCATION)), 0.8f
    ) {


    override fun render(
        entity: LilithEntity,
        entityYaw: Float,
        partialTicks: Float,
        poseStack: PoseStack,
        buffer: MultiBufferSource,
        packedLight: Int
    ) {
        // Push before scaling so the shrink applies only to this entity and is undone by popPose
        // below.
        poseStack.pushPose()

        // A defeated Lilith is drawn at three quarters size; only the pose stack changes, not her
        // hitbox.
        val isDefeated = entity.entityData[LilithEntity.IS_DEFEATED]
        if (isDefeated) {
            val scale = 0.75f // Adjust this value as necessary
            poseStack.scale(scale, scale, scale)
        }


        super.render(entity, entityYaw, partialTicks, poseStack, buffer, packedLight)

        poseStack.popPose()
    }

    override fun getTextureLocation(entity: LilithEntity): ResourceLocation {
        return Witchery.id("textures/entity/lilith.png")
    }
}

/*
 * Renders a broom by copying the entity's yaw into a render state during extraction. In submit it
 * turns and flips the pose stack, then passes the broom model's root part to the collector with a
 * translucent render type. The push and pop around the model leave the super call, which submits
 * the base renderer's own extras, with the pose stack unchanged.
 */
package dev.evveto.witchery.client.renderer.entity

import com.mojang.blaze3d.vertex.PoseStack
import com.mojang.math.Axis
import dev.evveto.witchery.Witchery
import dev.evveto.witchery.client.model.BroomEntityModel
import dev.evveto.witchery.content.entity.BroomEntity
import net.minecraft.client.renderer.SubmitNodeCollector
import net.minecraft.client.renderer.entity.EntityRenderer
import net.minecraft.client.renderer.entity.EntityRendererProvider
import net.minecraft.client.renderer.entity.state.EntityRenderState
import net.minecraft.client.renderer.rendertype.RenderTypes
import net.minecraft.client.renderer.state.level.CameraRenderState
import net.minecraft.client.renderer.texture.OverlayTexture

/** Draws a flying broom as its item is drawn: the broom model in its texture, turned to the broom's heading. */
class BroomEntityRenderer(context: EntityRendererProvider.Context) : EntityRenderer<BroomEntity, BroomEntityRenderer.BroomRenderState>(context) {
    /**
     * Baked once per renderer, straight from the layer definition rather than through the
     * context's baked layers.
     */
    private val model = BroomEntityModel(BroomEntityModel.createBodyLayer().bakeRoot())

    class BroomRenderState : EntityRenderState() {
        var yRot = 0f
    }

    override fun createRenderState() = BroomRenderState()

    override fun extractRenderState(entity: BroomEntity, state: BroomRenderState, partialTick: Float) {
        super.extractRenderState(entity, state, partialTick)
        state.yRot = entity.yRot
    }

    override fun submit(state: BroomRenderState, poseStack: PoseStack, submitNodeCollector: SubmitNodeCollector, camera: CameraRenderState) {
        poseStack.pushPose()
        // A yaw of 0 gives a 180° turn and a yaw of 90 gives 90°; the scale on the next line then
        // flips X and Y to turn the model's Y-down axes the right way up.
        poseStack.mulPose(Axis.YP.rotationDegrees(180f - state.yRot))
        poseStack.scale(-1f, -1f, 1f)
        submitNodeCollector.submitModelPart(model.root(), poseStack, RenderTypes.entityTranslucent(Witchery.id("textures/entity/broom.png")),
            state.lightCoords, OverlayTexture.NO_OVERLAY, null)
        poseStack.popPose()
        super.submit(state, poseStack, submitNodeCollector, camera)
    }
}

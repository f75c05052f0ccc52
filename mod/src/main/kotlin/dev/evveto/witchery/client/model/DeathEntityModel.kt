/*
 * Poses Death from its render state. setupAnim turns the head to the look, bobs the forward right
 * arm with age and swings the left arm with the walk. translateToHand then places held items along
 * whichever arm was posed. It reads the arm's current rotation, so it gives the right spot only
 * after setupAnim has run for the same state. The field names must match the parts built in
 * createBodyLayer.
 */
package dev.evveto.witchery.client.model

import com.mojang.blaze3d.vertex.PoseStack
import dev.evveto.witchery.Witchery
import dev.evveto.witchery.client.renderer.entity.DeathEntityRenderer
import net.minecraft.client.model.ArmedModel
import net.minecraft.client.model.EntityModel
import net.minecraft.client.model.geom.ModelLayerLocation
import net.minecraft.client.model.geom.ModelPart
import net.minecraft.client.model.geom.PartPose
import net.minecraft.client.model.geom.builders.CubeListBuilder
import net.minecraft.client.model.geom.builders.LayerDefinition
import net.minecraft.client.model.geom.builders.MeshDefinition
import net.minecraft.client.renderer.rendertype.RenderTypes
import net.minecraft.util.Mth
import net.minecraft.world.entity.HumanoidArm

/**
 * Death: a hooded skull over a long robe with thin arms, the right one held forward to carry its
 * scythe. Held items hang from the hand at the end of each arm.
 */
class DeathEntityModel(root: ModelPart) :
    EntityModel<DeathEntityRenderer.DeathRenderState>(root, RenderTypes::entityTranslucent), ArmedModel<DeathEntityRenderer.DeathRenderState> {
    private val head = root.getChild("head")
    private val rightArm = root.getChild("right_arm")
    private val leftArm = root.getChild("left_arm")

    override fun setupAnim(state: DeathEntityRenderer.DeathRenderState) {
        super.setupAnim(state)
        head.yRot = state.yRot * Mth.DEG_TO_RAD
        head.xRot = state.xRot * Mth.DEG_TO_RAD
        // The right arm stays tilted about -0.6 radians forward and drifts 0.05 either way. With
        // ageInTicks scaled by 0.05, one cycle lasts about 126 ticks.
        rightArm.xRot = -0.6f + Mth.sin(state.ageInTicks * 0.05f) * 0.05f
        // The swing is 0.5 times walkAnimationSpeed, so at a speed of 0 this arm hangs straight.
        leftArm.xRot = Mth.cos(state.walkAnimationPos * 0.6662f) * 0.5f * state.walkAnimationSpeed
    }

    /**
     * translateAndRotate applies the arm's pivot and the rotation set in setupAnim, so the item
     * follows the arm's present pose.
     */
    override fun translateToHand(state: DeathEntityRenderer.DeathRenderState, arm: HumanoidArm, poseStack: PoseStack) {
        (if (arm == HumanoidArm.RIGHT) rightArm else leftArm).translateAndRotate(poseStack)
        // The hand is at the arm's end, 10 pixels below its shoulder pivot.
        poseStack.translate(0f, 0.625f, 0f)
    }

    companion object {
        val LAYER_LOCATION = ModelLayerLocation(Witchery.id("death"), "main")

        fun createBodyLayer(): LayerDefinition {
            val mesh = MeshDefinition()
            val root = mesh.root
            // The second box, 9 pixels wide, wraps the 8-pixel skull by half a pixel on each side.
            // It takes its own texture from column 32 and forms the hood.
            root.addOrReplaceChild(
                "head", CubeListBuilder.create().texOffs(0, 0).addBox(-4f, -8f, -4f, 8f, 8f, 8f).texOffs(32, 0).addBox(-4.5f, -8.5f, -4.5f, 9f, 9f, 9f),
                PartPose.ZERO
            )
            root.addOrReplaceChild("robe", CubeListBuilder.create().texOffs(16, 20).addBox(-4f, 0f, -3f, 8f, 24f, 6f), PartPose.ZERO)
            root.addOrReplaceChild("right_arm", CubeListBuilder.create().texOffs(44, 20).addBox(-1f, -2f, -1f, 2f, 12f, 2f), PartPose.offset(-5f, 2f, 0f))
            root.addOrReplaceChild("left_arm", CubeListBuilder.create().texOffs(44, 20).mirror().addBox(-1f, -2f, -1f, 2f, 12f, 2f), PartPose.offset(5f, 2f, 0f))
            return LayerDefinition.create(mesh, 64, 64)
        }
    }
}

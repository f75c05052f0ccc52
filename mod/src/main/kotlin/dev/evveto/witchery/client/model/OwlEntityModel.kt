/*
 * Poses the owl from its render state in one of three exclusive branches, chosen in the order
 * flying, then sitting, then walking. The method relies on super.setupAnim putting every part back
 * to its built pose each frame. Without that reset, the sitting branch's additions to body and
 * head y would pile up every frame. That reset does not cover visibility, so the legs are made
 * visible explicitly before the branches.
 */
package dev.evveto.witchery.client.model

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.client.renderer.entity.owl.OwlRenderState
import net.minecraft.client.model.EntityModel
import net.minecraft.client.model.geom.ModelLayerLocation
import net.minecraft.client.model.geom.ModelPart
import net.minecraft.client.model.geom.PartPose
import net.minecraft.client.model.geom.builders.CubeListBuilder
import net.minecraft.client.model.geom.builders.LayerDefinition
import net.minecraft.client.model.geom.builders.MeshDefinition
import net.minecraft.client.renderer.rendertype.RenderTypes
import net.minecraft.util.Mth

/**
 * The owl: a round body with a head, two wings, a tail and two legs. Flying it beats its wings
 * and tucks its legs; sitting it folds its legs under it; standing its legs step with the walk.
 */
class OwlEntityModel(root: ModelPart) : EntityModel<OwlRenderState>(root, RenderTypes::entityTranslucent) {
    private val body = root.getChild("body")
    private val head = root.getChild("head")
    private val rightWing = root.getChild("right_wing")
    private val leftWing = root.getChild("left_wing")
    private val rightLeg = root.getChild("right_leg")
    private val leftLeg = root.getChild("left_leg")

    override fun setupAnim(state: OwlRenderState) {
        super.setupAnim(state)
        head.yRot = state.yRot * Mth.DEG_TO_RAD
        head.xRot = state.xRot * Mth.DEG_TO_RAD
        // Without these two lines, legs hidden while sitting would stay hidden after the owl
        // stands or takes off.
        rightLeg.visible = true
        leftLeg.visible = true
        when {
            // Flying is checked first, so an owl flagged as both flying and sitting gets the
            // flight pose.
            state.isFlying -> {
                // beat spans ±0.8 and repeats every 2π divided by 1.3, about 4.8 ticks. The right
                // wing's zRot therefore swings between 0.4 and 2.0 radians, and the left wing
                // mirrors it with the opposite sign.
                val beat = Mth.sin(state.ageInTicks * 1.3f) * 0.8f
                rightWing.zRot = 1.2f + beat
                leftWing.zRot = -1.2f - beat
                rightLeg.xRot = 0.8f
                leftLeg.xRot = 0.8f
            }
            state.isSitting -> {
                // Model y grows downward, so adding 1 lowers the body and head by a pixel. The
                // tail is a child of the body and drops with it.
                body.y += 1f
                head.y += 1f
                rightLeg.visible = false
                leftLeg.visible = false
            }
            else -> {
                rightLeg.xRot = Mth.cos(state.walkAnimationPos * 0.6662f) * 1.4f * state.walkAnimationSpeed
                // Adding π to the phase makes the left leg's cosine the negative of the right's,
                // so the legs step in turn.
                leftLeg.xRot = Mth.cos(state.walkAnimationPos * 0.6662f + Mth.PI) * 1.4f * state.walkAnimationSpeed
            }
        }
    }

    companion object {
        val LAYER_LOCATION = ModelLayerLocation(Witchery.id("owl"), "main")

        fun createBodyLayer(): LayerDefinition {
            val mesh = MeshDefinition()
            val root = mesh.root
            val body = root.addOrReplaceChild("body", CubeListBuilder.create().texOffs(0, 12).addBox(-2.5f, -3f, -2f, 5f, 6f, 4f), PartPose.offset(0f, 18.5f, 0f))
            // The tail is built as a child of the body, so it follows the body's position. Its own
            // 0.6-radian turn about x tilts it backward.
            body.addOrReplaceChild("tail", CubeListBuilder.create().texOffs(18, 12).addBox(-1.5f, 0f, 0f, 3f, 3f, 1f), PartPose.offsetAndRotation(0f, 2f, 1.5f, 0.6f, 0f, 0f))
            root.addOrReplaceChild("head", CubeListBuilder.create().texOffs(0, 0).addBox(-2.5f, -4f, -2.5f, 5f, 4f, 5f), PartPose.offset(0f, 15.5f, 0f))
            root.addOrReplaceChild("right_wing", CubeListBuilder.create().texOffs(20, 0).addBox(-1f, 0f, -2f, 1f, 5f, 4f), PartPose.offset(-2.5f, 16f, 0f))
            root.addOrReplaceChild("left_wing", CubeListBuilder.create().texOffs(20, 0).mirror().addBox(0f, 0f, -2f, 1f, 5f, 4f), PartPose.offset(2.5f, 16f, 0f))
            root.addOrReplaceChild("right_leg", CubeListBuilder.create().texOffs(0, 22).addBox(-0.5f, 0f, -1f, 1f, 3f, 1f), PartPose.offset(-1f, 21f, 0f))
            root.addOrReplaceChild("left_leg", CubeListBuilder.create().texOffs(0, 22).addBox(-0.5f, 0f, -1f, 1f, 3f, 1f), PartPose.offset(1f, 21f, 0f))
            return LayerDefinition.create(mesh, 32, 32)
        }
    }
}

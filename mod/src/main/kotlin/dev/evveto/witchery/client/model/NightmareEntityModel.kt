/*
 * Poses the nightmare from its own render state. The head follows the look, and one cosine of the
 * walk drives both arms and legs, with the arms held out reaching forward. The five fields must
 * match the part names built in createBodyLayer.
 */
package dev.evveto.witchery.client.model

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.client.renderer.entity.NightmareEntityRenderer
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
 * The nightmare: a gaunt humanoid with long arms reaching forward. The head follows the look,
 * arms and legs swing with the walk.
 */
class NightmareEntityModel(root: ModelPart) :
    EntityModel<NightmareEntityRenderer.NightmareRenderState>(root, RenderTypes::entityTranslucent) {
    private val head = root.getChild("head")
    private val rightArm = root.getChild("right_arm")
    private val leftArm = root.getChild("left_arm")
    private val rightLeg = root.getChild("right_leg")
    private val leftLeg = root.getChild("left_leg")

    override fun setupAnim(state: NightmareEntityRenderer.NightmareRenderState) {
        super.setupAnim(state)
        head.yRot = state.yRot * Mth.DEG_TO_RAD
        head.xRot = state.xRot * Mth.DEG_TO_RAD
        // swing runs from minus to plus walkAnimationSpeed and is 0 when standing still, which
        // leaves the arms at their reach and the legs straight.
        val swing = Mth.cos(state.walkAnimationPos * 0.6662f) * state.walkAnimationSpeed
        // At -1.4 radians the arm is raised about 80 degrees forward, and each arm rocks half a
        // swing around that angle, the right arm against the right leg. Example: speed 1 at
        // walkAnimationPos 0 gives a swing of 1, so the right arm is at -1.9, the left arm -0.9,
        // the right leg 1.4 and the left leg -1.4.
        rightArm.xRot = -1.4f - swing * 0.5f
        leftArm.xRot = -1.4f + swing * 0.5f
        rightLeg.xRot = swing * 1.4f
        leftLeg.xRot = -swing * 1.4f
    }

    companion object {
        val LAYER_LOCATION = ModelLayerLocation(Witchery.id("nightmare"), "main")

        fun createBodyLayer(): LayerDefinition {
            val mesh = MeshDefinition()
            val root = mesh.root
            root.addOrReplaceChild("head", CubeListBuilder.create().texOffs(0, 0).addBox(-4f, -8f, -4f, 8f, 8f, 8f), PartPose.ZERO)
            root.addOrReplaceChild("body", CubeListBuilder.create().texOffs(16, 16).addBox(-4f, 0f, -2f, 8f, 12f, 4f), PartPose.ZERO)
            // The arms are 16 pixels long, longer than the 12-pixel legs. The right arm spans x -7
            // to -5 and the left x 5 to 7, so both hang clear of the body's x -4 to 4.
            root.addOrReplaceChild("right_arm", CubeListBuilder.create().texOffs(40, 16).addBox(-2f, -2f, -1f, 2f, 16f, 2f), PartPose.offset(-5f, 2f, 0f))
            root.addOrReplaceChild("left_arm", CubeListBuilder.create().texOffs(40, 16).mirror().addBox(0f, -2f, -1f, 2f, 16f, 2f), PartPose.offset(5f, 2f, 0f))
            root.addOrReplaceChild("right_leg", CubeListBuilder.create().texOffs(0, 16).addBox(-2f, 0f, -2f, 4f, 12f, 4f), PartPose.offset(-2f, 12f, 0f))
            root.addOrReplaceChild("left_leg", CubeListBuilder.create().texOffs(0, 16).mirror().addBox(-2f, 0f, -2f, 4f, 12f, 4f), PartPose.offset(2f, 12f, 0f))
            return LayerDefinition.create(mesh, 64, 32)
        }
    }
}

/*
 * Poses the werewolf from its render state. The head turns with the look unless isHowling
 * overrides its pitch, and one swing value drives both arms and legs. It renders with the cutout
 * render type. The field names must match the parts built in createBodyLayer.
 */
package dev.evveto.witchery.client.model

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.client.renderer.entity.WerewolfEntityRenderer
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
 * The werewolf: a wolf's head with snout on a hunched man's body, long arms and two legs. The head
 * follows the look, or is thrown back while it howls; arms and legs swing with the walk.
 */
class WerewolfEntityModel(root: ModelPart) : EntityModel<WerewolfEntityRenderer.WerewolfState>(root, RenderTypes::entityCutout) {
    private val head = root.getChild("head")
    private val rightArm = root.getChild("right_arm")
    private val leftArm = root.getChild("left_arm")
    private val rightLeg = root.getChild("right_leg")
    private val leftLeg = root.getChild("left_leg")

    override fun setupAnim(state: WerewolfEntityRenderer.WerewolfState) {
        super.setupAnim(state)
        head.yRot = state.yRot * Mth.DEG_TO_RAD
        // While howling, the pitch is fixed at -π/3, about 60 degrees back, and xRot is ignored;
        // the yaw still follows the look.
        head.xRot = if (state.isHowling) -Mth.PI / 3f else state.xRot * Mth.DEG_TO_RAD
        // The swing is 0.7 times walkAnimationSpeed. At speed 1 and position 0 the right arm gets
        // -0.7, the left arm 0.7, the right leg 0.7 and the left leg -0.7, so each arm moves
        // against the leg on its side.
        val swing = Mth.cos(state.walkAnimationPos * 0.6662f) * 1.4f * state.walkAnimationSpeed * 0.5f
        rightArm.xRot = -swing
        leftArm.xRot = swing
        rightLeg.xRot = swing
        leftLeg.xRot = -swing
    }

    companion object {
        val LAYER_LOCATION = ModelLayerLocation(Witchery.id("werewolf"), "main")

        fun createBodyLayer(): LayerDefinition {
            val mesh = MeshDefinition()
            val root = mesh.root
            // The second box is the snout, spanning z -8 to -4 in front of the 8-pixel skull.
            root.addOrReplaceChild("head", CubeListBuilder.create().texOffs(0, 0).addBox(-4f, -8f, -4f, 8f, 8f, 8f)
                .texOffs(32, 0).addBox(-2f, -4f, -8f, 4f, 4f, 4f), PartPose.offset(0f, -2f, -2f))
            // The body is turned 0.3 radians about x, which swings its lower end backward.
            // setupAnim never changes this, so the body stays hunched.
            root.addOrReplaceChild("body", CubeListBuilder.create().texOffs(16, 16).addBox(-5f, 0f, -3f, 10f, 14f, 6f),
                PartPose.offsetAndRotation(0f, -2f, -2f, 0.3f, 0f, 0f))
            root.addOrReplaceChild("right_arm", CubeListBuilder.create().texOffs(48, 16).addBox(-3f, -2f, -2f, 4f, 16f, 4f), PartPose.offset(-6f, 0f, -2f))
            root.addOrReplaceChild("left_arm", CubeListBuilder.create().texOffs(48, 16).mirror().addBox(-1f, -2f, -2f, 4f, 16f, 4f), PartPose.offset(6f, 0f, -2f))
            root.addOrReplaceChild("right_leg", CubeListBuilder.create().texOffs(0, 16).addBox(-2f, 0f, -2f, 4f, 12f, 4f), PartPose.offset(-2.5f, 12f, 1f))
            root.addOrReplaceChild("left_leg", CubeListBuilder.create().texOffs(0, 16).mirror().addBox(-2f, 0f, -2f, 4f, 12f, 4f), PartPose.offset(2.5f, 12f, 1f))
            return LayerDefinition.create(mesh, 64, 64)
        }
    }
}

/*
 * Poses Lilith from a plain living-entity render state. The head takes the look's yaw and pitch in
 * radians, and the legs swing against each other with the walk. The arms and wings keep the pose
 * built in createBodyLayer. It renders with a cutout render type rather than a translucent one.
 * Parts are fetched by the names createBodyLayer gives them, so a rename must change both places.
 */
package dev.evveto.witchery.client.model

import dev.evveto.witchery.Witchery
import net.minecraft.client.model.EntityModel
import net.minecraft.client.model.geom.ModelLayerLocation
import net.minecraft.client.model.geom.ModelPart
import net.minecraft.client.model.geom.PartPose
import net.minecraft.client.model.geom.builders.CubeListBuilder
import net.minecraft.client.model.geom.builders.LayerDefinition
import net.minecraft.client.model.geom.builders.MeshDefinition
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState
import net.minecraft.client.renderer.rendertype.RenderTypes
import net.minecraft.util.Mth

/**
 * Lilith: a tall woman's head, body, arms, legs and a pair of folded wings. The head follows the
 * look and the legs swing with the walk.
 */
class LilithEntityModel(root: ModelPart) : EntityModel<LivingEntityRenderState>(root, RenderTypes::entityCutout) {
    private val head = root.getChild("head")
    private val rightLeg = root.getChild("right_leg")
    private val leftLeg = root.getChild("left_leg")

    override fun setupAnim(state: LivingEntityRenderState) {
        super.setupAnim(state)
        head.yRot = state.yRot * Mth.DEG_TO_RAD
        head.xRot = state.xRot * Mth.DEG_TO_RAD
        // The swing is 1.4 times half of walkAnimationSpeed. At speed 1 and walkAnimationPos 0 the
        // right leg tilts 0.7 radians. The cycle repeats every 2π divided by 0.6662, about 9.4
        // units of walk position.
        rightLeg.xRot = Mth.cos(state.walkAnimationPos * 0.6662f) * 1.4f * state.walkAnimationSpeed * 0.5f
        // Negating the right leg's angle keeps the legs exactly opposite, the same result as
        // shifting the cosine by π.
        leftLeg.xRot = -rightLeg.xRot
    }

    companion object {
        val LAYER_LOCATION = ModelLayerLocation(Witchery.id("lilith"), "main")

        fun createBodyLayer(): LayerDefinition {
            val mesh = MeshDefinition()
            val root = mesh.root
            root.addOrReplaceChild("head", CubeListBuilder.create().texOffs(0, 0).addBox(-4f, -8f, -4f, 8f, 8f, 8f), PartPose.ZERO)
            root.addOrReplaceChild("body", CubeListBuilder.create().texOffs(16, 16).addBox(-4f, 0f, -2f, 8f, 12f, 4f), PartPose.ZERO)
            root.addOrReplaceChild("right_arm", CubeListBuilder.create().texOffs(40, 16).addBox(-3f, -2f, -2f, 4f, 12f, 4f), PartPose.offset(-5f, 2f, 0f))
            root.addOrReplaceChild("left_arm", CubeListBuilder.create().texOffs(40, 16).mirror().addBox(-1f, -2f, -2f, 4f, 12f, 4f), PartPose.offset(5f, 2f, 0f))
            // The wings are one flat panel, 16 by 16 pixels and one pixel deep, placed at z 2,
            // just behind the back face of the body.
            root.addOrReplaceChild("wings", CubeListBuilder.create().texOffs(0, 32).addBox(-8f, 0f, 0f, 16f, 16f, 1f), PartPose.offset(0f, 1f, 2f))
            root.addOrReplaceChild("right_leg", CubeListBuilder.create().texOffs(0, 16).addBox(-2f, 0f, -2f, 4f, 12f, 4f), PartPose.offset(-1.9f, 12f, 0f))
            root.addOrReplaceChild("left_leg", CubeListBuilder.create().texOffs(0, 16).mirror().addBox(-2f, 0f, -2f, 4f, 12f, 4f), PartPose.offset(1.9f, 12f, 0f))
            return LayerDefinition.create(mesh, 64, 64)
        }
    }
}

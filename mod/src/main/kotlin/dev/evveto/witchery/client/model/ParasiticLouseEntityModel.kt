/*
 * Builds and animates the louse. Six leg parts are made in a loop and collected in a fixed order
 * by the legs field. Each frame, every leg sweeps sideways on a cosine whose phase is shifted by
 * its index. Body and head keep their built pose.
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

/** The louse: a flat body with a small head and three legs a side, which scuttle as it walks. */
class ParasiticLouseEntityModel(root: ModelPart) : EntityModel<LivingEntityRenderState>(root, RenderTypes::entityTranslucent) {
    /**
     * flatMap gives right_leg_0, left_leg_0, right_leg_1, left_leg_1, right_leg_2, left_leg_2, so
     * even indices are right legs and odd indices are left legs. The count of 3 must match the
     * loop in createBodyLayer.
     */
    private val legs = (0 until 3).flatMap { listOf(root.getChild("right_leg_$it"), root.getChild("left_leg_$it")) }

    override fun setupAnim(state: LivingEntityRenderState) {
        super.setupAnim(state)
        legs.forEachIndexed { i, leg ->
            leg.yRot = Mth.cos(state.walkAnimationPos * 1.5f + i * Mth.PI / 2f) * 0.4f * state.walkAnimationSpeed
        }
    }

    companion object {
        val LAYER_LOCATION = ModelLayerLocation(Witchery.id("parasitic_louse"), "main")

        fun createBodyLayer(): LayerDefinition {
            val mesh = MeshDefinition()
            val root = mesh.root
            root.addOrReplaceChild("body", CubeListBuilder.create().texOffs(0, 0).addBox(-2f, -2f, -3f, 4f, 2f, 6f), PartPose.offset(0f, 23f, 0f))
            root.addOrReplaceChild("head", CubeListBuilder.create().texOffs(0, 8).addBox(-1f, -1f, -2f, 2f, 2f, 2f), PartPose.offset(0f, 22f, -3f))
            for (i in 0 until 3) {
                // z takes the values -1.5, 0 and 1.5, which spaces the leg pairs along the body's
                // length from z -3 to 3.
                val z = -1.5f + i * 1.5f
                root.addOrReplaceChild("right_leg_$i", CubeListBuilder.create().texOffs(8, 8).addBox(-3f, 0f, -0.5f, 3f, 1f, 1f), PartPose.offset(-2f, 22f, z))
                root.addOrReplaceChild("left_leg_$i", CubeListBuilder.create().texOffs(8, 8).addBox(0f, 0f, -0.5f, 3f, 1f, 1f), PartPose.offset(2f, 22f, z))
            }
            return LayerDefinition.create(mesh, 16, 16)
        }
    }
}

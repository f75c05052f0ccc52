/*
 * Builds and animates a translucent floating-ghost model with four parts: head, body and two arms.
 * createBodyLayer defines the mesh on a 128x128 texture. The constructor then looks up the same
 * child names, so those names must match in both places. setupAnim takes a ghost render state,
 * converts its look angles from degrees to radians for the head, and adds small sine and cosine
 * sways driven by ageInTicks to every part.
 */
package dev.evveto.witchery.client.model

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.client.renderer.entity.AbstractGhostRenderState

import net.minecraft.client.model.EntityModel
import net.minecraft.client.model.geom.ModelLayerLocation
import net.minecraft.client.model.geom.ModelPart
import net.minecraft.client.model.geom.PartPose
import net.minecraft.client.model.geom.builders.CubeDeformation
import net.minecraft.client.model.geom.builders.CubeListBuilder
import net.minecraft.client.model.geom.builders.LayerDefinition
import net.minecraft.client.model.geom.builders.MeshDefinition
import net.minecraft.client.renderer.rendertype.RenderTypes
import net.minecraft.util.Mth

/**
 * The child lookups below depend on createBodyLayer having added parts named exactly "body",
 * "head", "lArm" and "rArm".
 */
class PoltergeistEntityModel(val root: ModelPart) :
    EntityModel<AbstractGhostRenderState>(root, { RenderTypes.entityTranslucent(it) }) {
    val body = root.getChild("body")
    val head = root.getChild("head")
    val lArm = root.getChild("lArm")
    val rArm = root.getChild("rArm")
    // Every rotation here is assigned outright rather than accumulated, so nothing drifts between
    // calls. The one exception is head.xRot, which gets an extra term added right after it is
    // assigned.
    override fun setupAnim(state: AbstractGhostRenderState) {
        val ageInTicks = state.ageInTicks
        // State angles are in degrees and model rotations are in radians, so for example a 90
        // degree pitch becomes about 1.571.
        head.xRot = state.xRot * (Math.PI.toFloat() / 180f)
        head.yRot = state.yRot * (Math.PI.toFloat() / 180f)
        head.zRot = Mth.sin(ageInTicks * 0.05f) * 0.05f
        // This nod is added on top of the look pitch, so it must come after the assignment above
        // or it would be overwritten.
        head.xRot += Mth.sin(ageInTicks * 0.1f) * 0.03f

        // The arms are held forward at -1 radian, about -57 degrees, and sway by ±0.1. At a rate
        // of 0.1 per tick, one sway cycle takes about 63 ticks.
        lArm.xRot = -1 + Mth.cos(ageInTicks * 0.1f) * 0.1f
        lArm.zRot = 0.6f + Mth.sin(ageInTicks * 0.1f) * 0.05f
        // Adding π puts the right arm half a cycle behind the left. When the left arm is at -0.9,
        // the right is at -1.1.
        rArm.xRot = -1 + Mth.cos(ageInTicks * 0.1f + Math.PI.toFloat()) * 0.1f
        // This mirrors the left arm's 0.6 outward tilt with the opposite sign, so both arms splay
        // away from the body.
        rArm.zRot = -0.6f - Mth.sin(ageInTicks * 0.1f) * 0.05f

        // At the slower 0.05 rate, the body sway cycle takes about 126 ticks, and its 0.02
        // amplitude keeps it subtle.
        body.xRot = Mth.sin(ageInTicks * 0.05f) * 0.02f
    }


    companion object {
        /**
         * This location is the key under which createBodyLayer's definition must be registered for
         * the root passed to the constructor.
         */
        val LAYER_LOCATION = ModelLayerLocation(Witchery.id("poltergeist"), "main")

        fun createBodyLayer(): LayerDefinition {
            val meshdefinition = MeshDefinition()
            val partdefinition = meshdefinition.root

            // The pivot sits at y=1 with the box rising 8 above it, so head rotations turn around
            // the neck.
            partdefinition.addOrReplaceChild(
                "head",
                CubeListBuilder.create().texOffs(0, 0).addBox(
                    -4.0f, -8.0f, -4.0f, 8f, 8f, 8f,
                    CubeDeformation(0.0f)
                ),
                PartPose.offset(0.0f, 1.0f, 0.0f)
            )

            // A solid 4x4x12 box reaches 10 units forward (-z) from a shoulder pivot at x=-5. The
            // three boxes with a zero dimension are flat planes laid over the underside of the
            // arm.
            partdefinition.addOrReplaceChild(
                "rArm",
                CubeListBuilder.create().texOffs(0, 32).addBox(
                    -3.0F, -3.0F, -10.0F, 4F, 4F, 12F, CubeDeformation(0.0F)
                ).texOffs(0, 40).addBox(
                    1.0F, 1.0f, -10f, 0f, 4f, 12f, CubeDeformation(0.0F)
                ).texOffs(0, 36).addBox(
                    -3.0F, 1.0f, -10f, 0f, 4f, 12f, CubeDeformation(0.0F)
                ).texOffs(0, 56).addBox(
                    -3.0F, 1.0f, -8f, 4f, 4f, 0f, CubeDeformation(0.0F)
                ),
                PartPose.offset(-5f, 4F, 0F)
            )

            // This is the mirror of rArm across x, with the pivot at x=5 and every texture offset
            // shifted 32 in u.
            partdefinition.addOrReplaceChild(
                "lArm",
                CubeListBuilder.create().texOffs(32, 32).addBox(
                    -1.0F, -3.0F, -10.0F, 4F, 4F, 12F, CubeDeformation(0.0F)
                ).texOffs(32, 40).addBox(
                    3.0F, 1.0f, -10f, 0f, 4f, 12f, CubeDeformation(0.0F)
                ).texOffs(32, 36).addBox(
                    -1.0F, 1.0f, -10f, 0f, 4f, 12f, CubeDeformation(0.0F)
                ).texOffs(32, 56).addBox(
                    -1.0F, 1.0f, -8f, 4f, 4f, 0f, CubeDeformation(0.0F)
                ),
                PartPose.offset(5f, 4F, 0F)
            )

            // The pivot is at y=15 and the torso box spans 14 to 2 units above it. The four
            // zero-thickness planes below, at x=±4, z=-2 and z=2, form a hollow 8-tall skirt.
            partdefinition.addOrReplaceChild(
                "body",
                CubeListBuilder.create().texOffs(32, 0).addBox(
                    -4.0f, -14.0f, -2f, 8f, 12f, 4f, CubeDeformation(0.0f)
                ).texOffs(40, 20).addBox(
                    4f, -2f, -2f, 0f, 8f, 4f, CubeDeformation(0.0f)
                ).texOffs(32, 20).addBox(
                    -4f, -2f, -2f, 0f, 8f, 4f, CubeDeformation(0.0f)
                ).texOffs(36, 16).addBox(
                    -4f, -2f, -2f, 8f, 8f, 0f, CubeDeformation(0.0f)
                ).texOffs(0, 16).addBox(
                    -4f, -2f, 2f, 8f, 8f, 0f, CubeDeformation(0.0f)
                ),
                PartPose.offset(0f, 15F, 0F)
            )

            // Every texOffs above is measured in this 128x128 texture space.
            return LayerDefinition.create(meshdefinition, 128, 128)
        }
    }
}

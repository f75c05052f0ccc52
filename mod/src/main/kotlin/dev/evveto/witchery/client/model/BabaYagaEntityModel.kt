/*
 * Builds Baba Yaga's mesh from cuboids and poses it each frame. createBodyLayer lays out the parts
 * on a 64x64 texture under LAYER_LOCATION. The constructor then looks those parts up by the names
 * the mesh gave them. setupAnim first lets super reset the pose, then aims the head and swings the
 * legs from the renderer's state.
 */
package dev.evveto.witchery.client.model

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.client.renderer.entity.BabaYagaEntityRenderer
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
 * Baba Yaga: a crone's head with a long nose under a pointed hat, a robed body, arms and two legs.
 * The head follows the look and the legs swing with the walk.
 */
class BabaYagaEntityModel(root: ModelPart) : EntityModel<BabaYagaEntityRenderer.BabaRenderState>(root, RenderTypes::entityCutout) {
    /**
     * These names must match the ones in createBodyLayer, because getChild throws when a name is
     * missing. The legs are public, while the head is not.
     */
    private val head = root.getChild("head")
    val rightLeg: ModelPart = root.getChild("right_leg")
    val leftLeg: ModelPart = root.getChild("left_leg")

    override fun setupAnim(state: BabaYagaEntityRenderer.BabaRenderState) {
        super.setupAnim(state)
        // The state's rotations are in degrees, and ModelPart takes radians.
        head.yRot = state.yRot * Mth.DEG_TO_RAD
        head.xRot = state.xRot * Mth.DEG_TO_RAD
        // The swing follows the cosine of walk position: 0.6662 sets the stride rate, and 1.4 ×
        // speed × 0.5 sets its size. At speed 1 the leg peaks at ±0.7 rad (about 40°), and at
        // speed 0 it stays at 0.
        rightLeg.xRot = Mth.cos(state.walkAnimationPos * 0.6662f) * 1.4f * state.walkAnimationSpeed * 0.5f
        // Negating the right leg's angle puts the legs in opposite phase, so one steps forward as
        // the other steps back.
        leftLeg.xRot = -rightLeg.xRot
    }

    companion object {
        val LAYER_LOCATION = ModelLayerLocation(Witchery.id("baba_yaga"), "main")

        fun createBodyLayer(): LayerDefinition {
            val mesh = MeshDefinition()
            val root = mesh.root
            // The 8x10x8 head rises 10 above its pivot. The second box, 2x4x3, reaches from z -7
            // to -4, in front of the head's face at z -4.
            val head = root.addOrReplaceChild("head", CubeListBuilder.create().texOffs(0, 0).addBox(-4f, -10f, -4f, 8f, 10f, 8f)
                .texOffs(24, 0).addBox(-1f, -3f, -7f, 2f, 4f, 3f), PartPose.ZERO)
            // The hat is a child of the head, so it turns with it. Its 10x10 brim spans y -12 to
            // -10, just on the head's top at -10, and the 6x5x6 crown rises from -12 to -17.
            head.addOrReplaceChild("hat", CubeListBuilder.create().texOffs(0, 46).addBox(-5f, -12f, -5f, 10f, 2f, 10f)
                .texOffs(40, 46).addBox(-3f, -17f, -3f, 6f, 5f, 6f), PartPose.ZERO)
            root.addOrReplaceChild("body", CubeListBuilder.create().texOffs(16, 20).addBox(-4f, 0f, -3f, 8f, 18f, 6f), PartPose.ZERO)
            // Both arms are a single 16-wide bar tilted -0.75 rad (about 43°) about x. This part
            // is not named in the constructor, so setupAnim never moves it.
            root.addOrReplaceChild("arms", CubeListBuilder.create().texOffs(44, 22).addBox(-8f, -2f, -2f, 16f, 4f, 4f),
                PartPose.offsetAndRotation(0f, 3f, -1f, -0.75f, 0f, 0f))
            // The legs pivot at y 12, two units either side of centre. The left leg uses mirror()
            // so that the same texture region reads flipped.
            root.addOrReplaceChild("right_leg", CubeListBuilder.create().texOffs(0, 22).addBox(-2f, 0f, -2f, 4f, 12f, 4f), PartPose.offset(-2f, 12f, 0f))
            root.addOrReplaceChild("left_leg", CubeListBuilder.create().texOffs(0, 22).mirror().addBox(-2f, 0f, -2f, 4f, 12f, 4f), PartPose.offset(2f, 12f, 0f))
            // The texOffs values above assume this 64x64 texture.
            return LayerDefinition.create(mesh, 64, 64)
        }
    }
}

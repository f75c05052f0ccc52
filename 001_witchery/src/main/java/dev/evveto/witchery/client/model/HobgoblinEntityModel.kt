/*
 * Builds the hobgoblin's part tree on a 64×64 texture and poses it each frame from
 * HobgoblinRenderState. createBodyLayer defines every part under an empty "hob" pivot, and the
 * constructor looks the baked parts up by those same names, so a rename must be made in both
 * places. setupAnim assigns walk swing and idle nose and ear motion, then adds mining, eating and
 * praying offsets on top. translateToHand walks the same parent chain, so held items follow the
 * animated arm.
 */
package dev.evveto.witchery.client.model

import com.mojang.blaze3d.vertex.PoseStack

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.client.renderer.entity.HobgoblinEntityRenderer

import net.minecraft.client.model.ArmedModel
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
import net.minecraft.world.entity.HumanoidArm

/**
 * ArmedModel makes the renderer call translateToHand to place held items; parts draw with a
 * translucent entity render type.
 */
class HobgoblinEntityModel(val root: ModelPart) :
    EntityModel<HobgoblinEntityRenderer.HobgoblinRenderState>(root, RenderTypes::entityTranslucent),
    ArmedModel<HobgoblinEntityRenderer.HobgoblinRenderState> {

    companion object {
        fun createBodyLayer(): LayerDefinition {
            val meshdefinition = MeshDefinition()
            val partdefinition = meshdefinition.root

            // Holds no cubes and serves only as a pivot at y=24. Child offsets are relative to
            // their parent's pivot, with negative y going up, so the head sits 13 units above it.
            val hob = partdefinition.addOrReplaceChild(
                "hob",
                CubeListBuilder.create(),
                PartPose.offset(0.0f, 24.0f, 0.0f)
            )

            val head = hob.addOrReplaceChild(
                "head",
                CubeListBuilder.create().texOffs(0, 0).addBox(-4.0f, -6.0f, -4.0f, 8.0f, 6.0f, 8.0f, CubeDeformation(0.0f)),
                PartPose.offset(0.0f, -13.0f, 0.0f)
            )

            // Sits on the +x side, and rEar2 mirrors it at x=-3.6. The 0.1745 rad z tilt (about
            // 10°) is also the rest value that setupAnim sways around.
            val rEar = head.addOrReplaceChild(
                "rEar",
                CubeListBuilder.create().texOffs(33, 26)
                    .addBox(0.0f, -2.0f, -0.5f, 4.0f, 2.0f, 1.0f, CubeDeformation(0.0f))
                    .texOffs(24, 6)
                    .addBox(0.0f, 0.0f, -0.5f, 3.0f, 1.0f, 1.0f, CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(3.6f, -3.0f, 0.5f, 0.0f, 0.0f, 0.1745f)
            )

            // The -0.4363 rad tilt (about -25°) is repeated as the base in setupAnim's nose sway,
            // so change both together.
            val nose = head.addOrReplaceChild(
                "nose",
                CubeListBuilder.create().texOffs(32, 6)
                    .addBox(-1.5f, -0.25f, -1.75f, 3.0f, 3.0f, 3.0f, CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(0.0f, -0.75f, -4.25f, -0.4363f, 0.0f, 0.0f)
            )

            // Not looked up by the constructor; as a child of nose, it follows the nose's sway.
            nose.addOrReplaceChild(
                "cube_r1",
                CubeListBuilder.create().texOffs(33, 12)
                    .addBox(-2.0f, -3.0f, 0.0f, 3.0f, 3.0f, 2.0f, CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(0.5f, -0.25f, -1.75f, -0.4363f, 0.0f, 0.0173f)
            )

            val rEar2 = head.addOrReplaceChild(
                "rEar2",
                CubeListBuilder.create().texOffs(10, 26)
                    .addBox(-4.0f, -2.0f, -0.5f, 4.0f, 2.0f, 1.0f, CubeDeformation(0.0f))
                    .texOffs(18, 14)
                    .addBox(-3.0f, 0.0f, -0.5f, 3.0f, 1.0f, 1.0f, CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(-3.6f, -3.0f, 0.5f, 0.0f, 0.0f, -0.1745f)
            )

            val body = hob.addOrReplaceChild(
                "body",
                CubeListBuilder.create().texOffs(0, 14)
                    .addBox(-3.0f, -3.0f, -3.0f, 6.0f, 6.0f, 6.0f, CubeDeformation(0.0f)),
                PartPose.offset(0.0f, -10.0f, 0.0f)
            )

            val lArm = body.addOrReplaceChild(
                "lArm",
                CubeListBuilder.create().texOffs(24, 14)
                    .addBox(0.0f, -1.0f, -1.5f, 3.0f, 6.0f, 3.0f, CubeDeformation(0.0f)),
                PartPose.offset(3.0f, -1.5f, 0.0f)
            )

            // The -0.01 deformation shrinks these boxes slightly inward from the arm box they
            // touch. bone2 mirrors this with opposite x and rotation.
            val bone = lArm.addOrReplaceChild(
                "bone",
                CubeListBuilder.create().texOffs(33, 20)
                    .addBox(-0.25f, -1.5f, -1.5f, 2.0f, 3.0f, 3.0f, CubeDeformation(-0.01f))
                    .texOffs(0, 4)
                    .addBox(-1.25f, -0.5f, -1.5f, 1.0f, 1.0f, 3.0f, CubeDeformation(-0.01f)),
                PartPose.offsetAndRotation(1.25f, 5.5f, 0.0f, 0.0f, 0.0f, 0.4363f)
            )

            val rArm = body.addOrReplaceChild(
                "rArm",
                CubeListBuilder.create().texOffs(21, 23)
                    .addBox(-3.0f, -1.0f, -1.5f, 3.0f, 6.0f, 3.0f, CubeDeformation(0.0f)),
                PartPose.offset(-3.0f, -1.5f, 0.0f)
            )

            val bone2 = rArm.addOrReplaceChild(
                "bone2",
                CubeListBuilder.create().texOffs(0, 32)
                    .addBox(-1.75f, -1.5f, -1.5f, 2.0f, 3.0f, 3.0f, CubeDeformation(-0.01f))
                    .texOffs(0, 0)
                    .addBox(0.25f, -0.5f, -1.5f, 1.0f, 1.0f, 3.0f, CubeDeformation(-0.01f)),
                PartPose.offsetAndRotation(-1.25f, 5.5f, 0.0f, 0.0f, 0.0f, -0.4363f)
            )

            // Both legs hang from body, not hob, so any body.yRot also turns them; the mining
            // twist relies on this.
            val lLeg = body.addOrReplaceChild(
                "lLeg",
                CubeListBuilder.create().texOffs(30, 29)
                    .addBox(-1.5f, 1.0f, -1.0f, 3.0f, 5.0f, 3.0f, CubeDeformation(0.0f))
                    .texOffs(24, 0)
                    .addBox(-1.5f, 6.0f, -2.0f, 3.0f, 2.0f, 4.0f, CubeDeformation(0.0f)),
                PartPose.offset(1.5f, 2.0f, -0.5f)
            )

            val lLeg2 = body.addOrReplaceChild(
                "lLeg2",
                CubeListBuilder.create().texOffs(11, 29)
                    .addBox(-1.5f, 1.0f, -1.0f, 3.0f, 5.0f, 3.0f, CubeDeformation(0.0f))
                    .texOffs(0, 26)
                    .addBox(-1.5f, 6.0f, -2.0f, 3.0f, 2.0f, 4.0f, CubeDeformation(0.0f)),
                PartPose.offset(-1.5f, 2.0f, -0.5f)
            )

            // The texture size must cover every texOffs region used above.
            return LayerDefinition.create(meshdefinition, 64, 64)
        }

        val LAYER_LOCATION = ModelLayerLocation(Witchery.id("hobgoblin"), "main")
        /**
         * Speeds up the walk cycle, so limbs swing 2.5 times more often per unit of
         * walkAnimationPos.
         */
        private const val SWING_FREQUENCY_SCALE = 2.5f
    }

    /**
     * Each lookup uses the names from createBodyLayer; the parent chain here must match the one
     * built there.
     */
    private val hob = root.getChild("hob")
    private val head = hob.getChild("head")
    private val rEar = head.getChild("rEar")
    private val nose = head.getChild("nose")
    private val rEar2 = head.getChild("rEar2")
    private val body = hob.getChild("body")
    private val lArm = body.getChild("lArm")
    private val bone = lArm.getChild("bone")
    private val rArm = body.getChild("rArm")
    private val bone2 = rArm.getChild("bone2")
    private val lLeg = body.getChild("lLeg")
    private val lLeg2 = body.getChild("lLeg2")

    override fun setupAnim(state: HobgoblinEntityRenderer.HobgoblinRenderState) {
        // body.yRot, arm zRot and yRot, and leg yRot are never assigned below, only added to.
        // Their values each frame therefore depend on what this call leaves in place.
        super.setupAnim(state)

        // Converts degrees to radians; for example, a yRot of 90 gives about 1.571.
        head.yRot = state.yRot * (Math.PI / 180f).toFloat()
        head.xRot = state.xRot * (Math.PI / 180f).toFloat()

        val limbSwing = state.walkAnimationPos
        val limbSwingAmount = state.walkAnimationSpeed

        // With walkAnimationPos 1, freq = 0.6662 × 2.5 ≈ 1.666 rad.
        val freq = limbSwing * 0.6662f * SWING_FREQUENCY_SCALE
        val swing = 1.0f * limbSwingAmount

        lArm.xRot = Mth.cos(freq) * swing
        // Adding π puts the right arm in opposite phase to the left arm.
        rArm.xRot = Mth.cos(freq + Math.PI) * swing
        // Each leg swings opposite its same-side arm with 1.2× the arm amplitude. A walk speed of
        // 0 stops all limb swing.
        lLeg.xRot = Mth.cos(freq + Math.PI) * 1.2f * limbSwingAmount
        lLeg2.xRot = Mth.cos(freq) * 1.2f * limbSwingAmount

        val t = state.ageInTicks
        nose.xRot = -0.4363f + Mth.sin(t * 0.1) * 0.05f
        // The ears use opposite signs, so they flap out and in together, symmetrically.
        rEar.zRot = 0.1745f + Mth.sin(t * 0.08) * 0.05f
        rEar2.zRot = -0.1745f - Mth.sin(t * 0.08) * 0.05f

        // progress runs from 0 to 1 every 16 ticks and is cubed, so s stays low for most of the
        // cycle, then peaks at 1 near progress 0.79. For example, ageInTicks 20 gives progress
        // 0.25, eased 0.0156 and s ≈ 0.049.
        if (state.isMining()) {
            val speedScale = 16.0f
            val progress = (state.ageInTicks % speedScale) / speedScale
            val eased = progress * progress * progress
            val s = Mth.sin(eased * Math.PI)

            // Adds to the walk swing already set, raising the right arm forward.
            rArm.xRot += -s * 1.2f
            rArm.zRot += -s * 0.1f
            rArm.yRot += s * 0.25f

            // The legs turn back by the same amount the body turns, so the twist cancels for them
            // and they keep facing forward.
            val mineTwist = s * 0.15f
            body.yRot += mineTwist
            lLeg.yRot -= mineTwist
            lLeg2.yRot -= mineTwist
        }

        // These flags are checked independently. If several are set, their offsets add together.
        if (state.isEating()) {
            val tick = state.ageInTicks
            val eatBob = Mth.sin(tick * 0.6) * 0.15f
            head.xRot += eatBob

            // Holds the left arm raised about 1.8 rad, with a small wobble on top of the walk
            // swing.
            lArm.xRot += -1.8f + Mth.sin(tick * 0.5) * 0.12f
            lArm.zRot += -0.35f
            lArm.yRot += 0.25f
        }

        if (state.isPraying()) {
            val tick = state.ageInTicks
            val sway = Mth.sin(tick * 0.1) * 0.05f
            // Tips the head forward by 0.7 rad plus a slow ±0.05 sway.
            head.xRot += 0.7f + sway

            lArm.xRot += -2.4f
            lArm.zRot += -0.25f
            rArm.xRot += -2.4f
            rArm.zRot += 0.25f
        }
    }

    /**
     * Applies hob, body and then the arm, in the same parent order as the part tree.
     */
    override fun translateToHand(
        state: HobgoblinEntityRenderer.HobgoblinRenderState,
        arm: HumanoidArm,
        poseStack: PoseStack
    ) {
        hob.translateAndRotate(poseStack)
        body.translateAndRotate(poseStack)
        val part = if (arm == HumanoidArm.RIGHT) rArm else lArm

        part.translateAndRotate(poseStack)
        // Shifts y by 0.125, which is two pixels at the 1/16 block scale that translateAndRotate
        // works in.
        poseStack.translate(0.0, -0.125, 0.0)
    }


}

/*
 * Defines the client model for GulgEntity: it describes the part tree, keeps direct handles to its
 * animated parts, and poses them each frame. createBodyLayer builds a tree of pivot groups under
 * "gulg". The ModelPart given to the constructor must hold that same tree, because init looks
 * every part up by the same string names. setupAnim sets head look, a walk cycle for the legs and
 * idle motion for the face and body. It then picks the punch pose or the idle arm pose from
 * entity.computePunchProgress(0F). Parts are drawn with a translucent entity render type.
 */
package dev.evveto.witchery.client.model

import com.mojang.blaze3d.vertex.PoseStack
import dev.evveto.witchery.Witchery
import dev.evveto.witchery.content.entity.GulgEntity
import net.minecraft.client.model.ArmedModel
import net.minecraft.client.model.HierarchicalModel
import net.minecraft.client.model.geom.ModelLayerLocation
import net.minecraft.client.model.geom.ModelPart
import net.minecraft.client.model.geom.PartPose
import net.minecraft.client.model.geom.builders.CubeDeformation
import net.minecraft.client.model.geom.builders.CubeListBuilder
import net.minecraft.client.model.geom.builders.LayerDefinition
import net.minecraft.client.model.geom.builders.MeshDefinition
import net.minecraft.client.model.geom.builders.PartDefinition
import net.minecraft.client.renderer.RenderType
import net.minecraft.util.Mth
import net.minecraft.world.entity.HumanoidArm
import kotlin.math.PI

/**
 * The render type function maps each texture location to RenderType.entityTranslucent, so the
 * texture's alpha channel is blended rather than cut out.
 */
class GulgEntityModel(val root: ModelPart) :
    HierarchicalModel<GulgEntity>(
        { location -> RenderType.entityTranslucent(location) }
    ), ArmedModel {
    // Each field is a live reference into the tree under root, so rotations written to it in
    // setupAnim change what is drawn. Only pivot groups are kept; the cube_rN children that hold
    // the boxes are never touched directly.
    private val gulg: ModelPart
    private val head: ModelPart
    private val nose: ModelPart
    private val mouth: ModelPart
    private val lEye: ModelPart
    private val rEye: ModelPart
    private val lEar: ModelPart
    private val rEar: ModelPart
    private val body: ModelPart
    private val lLeg: ModelPart
    private val lLeg2: ModelPart
    private val lFoot: ModelPart
    private val rLeg: ModelPart
    private val rLeg2: ModelPart
    private val rFoot: ModelPart
    private val lArm: ModelPart
    private val lArm2: ModelPart
    private val lArm3: ModelPart
    private val rArm: ModelPart
    private val rArm2: ModelPart
    private val rArm3: ModelPart

    // Each lookup goes through a parent that is already assigned, so the order matters: lLeg must
    // be found before lLeg2, and lLeg2 before lFoot. Every name must match a string passed to
    // addOrReplaceChild in createBodyLayer.
    init {
        this.gulg = root.getChild("gulg")
        this.head = gulg.getChild("head")
        this.nose = head.getChild("nose")
        this.mouth = head.getChild("mouth")
        this.lEye = head.getChild("lEye")
        this.rEye = head.getChild("rEye")
        this.lEar = head.getChild("lEar")
        this.rEar = head.getChild("rEar")
        this.body = gulg.getChild("body")
        this.lLeg = gulg.getChild("lLeg")
        this.lLeg2 = lLeg.getChild("lLeg2")
        this.lFoot = lLeg2.getChild("lFoot")
        this.rLeg = gulg.getChild("rLeg")
        this.rLeg2 = rLeg.getChild("rLeg2")
        this.rFoot = rLeg2.getChild("rFoot")
        this.lArm = gulg.getChild("lArm")
        this.lArm2 = lArm.getChild("lArm2")
        this.lArm3 = lArm2.getChild("lArm3")
        this.rArm = gulg.getChild("rArm")
        this.rArm2 = rArm.getChild("rArm2")
        this.rArm3 = rArm2.getChild("rArm3")
    }

    // HierarchicalModel draws the model by walking down from the part returned here, so this must
    // be the top of the tree that holds gulg.
    override fun root(): ModelPart {
        return root
    }

    override fun translateToHand(arm: HumanoidArm, poseStack: PoseStack) {

    }

    // Angles are assigned, not added, so each part that is set here drops its layer pose rotation
    // on that axis. Any axis not set keeps its layer value, such as the z tilt of the eyes and of
    // lArm3/rArm3. lArm3 is only assigned in the idle branch, so during a punch it keeps its last
    // idle value.
    override fun setupAnim(
        entity: GulgEntity,
        limbSwing: Float,
        limbSwingAmount: Float,
        ageInTicks: Float,
        netHeadYaw: Float,
        headPitch: Float,
    ) {
        // Yaw and pitch arrive in degrees and ModelPart rotations are in radians, so both are
        // scaled by DEG_TO_RAD.
        head.yRot = netHeadYaw * Mth.DEG_TO_RAD
        head.xRot = headPitch * Mth.DEG_TO_RAD

        val swing = limbSwing
        val speed = limbSwingAmount
        // Converts walk distance into a phase in radians. With the scale at 1.0 it is limbSwing ×
        // 0.6662; for example, limbSwing 2.0 gives 1.3324.
        val swingFreq = swing * 0.6662f * SWING_FREQUENCY_SCALE
        val t = ageInTicks

        // The +PI puts the left leg half a cycle behind the right leg. The 1.2 rad amplitude is
        // scaled by limbSwingAmount, so a standing entity (speed 0) keeps both legs straight. At
        // phase 0 and speed 1, rLeg gets 1.2 and lLeg gets −1.2.
        lLeg.xRot  = Mth.cos(swingFreq + PI.toFloat()) * 1.2f * speed
        rLeg.xRot = Mth.cos(swingFreq) * 1.2f * speed
        // The sine is clamped at zero, so a knee only bends one way, up to 0.3 × speed, and only
        // during its own half of the cycle. At phase π/2 and speed 1, rLeg2 gets 0.3 and lLeg2
        // gets sin(3π/2) = −1, clamped to 0.
        lLeg2.xRot = (Mth.sin(swingFreq + PI.toFloat()).coerceAtLeast(0.0f) * 0.3f) * speed
        rLeg2.xRot = (Mth.sin(swingFreq).coerceAtLeast(0.0f) * 0.3f) * speed

        // The base −0.4363 replaces the 0.1745 set in the layer. The nose then bobs ±0.05 rad with
        // a period of 2π/0.10 ≈ 63 ticks.
        nose.xRot = -0.4363f + Mth.sin(t * 0.10f) * 0.05f
        // Both ears use the same sine with opposite signs, so they flap as a mirrored pair, ±0.05
        // rad around ±0.1745, over about 78.5 ticks (2π/0.08).
        rEar.zRot =  0.1745f + Mth.sin(t * 0.08f) * 0.05f
        lEar.zRot = -0.1745f - Mth.sin(t * 0.08f) * 0.05f

        // Slow breathing pitch of ±0.025 rad. animatePunch overwrites it while a punch is running.
        body.xRot = Mth.sin(t * 0.045f) * 0.025f
        // Only animatePunch writes these yaws. Resetting them every frame stops the torso and legs
        // from staying twisted once the punch branch is no longer taken.
        body.yRot = 0.0f
        lLeg.yRot = 0.0f
        rLeg.yRot = 0.0f

        // A positive result selects the punch pose and is passed on as the remaining ticks. Zero
        // or a negative value falls back to the idle arm pose.
        if (entity.computePunchProgress(0F) > 0F) {
           animatePunch(entity.computePunchProgress(0F))
        } else {
            animateArmsIdle(t, swingFreq, speed)
        }
    }

    // The left arm follows cos(phase) while the left leg follows cos(phase + π), so each arm
    // swings against the leg on its own side, with an amplitude of 1.0 × speed. idleSway is added
    // on the left and subtracted on the right, so the resting arms drift in opposite directions.
    // The ±0.1745 z values equal the layer values; setting them again restores them after a punch
    // has changed them.
    private fun animateArmsIdle(t: Float, swingFreq: Float, speed: Float) {
        val idleSway = Mth.sin(t * 0.05f) * 0.04f

        lArm.xRot = Mth.cos(swingFreq) * 1.0f * speed + idleSway
        lArm.zRot = -0.1745f
        lArm2.xRot = 0.1f + Mth.sin(t * 0.045f) * 0.03f
        lArm3.xRot = 0.05f

        rArm.xRot = Mth.cos(swingFreq + PI.toFloat()) * 1.0f * speed - idleSway
        rArm.zRot = 0.1745f
        rArm2.xRot = 0.1f - Mth.sin(t * 0.045f) * 0.03f
        rArm3.xRot = 0.05f
    }

    // Turns the remaining ticks into an eased 0..1 swing over PUNCH_ANIM_DURATION (8) ticks.
    // elapsed = 8 − remaining is clamped to [0, 8], so a value above 8 holds the wind-up pose. The
    // cube (progress³) keeps the arm back for most of the time, then snaps it forward at the end.
    // For example, 4 ticks remaining gives progress 0.5 and swing 0.125, so rArm.xRot = −1.6 +
    // 0.125 × 1.9 = −1.3625. With 1 tick remaining, swing ≈ 0.670 and rArm.xRot ≈ −0.327.
    private fun animatePunch(ticksRemaining: Float) {
        val elapsed = (PUNCH_ANIM_DURATION - ticksRemaining).coerceIn(0f, PUNCH_ANIM_DURATION.toFloat())

        val progress = elapsed / PUNCH_ANIM_DURATION

        val swing = progress * progress * progress

        // Mth.lerp(delta, a, b) gives a + delta × (b − a). The upper arm travels from −1.6 (raised
        // back) to 0.3, and its z tilt of −0.15 replaces the idle 0.1745.
        rArm.xRot = Mth.lerp(swing, -1.6f, 0.3f)
        rArm.zRot = -0.15f

        // The elbow and the rArm3 group open from positive to negative pitch along with the
        // shoulder, so the whole arm straightens as it strikes.
        rArm2.xRot = Mth.lerp(swing,  0.4f, -0.15f)

        rArm3.xRot = Mth.lerp(swing,  0.3f, -0.2f)

        // The torso yaws up to 0.25 rad and pitches up to 0.08 rad with the swing. Both legs
        // counter-rotate by half the lean (−0.125 at full swing), so the hips turn less than the
        // body.
        val lean = swing * 0.25f
        body.yRot = lean
        body.xRot = swing * 0.08f

        lLeg.yRot = -lean * 0.5f
        rLeg.yRot = -lean * 0.5f

        // The free left arm pulls back from −0.2 to −0.5 while its elbow bends from 0.2 to 0.4.
        // Its z tilt of 0.15 replaces the idle −0.1745.
        lArm.xRot  = Mth.lerp(swing, -0.2f, -0.5f)
        lArm.zRot = 0.15f
        lArm2.xRot = Mth.lerp(swing,  0.2f,  0.4f)
    }

    companion object {
        /**
         * SWING_FREQUENCY_SCALE multiplies the walk phase, so values above 1 quicken the leg and
         * arm cycle. PUNCH_ANIM_DURATION is in the same tick units as the value passed to
         * animatePunch.
         */
        private const val SWING_FREQUENCY_SCALE = 1.0f
        private const val PUNCH_ANIM_DURATION = 8

        val LAYER_LOCATION: ModelLayerLocation = ModelLayerLocation(Witchery.id("gulg"), "main")
        /**
         * Every named group is built with an empty CubeListBuilder, so it only carries a pivot and
         * a rotation. The boxes sit in cube_rN children, most of them turned ±1.5708 rad about Y.
         * Rotating a group in setupAnim therefore turns all its boxes around the group's pivot.
         * The returned definition maps UVs onto a 64×64 texture.
         */
        fun createBodyLayer(): LayerDefinition {
            val meshdefinition = MeshDefinition()
            val partdefinition = meshdefinition.root

            // Y grows downward in this model space. Offsetting gulg by 24 and giving its children
            // negative y offsets stacks the parts upward from that point; the head pivot sits at
            // 24 − 22 = 2.
            val gulg = partdefinition.addOrReplaceChild(
                "gulg",
                CubeListBuilder.create(),
                PartPose.offset(0.0f, 24.0f, 0.0f)
            )

            val head = gulg.addOrReplaceChild(
                "head",
                CubeListBuilder.create(),
                PartPose.offset(0.0f, -22.0f, -0.75f)
            )

            head.addOrReplaceChild(
                "cube_r1",
                CubeListBuilder.create().texOffs(14, 37)
                    .addBox(-4.0f, -1.0f, -1.0f, 5.0f, 1.0f, 6.0f, CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(-2.0f, 2.0f, -1.25f, 0.0f, 1.5708f, 0.0f)
            )

            head.addOrReplaceChild(
                "cube_r2",
                CubeListBuilder.create().texOffs(26, 26)
                    .addBox(-5.0f, -5.0f, -1.0f, 6.0f, 5.0f, 6.0f, CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(-2.0f, 1.0f, -2.25f, 0.0f, 1.5708f, 0.0f)
            )

            // The nose's 0.1745 x rotation only lasts until the first setupAnim call, which
            // assigns its own base angle.
            val nose = head.addOrReplaceChild(
                "nose",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(0.0f, 0.0f, -3.25f, 0.1745f, 0.0f, 0.0f)
            )

            nose.addOrReplaceChild(
                "cube_r3",
                CubeListBuilder.create().texOffs(0, 0)
                    .addBox(-1.5f, -1.0f, -1.0f, 3.0f, 2.0f, 2.0f, CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(0.0f, 0.0f, -1.0f, 0.0f, 1.5708f, 0.0f)
            )

            val mouth = head.addOrReplaceChild(
                "mouth",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(0.0f, 2.0f, -2.25f, 0.2182f, 0.0f, 0.0f)
            )

            mouth.addOrReplaceChild(
                "cube_r4",
                CubeListBuilder.create().texOffs(0, 19)
                    .addBox(0.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f, CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(2.0f, 0.0f, -1.0f, 0.0f, 1.5708f, 0.0f)
            )

            mouth.addOrReplaceChild(
                "cube_r5",
                CubeListBuilder.create().texOffs(3, 20)
                    .addBox(0.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f, CubeDeformation(0.0f))
                    .texOffs(12, 50)
                    .addBox(-1.0f, 0.0f, -1.0f, 2.0f, 1.0f, 4.0f, CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(-1.0f, 0.0f, -1.0f, 0.0f, 1.5708f, 0.0f)
            )

            // The eyes are mirrored across x (±2) with opposite z tilts of ±0.0436 rad. setupAnim
            // never writes to them, so these layer values are what is drawn.
            val lEye = head.addOrReplaceChild(
                "lEye",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(-2.0f, -2.0f, -3.75f, 0.0f, 0.0f, 0.0436f)
            )

            lEye.addOrReplaceChild(
                "cube_r6",
                CubeListBuilder.create().texOffs(4, 17)
                    .addBox(-0.5f, -0.5f, -1.0f, 1.0f, 1.0f, 2.0f, CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(0.5f, 0.0f, 0.0f, 0.0f, 1.5708f, 0.0f)
            )

            val rEye = head.addOrReplaceChild(
                "rEye",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(2.0f, -2.0f, -3.75f, 0.0f, 0.0f, -0.0436f)
            )

            rEye.addOrReplaceChild(
                "cube_r7",
                CubeListBuilder.create().texOffs(0, 16)
                    .addBox(-0.5f, -0.5f, -1.0f, 1.0f, 1.0f, 2.0f, CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(-0.5f, 0.0f, 0.0f, 0.0f, 1.5708f, 0.0f)
            )

            // The ears pivot at x = ±3. Their layer z tilts of ±0.0873 are replaced each frame by
            // setupAnim.
            val lEar = head.addOrReplaceChild(
                "lEar",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(3.0f, -2.5f, 0.25f, 0.0f, 0.0f, 0.0873f)
            )

            lEar.addOrReplaceChild(
                "cube_r8",
                CubeListBuilder.create().texOffs(0, 8)
                    .addBox(0.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f, CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(3.0f, 1.0f, 0.5f, 0.0f, 1.5708f, 0.0f)
            )

            lEar.addOrReplaceChild(
                "cube_r9",
                CubeListBuilder.create().texOffs(4, 6)
                    .addBox(0.0f, -2.0f, -1.0f, 1.0f, 2.0f, 2.0f, CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(1.0f, 2.0f, 0.5f, 0.0f, 1.5708f, 0.0f)
            )

            val rEar = head.addOrReplaceChild(
                "rEar",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(-3.0f, -2.5f, 0.25f, 0.0f, 0.0f, -0.0873f)
            )

            rEar.addOrReplaceChild(
                "cube_r10",
                CubeListBuilder.create().texOffs(4, 4)
                    .addBox(0.0f, -1.0f, 0.0f, 1.0f, 1.0f, 1.0f, CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(-3.0f, 1.0f, 0.5f, 0.0f, 1.5708f, 0.0f)
            )

            rEar.addOrReplaceChild(
                "cube_r11",
                CubeListBuilder.create().texOffs(0, 4)
                    .addBox(0.0f, -2.0f, -1.0f, 1.0f, 2.0f, 2.0f, CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(-1.0f, 2.0f, 0.5f, 0.0f, 1.5708f, 0.0f)
            )

            // The body and its boxes use thirds that add up to whole units. For example, −13.3333
            // + −2.6667 puts the top box's pivot at −16 relative to gulg.
            val body = gulg.addOrReplaceChild(
                "body",
                CubeListBuilder.create(),
                PartPose.offset(0.0f, -13.3333f, -0.1667f)
            )

            body.addOrReplaceChild(
                "cube_r12",
                CubeListBuilder.create().texOffs(0, 16)
                    .addBox(-5.0f, -4.0f, -1.0f, 6.0f, 4.0f, 10.0f, CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(-4.0f, -2.6667f, -1.8333f, 0.0f, 1.5708f, 0.0f)
            )

            body.addOrReplaceChild(
                "cube_r13",
                CubeListBuilder.create().texOffs(22, 16)
                    .addBox(-5.0f, -2.0f, -1.0f, 6.0f, 2.0f, 8.0f, CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(-3.0f, 5.3333f, -1.8333f, 0.0f, 1.5708f, 0.0f)
            )

            body.addOrReplaceChild(
                "cube_r14",
                CubeListBuilder.create().texOffs(0, 0)
                    .addBox(-8.0f, -6.0f, -1.0f, 9.0f, 6.0f, 10.0f, CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(-4.0f, 3.3333f, -3.8333f, 0.0f, 1.5708f, 0.0f)
            )

            // The walk cycle rotates the leg around this hip pivot, and lLeg2 adds the knee bend
            // at its own pivot below. The upper box is inflated by 0.1 and the lower box shrunk by
            // 0.1, so where the two 4×4×4 boxes meet, the upper one encloses the lower.
            val lLeg = gulg.addOrReplaceChild(
                "lLeg",
                CubeListBuilder.create(),
                PartPose.offset(3.0f, -8.5f, 0.0f)
            )

            lLeg.addOrReplaceChild(
                "cube_r15",
                CubeListBuilder.create().texOffs(48, 44)
                    .addBox(-3.0f, -4.0f, -1.0f, 4.0f, 4.0f, 4.0f, CubeDeformation(0.1f)),
                PartPose.offsetAndRotation(-1.0f, 4.5f, -1.0f, 0.0f, 1.5708f, 0.0f)
            )

            val lLeg2 = lLeg.addOrReplaceChild(
                "lLeg2",
                CubeListBuilder.create(),
                PartPose.offset(-4.0f, 4.5f, -2.0f)
            )

            lLeg2.addOrReplaceChild(
                "cube_r16",
                CubeListBuilder.create().texOffs(48, 33)
                    .addBox(-3.0f, -4.0f, -1.0f, 4.0f, 4.0f, 4.0f, CubeDeformation(-0.1f)),
                PartPose.offsetAndRotation(3.0f, 3.0f, 1.0f, 0.0f, 1.5708f, 0.0f)
            )

            val lFoot = lLeg2.addOrReplaceChild(
                "lFoot",
                CubeListBuilder.create(),
                PartPose.offset(0.0f, 2.0f, 0.0f)
            )

            lFoot.addOrReplaceChild(
                "cube_r17",
                CubeListBuilder.create().texOffs(16, 44)
                    .addBox(-5.0f, -2.0f, -1.0f, 6.0f, 2.0f, 4.0f, CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(3.0f, 2.0f, -1.0f, 0.0f, 1.5708f, 0.0f)
            )

            // setupAnim replaces both the x and z rotation of this pivot in every frame, so only
            // its offset comes through from here. rArm3's 0.7854 z tilt survives, because
            // animation only writes its x rotation.
            val rArm = gulg.addOrReplaceChild(
                "rArm",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(-4.7f, -18.5f, -0.5f, -0.0873f, 0.0f, 0.1745f)
            )

            rArm.addOrReplaceChild(
                "cube_r18",
                CubeListBuilder.create().texOffs(0, 30)
                    .addBox(-4.0f, -5.0f, -4.0f, 5.0f, 5.0f, 5.0f, CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(-1.2f, 2.5f, -1.0f, 0.0f, 1.5708f, 0.0f)
            )

            val rArm2 = rArm.addOrReplaceChild(
                "rArm2",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(-2.7f, 2.0f, 0.5f, -0.2182f, 0.0f, 0.0f)
            )

            rArm2.addOrReplaceChild(
                "cube_r19",
                CubeListBuilder.create().texOffs(0, 40)
                    .addBox(-3.0f, -7.0f, -3.0f, 4.0f, 7.0f, 4.0f, CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(1.0f, 6.5f, -1.0f, 0.0f, 1.5708f, 0.0f)
            )

            val rArm3 = rArm2.addOrReplaceChild(
                "rArm3",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(0.5f, 7.75f, 0.0f, 0.0f, 0.0f, 0.7854f)
            )

            rArm3.addOrReplaceChild(
                "cube_r20",
                CubeListBuilder.create().texOffs(49, 52)
                    .addBox(-2.5f, -1.0f, 1.0f, 5.0f, 3.0f, 1.0f, CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(-0.5f, 0.25f, 0.0f, 0.0f, 1.5708f, 0.0f)
            )

            rArm3.addOrReplaceChild(
                "cube_r21",
                CubeListBuilder.create().texOffs(32, 57)
                    .addBox(-2.5f, -2.0f, -1.0f, 5.0f, 4.0f, 3.0f, CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(-1.5f, 0.25f, 0.0f, 0.0f, 1.5708f, 0.0f)
            )

            // The right leg's pivots and box positions differ from the left leg's. Each box's
            // placement is set against its own parent's offset, so the two sides must be edited
            // together.
            val rLeg = gulg.addOrReplaceChild(
                "rLeg",
                CubeListBuilder.create(),
                PartPose.offset(-2.7f, -8.5f, 0.0f)
            )

            rLeg.addOrReplaceChild(
                "cube_r22",
                CubeListBuilder.create().texOffs(48, 44)
                    .addBox(-3.0f, -4.0f, -3.0f, 4.0f, 4.0f, 4.0f, CubeDeformation(0.1f)),
                PartPose.offsetAndRotation(1.0f, 4.5f, -1.0f, 0.0f, 1.5708f, 0.0f)
            )

            val rLeg2 = rLeg.addOrReplaceChild(
                "rLeg2",
                CubeListBuilder.create(),
                PartPose.offset(0.0f, 4.5f, -4.0f)
            )

            rLeg2.addOrReplaceChild(
                "cube_r23",
                CubeListBuilder.create().texOffs(48, 33)
                    .addBox(-3.0f, -4.0f, -3.0f, 4.0f, 4.0f, 4.0f, CubeDeformation(-0.1f)),
                PartPose.offsetAndRotation(1.0f, 3.0f, 3.0f, 0.0f, 1.5708f, 0.0f)
            )

            val rFoot = rLeg2.addOrReplaceChild(
                "rFoot",
                CubeListBuilder.create(),
                PartPose.offset(0.0f, 2.0f, 0.0f)
            )

            rFoot.addOrReplaceChild(
                "cube_r24",
                CubeListBuilder.create().texOffs(16, 44)
                    .addBox(-5.0f, -2.0f, -3.0f, 6.0f, 2.0f, 4.0f, CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(1.0f, 2.0f, 1.0f, 0.0f, 1.5708f, 0.0f)
            )

            // The left arm mirrors the right: x offsets and z tilts are negated and its boxes turn
            // −1.5708 about Y. mirror() flips their UVs so the shared texture areas read correctly
            // on this side, and mirror(false) ends that flip for any box added later in the same
            // builder.
            val lArm = gulg.addOrReplaceChild(
                "lArm",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(4.7f, -18.5f, -0.5f, -0.0873f, 0.0f, -0.1745f)
            )

            lArm.addOrReplaceChild(
                "cube_r25",
                CubeListBuilder.create().texOffs(0, 30).mirror()
                    .addBox(-1.0f, -5.0f, -4.0f, 5.0f, 5.0f, 5.0f, CubeDeformation(0.0f))
                    .mirror(false),
                PartPose.offsetAndRotation(1.2f, 2.5f, -1.0f, 0.0f, -1.5708f, 0.0f)
            )

            val lArm2 = lArm.addOrReplaceChild(
                "lArm2",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(2.7f, 2.0f, 0.5f, -0.2182f, 0.0f, 0.0f)
            )

            lArm2.addOrReplaceChild(
                "cube_r26",
                CubeListBuilder.create().texOffs(0, 40).mirror()
                    .addBox(-1.0f, -7.0f, -3.0f, 4.0f, 7.0f, 4.0f, CubeDeformation(0.0f))
                    .mirror(false),
                PartPose.offsetAndRotation(-1.0f, 6.5f, -1.0f, 0.0f, -1.5708f, 0.0f)
            )

            val lArm3 = lArm2.addOrReplaceChild(
                "lArm3",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(-0.5f, 7.75f, 0.0f, 0.0f, 0.0f, -0.7854f)
            )

            lArm3.addOrReplaceChild(
                "cube_r27",
                CubeListBuilder.create().texOffs(49, 52).mirror()
                    .addBox(-2.5f, -1.0f, 1.0f, 5.0f, 3.0f, 1.0f, CubeDeformation(0.0f))
                    .mirror(false),
                PartPose.offsetAndRotation(0.5f, 0.25f, 0.0f, 0.0f, -1.5708f, 0.0f)
            )

            lArm3.addOrReplaceChild(
                "cube_r28",
                CubeListBuilder.create().texOffs(32, 57).mirror()
                    .addBox(-2.5f, -2.0f, -1.0f, 5.0f, 4.0f, 3.0f, CubeDeformation(0.0f))
                    .mirror(false),
                PartPose.offsetAndRotation(1.5f, 0.25f, 0.0f, 0.0f, -1.5708f, 0.0f)
            )

            // The 64×64 size must match the texture, because every texOffs above is read as pixels
            // within it.
            return LayerDefinition.create(meshdefinition, 64, 64)
        }
    }
}

/*
 * Builds and animates the client-side cuboid model for the mog entity, driven each frame by a
 * MogRenderState. createBodyLayer describes the whole part tree once: a "mog" root holding a head,
 * a body, two three-segment arm chains and two three-segment leg chains, each with rotated cubes,
 * on a 64×64 texture. The constructor then fetches the animated pivots by the same child names, so
 * names and nesting must agree in both places. setupAnim restores the base pose, aims the head,
 * swings the legs and wobbles face and body, then poses the arms either idle or drawing a bow.
 * translateToHand anchors held items to lArm4, so it depends on the rotation setupAnim has just
 * written.
 */
package dev.evveto.witchery.client.model

import com.mojang.blaze3d.vertex.PoseStack

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.client.renderer.entity.MogEntityRenderer.MogRenderState

import net.minecraft.client.model.ArmedModel
import net.minecraft.client.model.EntityModel
import net.minecraft.client.model.geom.ModelLayerLocation
import net.minecraft.client.model.geom.ModelPart
import net.minecraft.client.model.geom.PartPose
import net.minecraft.client.model.geom.builders.CubeDeformation
import net.minecraft.client.model.geom.builders.CubeListBuilder
import net.minecraft.client.model.geom.builders.LayerDefinition
import net.minecraft.client.model.geom.builders.MeshDefinition
import net.minecraft.client.model.geom.builders.PartDefinition
import net.minecraft.client.renderer.rendertype.RenderTypes
import net.minecraft.util.Mth
import net.minecraft.world.entity.HumanoidArm

/**
 * Each texture location is drawn with the translucent entity render type, so the texture's alpha
 * channel is blended rather than cut out.
 */
class MogEntityModel(root: ModelPart) :
    EntityModel<MogRenderState>(root, { location -> RenderTypes.entityTranslucent(location) }), ArmedModel<MogRenderState> {

    // Exposes the root part as a public property, alongside the copy handed to EntityModel.
    val root = root

    // Each lookup follows the nesting built in createBodyLayer; renaming or re-parenting a part
    // there makes the matching getChild call fail when the model is constructed. The cube_rN
    // children are never fetched, because only their named parent pivots are animated.
    private val mog: ModelPart = root.getChild("mog")
    private val head: ModelPart = mog.getChild("head")
    private val nose: ModelPart = head.getChild("nose")
    private val mouth: ModelPart = head.getChild("mouth")
    private val rEye: ModelPart = head.getChild("rEye")
    private val lEye: ModelPart = head.getChild("lEye")
    private val lEar: ModelPart = head.getChild("lEar")
    private val rEar: ModelPart = head.getChild("rEar")
    private val body: ModelPart = mog.getChild("body")
    // bone is nested in body, so any body rotation is applied before bone's own.
    private val bone: ModelPart = body.getChild("bone")
    // lArm → lArm2 → lArm3 forms one arm; a rotation on lArm carries both lower segments with it,
    // and their own rotations stack on top.
    private val lArm: ModelPart = mog.getChild("lArm")
    private val lArm2: ModelPart = lArm.getChild("lArm2")
    private val lArm3: ModelPart = lArm2.getChild("lArm3")
    private val lLeg: ModelPart = mog.getChild("lLeg")
    private val lLeg2: ModelPart = lLeg.getChild("lLeg2")
    private val lFoot: ModelPart = lLeg2.getChild("lFoot")
    private val rLeg: ModelPart = mog.getChild("rLeg")
    private val rLeg2: ModelPart = rLeg.getChild("rLeg2")
    private val rFoot: ModelPart = rLeg2.getChild("rFoot")
    // lArm4 → lArm5 → lArm6 is the second arm, pivoted at x = -4 where lArm sits at x = 4. It is
    // the chain that held items attach to.
    private val lArm4: ModelPart = mog.getChild("lArm4")
    private val lArm5: ModelPart = lArm4.getChild("lArm5")
    private val lArm6: ModelPart = lArm5.getChild("lArm6")

    // The arm argument is not read, so either side resolves to lArm4. The first translate moves
    // into the arm's parent space; translateAndRotate then applies lArm4's offset and its current
    // rotation. The second translate happens in the arm's rotated frame, so the item follows the
    // arm's swing and bow pose. PoseStack units are blocks while part offsets are sixteenths, so
    // -0.2 equals 3.2 model pixels along the arm.
    override fun translateToHand(state: MogRenderState, arm: HumanoidArm, poseStack: PoseStack) {
        val modelPart: ModelPart = this.lArm4
        poseStack.translate(-0.08, 0.82, -0.00)
        modelPart.translateAndRotate(poseStack)
        poseStack.translate(-0.08, -0.2, -0.00)
    }

    // The superclass call restores every part to its layer pose before new angles are written.
    // animateArmsIdle never writes yRot, so without this reset the yRot left by animateBowDraw
    // would persist after the mog stops being aggressive.
    override fun setupAnim(state: MogRenderState) {
        super<EntityModel>.setupAnim(state)
        // State angles are in degrees; multiplying by π/180 gives radians, for example 90° becomes
        // about 1.5708.
        this.head.yRot = state.yRot * (Math.PI.toFloat() / 180f)
        this.head.xRot = state.xRot * (Math.PI.toFloat() / 180f)
        val swing = state.walkAnimationPos
        val speed = state.walkAnimationSpeed
        // With SWING_FREQUENCY_SCALE at 1.0, a walkAnimationPos of 2.0 gives swingFreq = 1.3324.
        val swingFreq = swing * 0.6662f * SWING_FREQUENCY_SCALE
        val t = state.ageInTicks

        //legs
        lLeg.xRot = Mth.cos(swingFreq + Math.PI) * 1.2f * speed
        rLeg.xRot = Mth.cos(swingFreq.toDouble()) * 1.2f * speed

        //face
        nose.xRot = -0.4363f + Mth.sin(t * 0.1) * 0.05f
        rEar.zRot = 0.1745f + Mth.sin(t * 0.08) * 0.05f
        lEar.zRot = -0.1745f - Mth.sin(t * 0.08) * 0.05f

        // A slow pitch oscillation of ±0.02 rad; bone inherits it and adds its own ±0.05 at twice
        // the frequency. Writing bone.xRot replaces its 0.7854 layer pitch every frame.
        body.xRot = Mth.sin(t * 0.05) * 0.02f
        bone.xRot = Mth.sin(t * 0.1) * 0.05f

        // Exactly one arm routine runs per frame, so every arm angle either routine writes is
        // rewritten each frame.
        if (state.isMogAggressive) {
            animateBowDraw(state)
        } else {
            animateArmsIdle(t, swingFreq, speed)
        }
    }

    // Arms swing with the walk cycle: lArm uses the same cosine phase as rLeg, and lArm4 uses the
    // π-shifted phase of lLeg, at amplitude 1.0 × speed. idleSway is added on one arm and
    // subtracted on the other, so at rest they drift in mirror image by at most 0.03 rad.
    private fun animateArmsIdle(t: Float, swingFreq: Float, speed: Float) {
        val idleSway = Mth.sin(t * 0.045) * 0.03f

        lArm.xRot = Mth.cos(swingFreq.toDouble()) * 1f * speed + idleSway
        // Half of idleSway is added to a 0.05 rad base roll. lArm4 uses the negated base, so both
        // arms splay outward symmetrically.
        lArm.zRot = 0.05f + (idleSway * 0.5f)
        // The middle segments bend 0.15 rad plus opposite ±0.03 oscillations. The end segments are
        // held at a fixed 0.05.
        lArm2.xRot = 0.15f + Mth.sin(t * 0.05) * 0.03f
        lArm3.xRot = 0.05f

        lArm4.xRot = Mth.cos(swingFreq + Math.PI) * 1f * speed - idleSway
        lArm4.zRot = -0.05f - (idleSway * 0.5f)
        lArm5.xRot = 0.15f - Mth.sin(t * 0.05) * 0.03f
        lArm6.xRot = 0.05f
    }

    // pull is clamped to [0, 1], so an out-of-range bowPullAmount cannot overshoot the pose.
    // Squaring it eases the start of the draw: pull 0.5 gives eased 0.25, and pull 1.0 gives 1.0.
    private fun animateBowDraw(state: MogRenderState) {
        val pull = state.bowPullAmount.coerceIn(0.0f, 1.0f)

        val eased = pull * pull

        // lArm4, the hand that carries items, stays almost level forward at -1.5 rad, deepening
        // only to -1.58 at full draw, and is turned inward by a fixed -0.35 yaw.
        lArm4.xRot = -1.5f - (eased * 0.08f)
        lArm4.yRot = -0.35f
        lArm4.zRot = -0.08f

        lArm5.xRot = 0.05f + eased * 0.05f
        lArm6.xRot = -0.05f

        // lArm does most of the drawing motion. At full pull it reaches xRot -1.90, yRot 0.50,
        // lArm2 1.10 and lArm3 0.50. At zero pull it sits at -1.35, 0.30, 0.25 and 0.10.
        lArm.xRot = -1.35f - (eased * 0.55f)
        lArm.yRot = 0.30f + (eased * 0.20f)
        lArm.zRot = 0.10f

        lArm2.xRot = 0.25f + eased * 0.85f
        lArm3.xRot = 0.10f + eased * 0.40f

        // Above 0.85 pull a tremor fades in linearly: pull 0.925 gives tremorStrength 0.5 and a
        // peak of 0.0075 rad; pull 1.0 gives strength 1 and a peak of 0.015 rad. It is added after
        // the base angles are assigned, so it rides on top of them, and only lArm2 and lArm3
        // shake.
        if (pull > 0.85f) {
            val tremorStrength = (pull - 0.85f) / 0.15f
            val tremor = Mth.sin(state.ageInTicks * 1.5) * 0.015f * tremorStrength

            lArm2.xRot += tremor
            lArm3.xRot += tremor
        }
    }

    companion object {
        /**
         * This key pairs the model with the LayerDefinition from createBodyLayer; "main" is the
         * layer name within the mog model id.
         */
        val LAYER_LOCATION: ModelLayerLocation =
            ModelLayerLocation(Witchery.id("mog"), "main")

        /**
         * At 1.0 the walk-cycle frequency is unchanged. A larger value makes the legs and idle
         * arms cycle faster for the same walk distance.
         */
        private const val SWING_FREQUENCY_SCALE: Float = 1.0f

        /**
         * Named pivots are built from empty CubeListBuilders, and their boxes sit in cube_rN
         * children carrying a fixed ±1.5708 rad (90°) yaw, so animating a pivot never disturbs a
         * box's own orientation. Offsets are in model pixels, measured from the parent pivot, with
         * y pointing down.
         */
        fun createBodyLayer(): LayerDefinition {
            val meshdefinition = MeshDefinition()
            val partdefinition = meshdefinition.root

            // Root pivot placed 11 pixels below the model origin; every other part hangs from it.
            val mog = partdefinition.addOrReplaceChild(
                "mog",
                CubeListBuilder.create(),
                PartPose.offset(0.0f, 11.0f, 0.0f)
            )


            // The head pivot sits 9 pixels above the root, so head pitch and yaw from setupAnim
            // turn the head about that point.
            val head = mog.addOrReplaceChild(
                "head",
                CubeListBuilder.create(),
                PartPose.offset(0.0f, -9.0f, -0.05f)
            )

            val cube_r1 = head.addOrReplaceChild(
                "cube_r1",
                CubeListBuilder.create().texOffs(22, 0).addBox(
                    -4.0f,
                    -1.0f,
                    -1.0f,
                    5.0f,
                    1.0f,
                    6.0f,
                    CubeDeformation(0.0f)
                ),
                PartPose.offsetAndRotation(
                    -2.0f,
                    0.0f,
                    -1.25f,
                    0.0f,
                    1.5708f,
                    0.0f
                )
            )

            val cube_r2 = head.addOrReplaceChild(
                "cube_r2",
                CubeListBuilder.create().texOffs(0, 28).addBox(
                    -5.0f,
                    -5.0f,
                    -1.0f,
                    6.0f,
                    5.0f,
                    6.0f,
                    CubeDeformation(0.0f)
                ),
                PartPose.offsetAndRotation(
                    -2.0f,
                    -1.0f,
                    -2.25f,
                    0.0f,
                    1.5708f,
                    0.0f
                )
            )

            // This 0.2618 rad (15°) pitch is replaced with -0.4363 plus the sine wobble each time
            // setupAnim runs.
            val nose = head.addOrReplaceChild(
                "nose",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(
                    0.0f,
                    -2.0f,
                    -3.75f,
                    0.2618f,
                    0.0f,
                    0.0f
                )
            )

            // The nose cube is nested under the nose pivot, so nose.xRot tilts it about the pivot
            // rather than about the cube's centre.
            val cube_r3 = nose.addOrReplaceChild(
                "cube_r3",
                CubeListBuilder.create().texOffs(0, 0).addBox(
                    -2.0f,
                    -3.0f,
                    -1.0f,
                    3.0f,
                    2.0f,
                    2.0f,
                    CubeDeformation(0.0f)
                ),
                PartPose.offsetAndRotation(
                    0.0f,
                    2.0f,
                    -0.5f,
                    0.0f,
                    1.5708f,
                    0.0f
                )
            )

            val mouth = head.addOrReplaceChild(
                "mouth",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(
                    0.2f,
                    -0.5f,
                    -2.25f,
                    0.2182f,
                    0.0f,
                    0.0f
                )
            )

            // Two chained addBox calls make one part; each texOffs applies to the box that follows
            // it, at 4,15 and 40,6 respectively.
            val cube_r4 = mouth.addOrReplaceChild(
                "cube_r4",
                CubeListBuilder.create().texOffs(4, 15).addBox(
                    -0.4329f,
                    -2.0f,
                    -1.0f,
                    1.0f,
                    1.0f,
                    1.0f,
                    CubeDeformation(0.0f)
                ).texOffs(40, 6).addBox(
                    -1.4329f,
                    -1.0f,
                    -1.0f,
                    2.0f,
                    1.0f,
                    4.0f,
                    CubeDeformation(0.0f)
                ),
                PartPose.offsetAndRotation(
                    -1.0f,
                    1.0f,
                    -1.0f,
                    0.0f,
                    1.5708f,
                    0.0f
                )
            )

            val cube_r5 = mouth.addOrReplaceChild(
                "cube_r5",
                CubeListBuilder.create().texOffs(4, 18).addBox(
                    -0.4329f,
                    -2.0f,
                    -1.0f,
                    1.0f,
                    1.0f,
                    1.0f,
                    CubeDeformation(0.0f)
                ),
                PartPose.offsetAndRotation(
                    2.0f,
                    1.0f,
                    -1.0f,
                    0.0f,
                    1.5708f,
                    0.0f
                )
            )

            // The eyes roll by opposite small angles of ±0.0436 rad (about 2.5°) and are never
            // animated.
            val rEye = head.addOrReplaceChild(
                "rEye",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(
                    1.5f,
                    -4.3f,
                    -3.25f,
                    0.0f,
                    0.0f,
                    -0.0436f
                )
            )

            // mirror() flips the UVs so that both eyes can share texOffs 0,18; mirror(false) turns
            // it back off for any later box on the builder.
            val cube_r6 = rEye.addOrReplaceChild(
                "cube_r6",
                CubeListBuilder.create().texOffs(0, 18).mirror().addBox(
                    -0.5f,
                    -1.8f,
                    -1.0f,
                    1.0f,
                    1.0f,
                    2.0f,
                    CubeDeformation(0.0f)
                ).mirror(false),
                PartPose.offsetAndRotation(
                    0.0f,
                    1.3f,
                    0.0f,
                    0.0f,
                    -1.5708f,
                    0.0f
                )
            )

            val lEye = head.addOrReplaceChild(
                "lEye",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(
                    -1.5f,
                    -4.3f,
                    -3.25f,
                    0.0f,
                    0.0f,
                    0.0436f
                )
            )

            val cube_r7 = lEye.addOrReplaceChild(
                "cube_r7",
                CubeListBuilder.create().texOffs(0, 18).addBox(
                    -0.5f,
                    -1.8f,
                    -1.0f,
                    1.0f,
                    1.0f,
                    2.0f,
                    CubeDeformation(0.0f)
                ),
                PartPose.offsetAndRotation(
                    0.0f,
                    1.3f,
                    0.0f,
                    0.0f,
                    1.5708f,
                    0.0f
                )
            )

            // The ear pivots sit at x = ±3; their zRot is set from ageInTicks in setupAnim, and
            // these layer poses set no roll.
            val lEar = head.addOrReplaceChild(
                "lEar",
                CubeListBuilder.create(),
                PartPose.offset(3.0f, -4.0f, 0.25f)
            )

            val cube_r8 = lEar.addOrReplaceChild(
                "cube_r8",
                CubeListBuilder.create().texOffs(0, 8).addBox(
                    0.0f,
                    -2.9924f,
                    -1.1743f,
                    1.0f,
                    1.0f,
                    1.0f,
                    CubeDeformation(0.0f)
                ),
                PartPose.offsetAndRotation(
                    3.0f,
                    3.0f,
                    0.5f,
                    0.0f,
                    1.5708f,
                    0.0f
                )
            )

            val cube_r9 = lEar.addOrReplaceChild(
                "cube_r9",
                CubeListBuilder.create().texOffs(4, 6).addBox(
                    0.0f,
                    -3.9924f,
                    -1.1743f,
                    1.0f,
                    2.0f,
                    2.0f,
                    CubeDeformation(0.0f)
                ),
                PartPose.offsetAndRotation(
                    1.0f,
                    4.0f,
                    0.5f,
                    0.0f,
                    1.5708f,
                    0.0f
                )
            )

            val rEar = head.addOrReplaceChild(
                "rEar",
                CubeListBuilder.create(),
                PartPose.offset(-3.0f, -4.0f, 0.25f)
            )

            val cube_r10 = rEar.addOrReplaceChild(
                "cube_r10",
                CubeListBuilder.create().texOffs(4, 4).addBox(
                    0.0f,
                    -2.9924f,
                    0.1743f,
                    1.0f,
                    1.0f,
                    1.0f,
                    CubeDeformation(0.0f)
                ),
                PartPose.offsetAndRotation(
                    -3.0f,
                    3.0f,
                    0.5f,
                    0.0f,
                    1.5708f,
                    0.0f
                )
            )

            val cube_r11 = rEar.addOrReplaceChild(
                "cube_r11",
                CubeListBuilder.create().texOffs(0, 4).addBox(
                    0.0f,
                    -3.9924f,
                    -0.8257f,
                    1.0f,
                    2.0f,
                    2.0f,
                    CubeDeformation(0.0f)
                ),
                PartPose.offsetAndRotation(
                    -1.0f,
                    4.0f,
                    0.5f,
                    0.0f,
                    1.5708f,
                    0.0f
                )
            )

            // The body pivot is 2 pixels above the root and 0.5 pixels back; its two cubes and
            // bone all follow its breathing pitch.
            val body = mog.addOrReplaceChild(
                "body",
                CubeListBuilder.create(),
                PartPose.offset(0.0f, -2.0f, 0.5f)
            )

            val cube_r12 = body.addOrReplaceChild(
                "cube_r12",
                CubeListBuilder.create().texOffs(0, 0).addBox(
                    -5.0f,
                    -5.0f,
                    -1.0f,
                    6.0f,
                    5.0f,
                    10.0f,
                    CubeDeformation(0.0f)
                ),
                PartPose.offsetAndRotation(
                    -4.0f,
                    -2.0f,
                    -2.0f,
                    0.0f,
                    1.5708f,
                    0.0f
                )
            )

            // Two boxes on one part, stacked vertically: the 2-high box spans y -2..0 and the
            // 5-high box spans y -7..-2, both before the part's yaw is applied.
            val cube_r13 = body.addOrReplaceChild(
                "cube_r13",
                CubeListBuilder.create().texOffs(18, 20).addBox(
                    -4.0f,
                    -2.0f,
                    -1.0f,
                    5.0f,
                    2.0f,
                    8.0f,
                    CubeDeformation(0.0f)
                ).texOffs(0, 15).addBox(
                    -4.0f,
                    -7.0f,
                    -1.0f,
                    5.0f,
                    5.0f,
                    8.0f,
                    CubeDeformation(0.0f)
                ),
                PartPose.offsetAndRotation(
                    -3.0f,
                    5.0f,
                    -1.5f,
                    0.0f,
                    1.5708f,
                    0.0f
                )
            )


            // Layer pitch is 0.7854 rad (45°), but setupAnim overwrites bone.xRot with a value
            // near 0 every frame.
            val bone = body.addOrReplaceChild(
                "bone",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(
                    0.0f,
                    -3.5f,
                    -2.9f,
                    0.7854f,
                    0.0f,
                    0.0f
                )
            )

            // CubeDeformation(-0.1) pulls each face 0.1 inward, so the 4×4×8 box renders at
            // 3.8×3.8×7.8 while keeping its UV layout.
            val cube_r14 = bone.addOrReplaceChild(
                "cube_r14",
                CubeListBuilder.create().texOffs(24, 7).addBox(
                    -2.0f,
                    -2.0f,
                    -4.0f,
                    4.0f,
                    4.0f,
                    8.0f,
                    CubeDeformation(-0.1f)
                ),
                PartPose.offsetAndRotation(
                    0.0f,
                    0.0f,
                    0.0f,
                    0.0f,
                    1.5708f,
                    0.0f
                )
            )

            // Shoulder pivot at x = 4, 6.5 pixels above the root. lArm2 hangs 3.5 pixels below it
            // and lArm3 4 pixels further down, so a rotation on lArm swings the whole limb.
            val lArm = mog.addOrReplaceChild(
                "lArm",
                CubeListBuilder.create(),
                PartPose.offset(4.0f, -6.5f, 0.5f)
            )

            val cube_r15 = lArm.addOrReplaceChild(
                "cube_r15",
                CubeListBuilder.create().texOffs(24, 30).addBox(
                    -2.0f,
                    -2.0f,
                    -2.0f,
                    4.0f,
                    4.0f,
                    4.0f,
                    CubeDeformation(0.0f)
                ),
                PartPose.offsetAndRotation(
                    2.1f,
                    0.0f,
                    0.1f,
                    0.0f,
                    1.5708f,
                    0.0f
                )
            )

            val lArm2 = lArm.addOrReplaceChild(
                "lArm2",
                CubeListBuilder.create(),
                PartPose.offset(-0.4f, 3.5f, 1.0f)
            )

            val cube_r16 = lArm2.addOrReplaceChild(
                "cube_r16",
                CubeListBuilder.create().texOffs(37, 35).addBox(
                    -1.6f,
                    -9.5f,
                    -1.5f,
                    3.0f,
                    7.0f,
                    3.0f,
                    CubeDeformation(0.0f)
                ),
                PartPose.offsetAndRotation(
                    2.5f,
                    7.0f,
                    -1.0f,
                    0.0f,
                    1.5708f,
                    0.0f
                )
            )

            // The 0.7854 rad (45°) roll persists, because setupAnim writes only xRot on lArm3 and
            // the reset restores this layer value.
            val lArm3 = lArm2.addOrReplaceChild(
                "lArm3",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(
                    2.5f,
                    4.0f,
                    -2.0f,
                    0.0f,
                    0.0f,
                    0.7854f
                )
            )

            val cube_r17 = lArm3.addOrReplaceChild(
                "cube_r17",
                CubeListBuilder.create().texOffs(38, 0).addBox(
                    -1.6f,
                    -2.0f,
                    -1.2f,
                    4.0f,
                    3.0f,
                    3.0f,
                    CubeDeformation(0.0f)
                ),
                PartPose.offsetAndRotation(
                    0.5f,
                    1.5f,
                    1.5f,
                    0.0f,
                    1.5708f,
                    0.0f
                )
            )

            // Hip pivot at x = 2. setupAnim rotates only lLeg, so lLeg2 and lFoot keep their layer
            // poses relative to it.
            val lLeg = mog.addOrReplaceChild(
                "lLeg",
                CubeListBuilder.create(),
                PartPose.offset(2.0f, 2.9f, 0.4f)
            )

            // CubeDeformation(0.1) inflates each face outward by 0.1, so the 4×4×3 thigh renders
            // at 4.2×4.2×3.2; the shin below it is shrunk by 0.1.
            val cube_r18 = lLeg.addOrReplaceChild(
                "cube_r18",
                CubeListBuilder.create().texOffs(0, 39).addBox(
                    -3.0f,
                    -4.0f,
                    -3.0f,
                    4.0f,
                    4.0f,
                    3.0f,
                    CubeDeformation(0.1f)
                ),
                PartPose.offsetAndRotation(
                    1.5f,
                    4.1f,
                    -1.0f,
                    0.0f,
                    1.5708f,
                    0.0f
                )
            )

            val lLeg2 = lLeg.addOrReplaceChild(
                "lLeg2",
                CubeListBuilder.create(),
                PartPose.offset(-1.6f, 6.1f, -4.0f)
            )

            val cube_r19 = lLeg2.addOrReplaceChild(
                "cube_r19",
                CubeListBuilder.create().texOffs(21, 38).addBox(
                    -3.0f,
                    -6.0f,
                    -3.0f,
                    4.0f,
                    6.0f,
                    3.0f,
                    CubeDeformation(-0.1f)
                ),
                PartPose.offsetAndRotation(
                    3.0f,
                    3.0f,
                    3.0f,
                    0.0f,
                    1.5708f,
                    0.0f
                )
            )

            val lFoot = lLeg2.addOrReplaceChild(
                "lFoot",
                CubeListBuilder.create(),
                PartPose.offset(0.0f, 2.0f, 0.0f)
            )

            val cube_r20 = lFoot.addOrReplaceChild(
                "cube_r20",
                CubeListBuilder.create().texOffs(36, 19).addBox(
                    -5.0f,
                    -2.0f,
                    -3.0f,
                    6.0f,
                    2.0f,
                    3.0f,
                    CubeDeformation(0.0f)
                ),
                PartPose.offsetAndRotation(
                    3.0f,
                    2.0f,
                    1.0f,
                    0.0f,
                    1.5708f,
                    0.0f
                )
            )

            // The right leg mirrors the left. Pivot and cube offsets are negated in x, the cube
            // yaw is -1.5708 instead of 1.5708, and mirror() reuses the same texture regions.
            val rLeg = mog.addOrReplaceChild(
                "rLeg",
                CubeListBuilder.create(),
                PartPose.offset(-2.0f, 2.9f, 0.4f)
            )

            val cube_r21 = rLeg.addOrReplaceChild(
                "cube_r21",
                CubeListBuilder.create().texOffs(0, 39).mirror().addBox(
                    -1.0f,
                    -4.0f,
                    -3.0f,
                    4.0f,
                    4.0f,
                    3.0f,
                    CubeDeformation(0.1f)
                ).mirror(false),
                PartPose.offsetAndRotation(
                    -1.5f,
                    4.1f,
                    -1.0f,
                    0.0f,
                    -1.5708f,
                    0.0f
                )
            )

            val rLeg2 = rLeg.addOrReplaceChild(
                "rLeg2",
                CubeListBuilder.create(),
                PartPose.offset(1.6f, 6.1f, -4.0f)
            )

            val cube_r22 = rLeg2.addOrReplaceChild(
                "cube_r22",
                CubeListBuilder.create().texOffs(21, 38).mirror().addBox(
                    -1.0f,
                    -6.0f,
                    -3.0f,
                    4.0f,
                    6.0f,
                    3.0f,
                    CubeDeformation(-0.1f)
                ).mirror(false),
                PartPose.offsetAndRotation(
                    -3.0f,
                    3.0f,
                    3.0f,
                    0.0f,
                    -1.5708f,
                    0.0f
                )
            )

            val rFoot = rLeg2.addOrReplaceChild(
                "rFoot",
                CubeListBuilder.create(),
                PartPose.offset(0.0f, 2.0f, 0.0f)
            )

            val cube_r23 = rFoot.addOrReplaceChild(
                "cube_r23",
                CubeListBuilder.create().texOffs(36, 19).mirror().addBox(
                    -1.0f,
                    -2.0f,
                    -3.0f,
                    6.0f,
                    2.0f,
                    3.0f,
                    CubeDeformation(0.0f)
                ).mirror(false),
                PartPose.offsetAndRotation(
                    -3.0f,
                    2.0f,
                    1.0f,
                    0.0f,
                    -1.5708f,
                    0.0f
                )
            )

            // Mirror of lArm at x = -4. Child offsets, cube yaws and box origins are negated or
            // shifted so the same UVs map onto the opposite side.
            val lArm4 = mog.addOrReplaceChild(
                "lArm4",
                CubeListBuilder.create(),
                PartPose.offset(-4.0f, -6.5f, 0.5f)
            )

            val cube_r24 = lArm4.addOrReplaceChild(
                "cube_r24",
                CubeListBuilder.create().texOffs(24, 30).mirror().addBox(
                    -2.0f,
                    -2.0f,
                    -2.0f,
                    4.0f,
                    4.0f,
                    4.0f,
                    CubeDeformation(0.0f)
                ).mirror(false),
                PartPose.offsetAndRotation(
                    -2.1f,
                    0.0f,
                    0.1f,
                    0.0f,
                    -1.5708f,
                    0.0f
                )
            )

            val lArm5 = lArm4.addOrReplaceChild(
                "lArm5",
                CubeListBuilder.create(),
                PartPose.offset(0.4f, 3.5f, 1.0f)
            )

            val cube_r25 = lArm5.addOrReplaceChild(
                "cube_r25",
                CubeListBuilder.create().texOffs(37, 35).mirror().addBox(
                    -1.4f,
                    -9.5f,
                    -1.5f,
                    3.0f,
                    7.0f,
                    3.0f,
                    CubeDeformation(0.0f)
                ).mirror(false),
                PartPose.offsetAndRotation(
                    -2.5f,
                    7.0f,
                    -1.0f,
                    0.0f,
                    -1.5708f,
                    0.0f
                )
            )

            // The -0.7854 rad roll mirrors lArm3's +0.7854, so both forearms angle outward by the
            // same amount.
            val lArm6 = lArm5.addOrReplaceChild(
                "lArm6",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(
                    -2.5f,
                    4.0f,
                    -2.0f,
                    0.0f,
                    0.0f,
                    -0.7854f
                )
            )

            val cube_r26 = lArm6.addOrReplaceChild(
                "cube_r26",
                CubeListBuilder.create().texOffs(38, 0).mirror().addBox(
                    -2.4f,
                    -2.0f,
                    -1.2f,
                    4.0f,
                    3.0f,
                    3.0f,
                    CubeDeformation(0.0f)
                ).mirror(false),
                PartPose.offsetAndRotation(
                    -0.5f,
                    1.5f,
                    1.5f,
                    0.0f,
                    -1.5708f,
                    0.0f
                )
            )

            // The 64×64 size must match the texture, because every texOffs is a pixel position in
            // it. For example, the 4×3×3 box at texOffs 38,0 unfolds to 2·(3+4) = 14 pixels wide
            // and 3+3 = 6 high, ending at u = 52, within 64.
            return LayerDefinition.create(meshdefinition, 64, 64)
        }
    }
}

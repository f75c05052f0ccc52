/*
 * Defines the gulg creature's model geometry and how it is posed each frame, drawn with a
 * translucent entity render type. createBodyLayer builds a tree of named joints on a 64x64
 * texture. Each joint is an empty pivot, and its visible boxes hang under it as cube_rN children.
 * The constructor looks up those joints by the same names and keeps them in fields. Each frame
 * setupAnim lets the superclass reset the pose, then sets head look, walk-cycle legs, and slow
 * wobbles of nose, ears and body, and finally uses the state's punch progress to choose the punch
 * or the idle arm pose.
 */
package dev.evveto.witchery.client.model

import com.mojang.blaze3d.vertex.PoseStack
import dev.evveto.witchery.Witchery
import dev.evveto.witchery.client.renderer.entity.GulgEntityRenderer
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
import kotlin.math.PI

/**
 * The render state is GulgEntityRenderer.GulgRenderState; setupAnim reads its view angles, walk
 * position and speed, age in ticks and punch progress. ArmedModel is implemented, but
 * translateToHand leaves the pose stack unchanged.
 */
class GulgEntityModel(val root: ModelPart) :
    EntityModel<GulgEntityRenderer.GulgRenderState>(root, RenderTypes::entityTranslucent), ArmedModel<GulgEntityRenderer.GulgRenderState> {
    /**
     * Each lookup follows the parent chain built in createBodyLayer. If a part is renamed or moved
     * to another parent there, the matching line here must change too, or construction fails. gulg
     * is the only child of the mesh root and the parent of head, body, both legs and both arms.
     */
    private val gulg: ModelPart = root.getChild("gulg")
    private val head: ModelPart = gulg.getChild("head")
    private val nose: ModelPart = head.getChild("nose")
    private val mouth: ModelPart = head.getChild("mouth")
    private val lEye: ModelPart = head.getChild("lEye")
    private val rEye: ModelPart = head.getChild("rEye")
    private val lEar: ModelPart = head.getChild("lEar")
    private val rEar: ModelPart = head.getChild("rEar")
    private val body: ModelPart = gulg.getChild("body")
    private val lLeg: ModelPart = gulg.getChild("lLeg")
    /**
     * Legs are chains of upper leg, then lLeg2, then foot, so rotating an upper part carries the
     * shin and foot with it.
     */
    private val lLeg2: ModelPart = lLeg.getChild("lLeg2")
    private val lFoot: ModelPart = lLeg2.getChild("lFoot")
    private val rLeg: ModelPart = gulg.getChild("rLeg")
    private val rLeg2: ModelPart = rLeg.getChild("rLeg2")
    private val rFoot: ModelPart = rLeg2.getChild("rFoot")
    private val lArm: ModelPart = gulg.getChild("lArm")
    /**
     * Arms are three-joint chains; rotating lArm moves lArm2 and lArm3, and the punch and idle
     * code set each joint separately.
     */
    private val lArm2: ModelPart = lArm.getChild("lArm2")
    private val lArm3: ModelPart = lArm2.getChild("lArm3")
    private val rArm: ModelPart = gulg.getChild("rArm")
    private val rArm2: ModelPart = rArm.getChild("rArm2")
    private val rArm3: ModelPart = rArm2.getChild("rArm3")

    companion object {
        // Names this mesh as layer "main" of the gulg id; the root passed to the constructor has
        // to contain the part names that createBodyLayer defines.
        val LAYER_LOCATION = ModelLayerLocation(Witchery.id("gulg"), "main")

        // Multiplier on the walk phase. At 1, legs and arms advance 0.6662 radians of phase per
        // unit of walk position; a larger value makes them swing faster for the same distance
        // walked.
        private const val SWING_FREQUENCY_SCALE = 1f

        // The cube_rN children are mostly turned +1.5708 rad (90°) about Y, while the left-arm
        // ones use -1.5708. PartPose offsets are relative to the parent's pivot, not to the model
        // origin.
        fun createBodyLayer(): LayerDefinition {
            val meshdefinition = MeshDefinition()
            val partdefinition = meshdefinition.root

            // The root pivot sits at y 24, and child offsets count from there. For example, the
            // head at -22 lands at model y 2 and the leg pivots at -8.5 land at y 15.5.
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

            // A 90° Y turn swaps a box's X and Z extents. cube_r1, sized 5 along X and 6 along Z,
            // therefore covers 6 across and 5 deep once placed.
            val cube_r1 = head.addOrReplaceChild(
                "cube_r1",
                CubeListBuilder.create()
                    .texOffs(14, 37).addBox(-4.0f, -1.0f, -1.0f, 5.0f, 1.0f, 6.0f, CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(-2.0f, 2.0f, -1.25f, 0.0f, 1.5708f, 0.0f)
            )

            val cube_r2 = head.addOrReplaceChild(
                "cube_r2",
                CubeListBuilder.create()
                    .texOffs(26, 26).addBox(-5.0f, -5.0f, -1.0f, 6.0f, 5.0f, 6.0f, CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(-2.0f, 1.0f, -2.25f, 0.0f, 1.5708f, 0.0f)
            )

            // The nose and mouth start tilted about X by 0.1745 and 0.2182 rad. setupAnim
            // overwrites nose.xRot every frame, so only the mouth keeps its tilt from here.
            val nose = head.addOrReplaceChild(
                "nose",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(0.0f, 0.0f, -3.25f, 0.1745f, 0.0f, 0.0f)
            )

            val cube_r3 = nose.addOrReplaceChild(
                "cube_r3",
                CubeListBuilder.create()
                    .texOffs(0, 0).addBox(-1.5f, -1.0f, -1.0f, 3.0f, 2.0f, 2.0f, CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(0.0f, 0.0f, -1.0f, 0.0f, 1.5708f, 0.0f)
            )

            val mouth = head.addOrReplaceChild(
                "mouth",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(0.0f, 2.0f, -2.25f, 0.2182f, 0.0f, 0.0f)
            )

            val cube_r4 = mouth.addOrReplaceChild(
                "cube_r4",
                CubeListBuilder.create()
                    .texOffs(0, 19).addBox(0.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f, CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(2.0f, 0.0f, -1.0f, 0.0f, 1.5708f, 0.0f)
            )

            // Two boxes share one part; each texOffs call sets the UV origin for the addBox that
            // follows it.
            val cube_r5 = mouth.addOrReplaceChild(
                "cube_r5",
                CubeListBuilder.create()
                    .texOffs(3, 20).addBox(0.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f, CubeDeformation(0.0f))
                    .texOffs(12, 50).addBox(-1.0f, 0.0f, -1.0f, 2.0f, 1.0f, 4.0f, CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(-1.0f, 0.0f, -1.0f, 0.0f, 1.5708f, 0.0f)
            )

            // Eyes and ears sit mirrored in X with opposite Z tilts of ±0.0436 and ±0.0873 rad.
            // setupAnim replaces the ear tilts every frame with its ear wobble.
            val lEye = head.addOrReplaceChild(
                "lEye",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(-2.0f, -2.0f, -3.75f, 0.0f, 0.0f, 0.0436f)
            )

            val cube_r6 = lEye.addOrReplaceChild(
                "cube_r6",
                CubeListBuilder.create()
                    .texOffs(4, 17).addBox(-0.5f, -0.5f, -1.0f, 1.0f, 1.0f, 2.0f, CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(0.5f, 0.0f, 0.0f, 0.0f, 1.5708f, 0.0f)
            )

            val rEye = head.addOrReplaceChild(
                "rEye",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(2.0f, -2.0f, -3.75f, 0.0f, 0.0f, -0.0436f)
            )

            val cube_r7 = rEye.addOrReplaceChild(
                "cube_r7",
                CubeListBuilder.create()
                    .texOffs(0, 16).addBox(-0.5f, -0.5f, -1.0f, 1.0f, 1.0f, 2.0f, CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(-0.5f, 0.0f, 0.0f, 0.0f, 1.5708f, 0.0f)
            )

            val lEar = head.addOrReplaceChild(
                "lEar",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(3.0f, -2.5f, 0.25f, 0.0f, 0.0f, 0.0873f)
            )

            val cube_r8 = lEar.addOrReplaceChild(
                "cube_r8",
                CubeListBuilder.create()
                    .texOffs(0, 8).addBox(0.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f, CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(3.0f, 1.0f, 0.5f, 0.0f, 1.5708f, 0.0f)
            )

            val cube_r9 = lEar.addOrReplaceChild(
                "cube_r9",
                CubeListBuilder.create()
                    .texOffs(4, 6).addBox(0.0f, -2.0f, -1.0f, 1.0f, 2.0f, 2.0f, CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(1.0f, 2.0f, 0.5f, 0.0f, 1.5708f, 0.0f)
            )

            val rEar = head.addOrReplaceChild(
                "rEar",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(-3.0f, -2.5f, 0.25f, 0.0f, 0.0f, -0.0873f)
            )

            val cube_r10 = rEar.addOrReplaceChild(
                "cube_r10",
                CubeListBuilder.create()
                    .texOffs(4, 4).addBox(0.0f, -1.0f, 0.0f, 1.0f, 1.0f, 1.0f, CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(-3.0f, 1.0f, 0.5f, 0.0f, 1.5708f, 0.0f)
            )

            val cube_r11 = rEar.addOrReplaceChild(
                "cube_r11",
                CubeListBuilder.create()
                    .texOffs(0, 4).addBox(0.0f, -2.0f, -1.0f, 1.0f, 2.0f, 2.0f, CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(-1.0f, 2.0f, 0.5f, 0.0f, 1.5708f, 0.0f)
            )

            val body = gulg.addOrReplaceChild(
                "body",
                CubeListBuilder.create(),
                PartPose.offset(0.0f, -13.3333f, -0.1667f)
            )

            // The torso is three boxes placed around a body pivot at -13.3333 under gulg, which is
            // model y of about 10.67.
            val cube_r12 = body.addOrReplaceChild(
                "cube_r12",
                CubeListBuilder.create()
                    .texOffs(0, 16).addBox(-5.0f, -4.0f, -1.0f, 6.0f, 4.0f, 10.0f, CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(-4.0f, -2.6667f, -1.8333f, 0.0f, 1.5708f, 0.0f)
            )

            val cube_r13 = body.addOrReplaceChild(
                "cube_r13",
                CubeListBuilder.create()
                    .texOffs(22, 16).addBox(-5.0f, -2.0f, -1.0f, 6.0f, 2.0f, 8.0f, CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(-3.0f, 5.3333f, -1.8333f, 0.0f, 1.5708f, 0.0f)
            )

            val cube_r14 = body.addOrReplaceChild(
                "cube_r14",
                CubeListBuilder.create()
                    .texOffs(0, 0).addBox(-8.0f, -6.0f, -1.0f, 9.0f, 6.0f, 10.0f, CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(-4.0f, 3.3333f, -3.8333f, 0.0f, 1.5708f, 0.0f)
            )

            val lLeg = gulg.addOrReplaceChild(
                "lLeg",
                CubeListBuilder.create(),
                PartPose.offset(3.0f, -8.5f, 0.0f)
            )

            // The upper-leg box is inflated by 0.1 on every side and the shin box (cube_r16) is
            // deflated by 0.1. Both are 4x4x4, so they render at 4.2 and 3.8 units across.
            val cube_r15 = lLeg.addOrReplaceChild(
                "cube_r15",
                CubeListBuilder.create()
                    .texOffs(48, 44).addBox(-3.0f, -4.0f, -1.0f, 4.0f, 4.0f, 4.0f, CubeDeformation(0.1f)),
                PartPose.offsetAndRotation(-1.0f, 4.5f, -1.0f, 0.0f, 1.5708f, 0.0f)
            )

            // lLeg2 is offset from lLeg's pivot, so the knee bend in setupAnim turns the shin and
            // foot about this point rather than the hip.
            val lLeg2 = lLeg.addOrReplaceChild(
                "lLeg2",
                CubeListBuilder.create(),
                PartPose.offset(-4.0f, 4.5f, -2.0f)
            )

            val cube_r16 = lLeg2.addOrReplaceChild(
                "cube_r16",
                CubeListBuilder.create()
                    .texOffs(48, 33).addBox(-3.0f, -4.0f, -1.0f, 4.0f, 4.0f, 4.0f, CubeDeformation(-0.1f)),
                PartPose.offsetAndRotation(3.0f, 3.0f, 1.0f, 0.0f, 1.5708f, 0.0f)
            )

            val lFoot = lLeg2.addOrReplaceChild(
                "lFoot",
                CubeListBuilder.create(),
                PartPose.offset(0.0f, 2.0f, 0.0f)
            )

            val cube_r17 = lFoot.addOrReplaceChild(
                "cube_r17",
                CubeListBuilder.create()
                    .texOffs(16, 44).addBox(-5.0f, -2.0f, -1.0f, 6.0f, 2.0f, 4.0f, CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(3.0f, 2.0f, -1.0f, 0.0f, 1.5708f, 0.0f)
            )

            // The arms start tilted -0.0873 about X and ±0.1745 about Z. setupAnim replaces xRot
            // every frame, but replaces zRot only during a punch.
            val rArm = gulg.addOrReplaceChild(
                "rArm",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(-4.7f, -18.5f, -0.5f, -0.0873f, 0.0f, 0.1745f)
            )

            val cube_r18 = rArm.addOrReplaceChild(
                "cube_r18",
                CubeListBuilder.create()
                    .texOffs(0, 30).addBox(-4.0f, -5.0f, -4.0f, 5.0f, 5.0f, 5.0f, CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(-1.2f, 2.5f, -1.0f, 0.0f, 1.5708f, 0.0f)
            )

            val rArm2 = rArm.addOrReplaceChild(
                "rArm2",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(-2.7f, 2.0f, 0.5f, -0.2182f, 0.0f, 0.0f)
            )

            val cube_r19 = rArm2.addOrReplaceChild(
                "cube_r19",
                CubeListBuilder.create()
                    .texOffs(0, 40).addBox(-3.0f, -7.0f, -3.0f, 4.0f, 7.0f, 4.0f, CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(1.0f, 6.5f, -1.0f, 0.0f, 1.5708f, 0.0f)
            )

            // The hand joint is turned 0.7854 rad (45°) about Z. setupAnim only sets the hand's
            // xRot, so this Z turn holds in both idle and punch.
            val rArm3 = rArm2.addOrReplaceChild(
                "rArm3",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(0.5f, 7.75f, 0.0f, 0.0f, 0.0f, 0.7854f)
            )

            val cube_r20 = rArm3.addOrReplaceChild(
                "cube_r20",
                CubeListBuilder.create()
                    .texOffs(49, 52).addBox(-2.5f, -1.0f, 1.0f, 5.0f, 3.0f, 1.0f, CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(-0.5f, 0.25f, 0.0f, 0.0f, 1.5708f, 0.0f)
            )

            val cube_r21 = rArm3.addOrReplaceChild(
                "cube_r21",
                CubeListBuilder.create()
                    .texOffs(32, 57).addBox(-2.5f, -2.0f, -1.0f, 5.0f, 4.0f, 3.0f, CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(-1.5f, 0.25f, 0.0f, 0.0f, 1.5708f, 0.0f)
            )

            val rLeg = gulg.addOrReplaceChild(
                "rLeg",
                CubeListBuilder.create(),
                PartPose.offset(-2.7f, -8.5f, 0.0f)
            )

            val cube_r22 = rLeg.addOrReplaceChild(
                "cube_r22",
                CubeListBuilder.create()
                    .texOffs(48, 44).addBox(-3.0f, -4.0f, -3.0f, 4.0f, 4.0f, 4.0f, CubeDeformation(0.1f)),
                PartPose.offsetAndRotation(1.0f, 4.5f, -1.0f, 0.0f, 1.5708f, 0.0f)
            )

            val rLeg2 = rLeg.addOrReplaceChild(
                "rLeg2",
                CubeListBuilder.create(),
                PartPose.offset(0.0f, 4.5f, -4.0f)
            )

            val cube_r23 = rLeg2.addOrReplaceChild(
                "cube_r23",
                CubeListBuilder.create()
                    .texOffs(48, 33).addBox(-3.0f, -4.0f, -3.0f, 4.0f, 4.0f, 4.0f, CubeDeformation(-0.1f)),
                PartPose.offsetAndRotation(1.0f, 3.0f, 3.0f, 0.0f, 1.5708f, 0.0f)
            )

            val rFoot = rLeg2.addOrReplaceChild(
                "rFoot",
                CubeListBuilder.create(),
                PartPose.offset(0.0f, 2.0f, 0.0f)
            )

            val cube_r24 = rFoot.addOrReplaceChild(
                "cube_r24",
                CubeListBuilder.create()
                    .texOffs(16, 44).addBox(-5.0f, -2.0f, -3.0f, 6.0f, 2.0f, 4.0f, CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(1.0f, 2.0f, 1.0f, 0.0f, 1.5708f, 0.0f)
            )

            val lArm = gulg.addOrReplaceChild(
                "lArm",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(4.7f, -18.5f, -0.5f, -0.0873f, 0.0f, -0.1745f)
            )

            // mirror() flips the UVs of boxes added after it, and mirror(false) clears the flag
            // again. Together with the -1.5708 Y turn and negated X offsets, this makes the left
            // arm a reflection of the right.
            val cube_r25 = lArm.addOrReplaceChild(
                "cube_r25",
                CubeListBuilder.create()
                    .texOffs(0, 30).mirror().addBox(-1.0f, -5.0f, -4.0f, 5.0f, 5.0f, 5.0f, CubeDeformation(0.0f))
                    .mirror(false),
                PartPose.offsetAndRotation(1.2f, 2.5f, -1.0f, 0.0f, -1.5708f, 0.0f)
            )

            val lArm2 = lArm.addOrReplaceChild(
                "lArm2",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(2.7f, 2.0f, 0.5f, -0.2182f, 0.0f, 0.0f)
            )

            val cube_r26 = lArm2.addOrReplaceChild(
                "cube_r26",
                CubeListBuilder.create()
                    .texOffs(0, 40).mirror().addBox(-1.0f, -7.0f, -3.0f, 4.0f, 7.0f, 4.0f, CubeDeformation(0.0f))
                    .mirror(false),
                PartPose.offsetAndRotation(-1.0f, 6.5f, -1.0f, 0.0f, -1.5708f, 0.0f)
            )

            val lArm3 = lArm2.addOrReplaceChild(
                "lArm3",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(-0.5f, 7.75f, 0.0f, 0.0f, 0.0f, -0.7854f)
            )

            val cube_r27 = lArm3.addOrReplaceChild(
                "cube_r27",
                CubeListBuilder.create()
                    .texOffs(49, 52).mirror().addBox(-2.5f, -1.0f, 1.0f, 5.0f, 3.0f, 1.0f, CubeDeformation(0.0f))
                    .mirror(false),
                PartPose.offsetAndRotation(0.5f, 0.25f, 0.0f, 0.0f, -1.5708f, 0.0f)
            )

            val cube_r28 = lArm3.addOrReplaceChild(
                "cube_r28",
                CubeListBuilder.create()
                    .texOffs(32, 57).mirror().addBox(-2.5f, -2.0f, -1.0f, 5.0f, 4.0f, 3.0f, CubeDeformation(0.0f))
                    .mirror(false),
                PartPose.offsetAndRotation(1.5f, 0.25f, 0.0f, 0.0f, -1.5708f, 0.0f)
            )

            // 64 by 64 is the texture size in pixels that every texOffs above is measured against.
            return LayerDefinition.create(meshdefinition, 64, 64)
        }

        // Punch length in ticks. animatePunch reads punchAnimProgress as ticks remaining out of
        // this, and any value of 8 or more shows the start of the swing.
        private const val PUNCH_ANIM_DURATION = 8
    }

    override fun translateToHand(
        state: GulgEntityRenderer.GulgRenderState,
        arm: HumanoidArm,
        poseStack: PoseStack
    ) {
        // No hand transform is applied for this model
    }

    override fun setupAnim(state: GulgEntityRenderer.GulgRenderState) {
        // The superclass call resets every part to its createBodyLayer pose. That is why values
        // set only during a punch, such as rArm.zRot or body.yRot, do not linger into idle frames.
        super.setupAnim(state)

        // Render-state angles are in degrees, while part rotations are in radians; multiplying by
        // PI/180 turns 90° into about 1.5708. Both head angles are replaced outright because the
        // head joint has no built-in rotation.
        head.yRot = state.yRot * (Math.PI.toFloat() / 180f)
        head.xRot = state.xRot * (Math.PI.toFloat() / 180f)

        val swing = state.walkAnimationPos
        val speed = state.walkAnimationSpeed
        // Speed scales only the swing amplitude, so an entity standing at speed 0 has no leg swing
        // and no walk arm swing.
        val swingFreq = swing * 0.6662f * SWING_FREQUENCY_SCALE
        val t = state.ageInTicks

        // Adding PI puts the legs in opposite phase. At swingFreq 0 and speed 1, lLeg.xRot is
        // cos(PI)*1.2 = -1.2 and rLeg.xRot is 1.2.
        lLeg.xRot = Mth.cos(swingFreq + PI) * 1.2f * speed
        rLeg.xRot = Mth.cos(swingFreq) * 1.2f * speed

        // Clamping sin at 0 lets each shin bend only during its half of the cycle and stay
        // straight otherwise. At swingFreq PI/2 and speed 1, rLeg2 gets 0.3, while lLeg2 gets 0
        // because sin(3PI/2) = -1 is clamped.
        lLeg2.xRot = Mth.sin(swingFreq + PI).coerceAtLeast(0f) * 0.3f * speed
        rLeg2.xRot = Mth.sin(swingFreq).coerceAtLeast(0f) * 0.3f * speed

        // These wobbles run on ageInTicks, so they move even while the entity stands still. The
        // nose rests at -0.4363 rad (about -25°) and bobs ±0.05 with a period of 2PI/0.1, about 63
        // ticks.
        nose.xRot = -0.4363f + Mth.sin(t * 0.1) * 0.05f

        // The ears use the same sine with opposite signs, so they move as mirror images: ±0.05
        // around ±0.1745 rad over about 79 ticks.
        rEar.zRot = 0.1745f + Mth.sin(t * 0.08) * 0.05f
        lEar.zRot = -0.1745f - Mth.sin(t * 0.08) * 0.05f

        // Body sway of ±0.025 rad over about 140 ticks. It is set before the branch so that
        // animatePunch can overwrite it during a punch.
        body.xRot = Mth.sin(t * 0.045) * 0.025f

        // Any positive punch progress hands the arms to animatePunch; zero or negative progress
        // uses the walk-and-idle arm pose. Both branches write the arm joints, but never in the
        // same frame.
        if (state.punchAnimProgress > 0f) {
            animatePunch(state.punchAnimProgress)
        } else {
            animateArmsIdle(t, swingFreq, speed)
        }
    }

    /**
     * Each arm follows the phase of the opposite leg: lArm uses cos(swingFreq) like rLeg, with
     * amplitude 1.0 instead of 1.2. A slow sway is added on the left arm and subtracted on the
     * right.
     */
    private fun animateArmsIdle(t: Float, swingFreq: Float, speed: Float) {
        // ±0.04 rad with a period of about 126 ticks (2PI/0.05).
        val idleSway = Mth.sin(t * 0.05) * 0.04f

        lArm.xRot = Mth.cos(swingFreq) * 1.0f * speed + idleSway
        // Elbows rest bent at 0.1 rad and drift in opposite directions at the body's 0.045 rate.
        lArm2.xRot = 0.1f + Mth.sin(t * 0.045) * 0.03f
        // Only xRot is set on the hands, so their 45° Z turn from createBodyLayer stays.
        lArm3.xRot = 0.05f

        rArm.xRot = Mth.cos(swingFreq + PI) * 1.0f * speed - idleSway
        rArm2.xRot = 0.1f - Mth.sin(t * 0.045) * 0.03f
        rArm3.xRot = 0.05f
    }

    /**
     * The parameter is ticks remaining, counted against PUNCH_ANIM_DURATION.
     */
    private fun animatePunch(ticksRemaining: Float) {
        // The clamp keeps t within 0..1 for any input. With 8 or more ticks remaining, elapsed is
        // 0; because the caller only passes values above 0, elapsed stays below 8.
        val elapsed = (PUNCH_ANIM_DURATION - ticksRemaining).coerceIn(0f, PUNCH_ANIM_DURATION.toFloat())
        val t = elapsed / PUNCH_ANIM_DURATION

        // This cubic curve starts slow and speeds up. With 4 ticks remaining, t = 0.5 and easeOut
        // = 0.125, so rArm.xRot = -1.6 + 0.125*1.9 = -1.3625; the arm only reaches 0.3 as t nears
        // 1.
        val easeOut = t * t * t

        // The right arm starts raised at -1.6 rad and swings down to 0.3. Its elbow and hand go
        // from 0.4 and 0.3 to -0.15 and -0.2, and its Z tilt becomes -0.15 in place of the
        // built-in 0.1745.
        rArm.xRot = Mth.lerp(easeOut, -1.6f, 0.3f)
        rArm.zRot = -0.15f
        rArm2.xRot = Mth.lerp(easeOut, 0.4f, -0.15f)
        rArm3.xRot = Mth.lerp(easeOut, 0.3f, -0.2f)

        // The torso twists up to 0.25 rad about Y and tips up to 0.08 forward, replacing the sway
        // value written in setupAnim.
        val bodyLean = easeOut * 0.25f
        body.yRot = bodyLean
        body.xRot = easeOut * 0.08f

        // The legs are siblings of body under gulg, so the torso twist does not move them. This
        // gives each leg its own opposite turn of half the twist, up to -0.125 rad.
        lLeg.yRot = -bodyLean * 0.5f
        rLeg.yRot = -bodyLean * 0.5f

        // While the right arm punches, the left arm draws back from -0.2 to -0.5 rad and its elbow
        // goes from 0.2 to 0.4. lArm3 is not set here, so it keeps its createBodyLayer pose.
        lArm.xRot = Mth.lerp(easeOut, -0.2f, -0.5f)
        lArm.zRot = 0.15f
        lArm2.xRot = Mth.lerp(easeOut, 0.2f, 0.4f)
    }
}

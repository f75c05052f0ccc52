/*
 * Defines the mesh and per-frame posing for an animated, horned biped whose held item follows its
 * right or left arm. createBodyLayer builds a named part tree once and bakes it into a layer with
 * a 64x64 texture. The constructor receives the resulting root ModelPart and looks up parts by
 * those same names, so renaming a part in one place requires renaming it in the other. On each
 * frame, setupAnim reads walk, age, head-angle and throw values from LeonardRenderState and writes
 * rotations onto the cached parts. translateToHand then replays the body and arm transforms so a
 * held item follows the posed arm, and geometry is drawn with the translucent entity render type.
 */
package dev.evveto.witchery.client.model

import com.mojang.blaze3d.vertex.PoseStack
import dev.evveto.witchery.Witchery
import dev.evveto.witchery.client.renderer.entity.LeonardEntityRenderer
import dev.evveto.witchery.client.renderer.entity.LeonardEntityRenderer.LeonardRenderState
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
 * The root passed in must contain the part names used by the lookups below, nested the same way,
 * since each getChild call resolves one level of the tree built in createBodyLayer.
 */
class LeonardEntityModel(val root: ModelPart) :
    EntityModel<LeonardEntityRenderer.LeonardRenderState>(root, { RenderTypes.entityTranslucent(it) }),
    ArmedModel<LeonardRenderState> {

    // Parent of the torso, the head joint and both arms, so rotating it in setupAnim turns all of
    // them together; the legs hang off root and are unaffected by body.yRot.
    private val body = root.getChild("body")
    private val bode_bone = body.getChild("bode_bone")
    // Pivot used for head look angles; the head, its small boxes and all three horn chains inherit
    // its rotation because they are its descendants.
    private val headjoint = body.getChild("headjoint")
    private val head = headjoint.getChild("head")
    // Only the upper arm parts are cached; the lower segments right_arm_2 and left_arm_2 are never
    // rotated here, so they follow the upper arm rigidly.
    private val right_arm = body.getChild("right_arm")
    private val left_arm = body.getChild("left_arm")
    // The legs are direct children of root, and their lower segments likewise only follow the
    // upper leg's swing.
    private val right_leg = root.getChild("right_leg")
    private val left_leg = root.getChild("left_leg")

    companion object {
        // Key for the baked layer, built with the mod's id helper from the path leonard and the
        // layer name main.
        val LAYER_LOCATION =
            ModelLayerLocation(Witchery.id("leonard"), "main")

        // Each addOrReplaceChild returns the child's PartDefinition, which then serves as the
        // parent for deeper parts. Offsets are in pixels relative to the parent's pivot, with y
        // increasing downward; addBox takes a corner and then a size, and rotations are in
        // radians.
        fun createBodyLayer(): LayerDefinition {
            val meshdefinition = MeshDefinition()
            val root = meshdefinition.root

            // Holds no boxes itself; it exists only as a pivot 1.8 pixels below the root.
            val body = root.addOrReplaceChild(
                "body", CubeListBuilder.create(),
                PartPose.offset(0.0f, 1.8f, 0.0f)
            )

            // Torso made of three boxes. The main box is 10x10x6, spanning y -5 to 5. A 9x4x5 box
            // below it covers y 5 to 9, grown by 0.1. A 10x3x6 band re-covers the top 3 pixels of
            // the main box, grown by 0.2 and started at z -3.1, so its faces sit just outside the
            // main box's.
            val bode_bone = body.addOrReplaceChild(
                "bode_bone",
                CubeListBuilder.create().texOffs(0, 0).addBox(
                    -5f,
                    -5f,
                    -3f,
                    10f,
                    10f,
                    6f,
                    CubeDeformation(0f)
                )
                    .texOffs(27, 12).addBox(
                        -4.5f,
                        5f,
                        -2.5f,
                        9f,
                        4f,
                        5f,
                        CubeDeformation(0.1f)
                    ).texOffs(22, 24).addBox(
                        -5f,
                        -5f,
                        -3.1f,
                        10f,
                        3f,
                        6f,
                        CubeDeformation(0.2f)
                    ),
                PartPose.offset(0.0f, 0.0f, 0.5f)
            )

            // Placed 8.25 pixels above the body pivot. The head cube spans y -4 to 3 from here,
            // i.e. -12.25 to -5.25 in body space, leaving a 0.25 pixel gap above the torso top at
            // -5.
            val headjoint = body.addOrReplaceChild(
                "headjoint", CubeListBuilder.create(),
                PartPose.offset(0.0f, -8.25f, 0.3f)
            )

            // A 7x7x7 cube with two smaller boxes in front of it: a 5x2x4 box reaching to z -8,
            // and a 4x4x4 box below it spanning z -7 to -3.
            val head = headjoint.addOrReplaceChild(
                "head",
                CubeListBuilder.create().texOffs(0, 16).addBox(
                    -3.5f,
                    -4f,
                    -4f,
                    7f,
                    7f,
                    7f,
                    CubeDeformation(0.0f)
                )
                    .texOffs(0, 49).addBox(
                        -2.5f,
                        -0.5f,
                        -8f,
                        5f,
                        2f,
                        4f,
                        CubeDeformation(0.0f)
                    ).texOffs(48, 22).addBox(
                        -2f,
                        1.5f,
                        -7f,
                        4f,
                        4f,
                        4f,
                        CubeDeformation(0.0f)
                    ),
                PartPose.offset(0.0f, 0.0f, 0.0f)
            )

            // This and cube_r2 are mirror images: each is a 2x3x1 box at x -4 or 4, tilted about z
            // by -0.6109 or 0.6109 rad (about 35 degrees) in opposite directions.
            val cube_r1 = head.addOrReplaceChild(
                "cube_r1",
                CubeListBuilder.create().texOffs(0, 0).addBox(
                    -1.0f,
                    -1.5f,
                    -0.5f,
                    2f,
                    3f,
                    1f,
                    CubeDeformation(0.0f)
                ),
                PartPose.offsetAndRotation(
                    -4.0f,
                    -2.5f,
                    -0.5f,
                    -0.0436f,
                    0.0f,
                    -0.6109f
                )
            )

            // Mirror partner of cube_r1; only the x offset and the z rotation sign differ.
            val cube_r2 = head.addOrReplaceChild(
                "cube_r2",
                CubeListBuilder.create().texOffs(0, 16).addBox(
                    -1.0f,
                    -1.5f,
                    -0.5f,
                    2f,
                    3f,
                    1f,
                    CubeDeformation(0.0f)
                ),
                PartPose.offsetAndRotation(
                    4.0f,
                    -2.5f,
                    -0.5f,
                    -0.0436f,
                    0.0f,
                    0.6109f
                )
            )

            // Hinged at the head's top front (y -3.2, z -4) and tipped 0.4363 rad (about 25
            // degrees) about x, so the 4x3x5 box slopes down toward the front.
            val cube_r3 = head.addOrReplaceChild(
                "cube_r3",
                CubeListBuilder.create().texOffs(45, 3).addBox(
                    -2f,
                    0f,
                    -5f,
                    4f,
                    3f,
                    5f,
                    CubeDeformation(0.0f)
                ),
                PartPose.offsetAndRotation(
                    0.0f,
                    -3.2f,
                    -4.0f,
                    0.4363f,
                    0.0f,
                    0.0f
                )
            )

            // First of three four-segment horn chains (horn3, horn2, horn). Each segment is offset
            // up its parent by about the parent box's height, so the segments stack end to end,
            // and the small per-segment rotations add up to a curl. This chain starts at x -2.1.
            val horn3 = head.addOrReplaceChild(
                "horn3",
                CubeListBuilder.create().texOffs(13, 30).addBox(
                    -1f,
                    -3f,
                    -1f,
                    2f,
                    3f,
                    2f,
                    CubeDeformation(0.0f)
                ),
                PartPose.offsetAndRotation(
                    -2.1f,
                    -3.2f,
                    -1.0f,
                    -0.8727f,
                    -0.7418f,
                    0.0f
                )
            )

            // The offset of -2.7 places this segment just below the top of horn3's box, which
            // spans y -3 to 0, so the two overlap by 0.3 at the joint.
            val bone8 = horn3.addOrReplaceChild(
                "bone8",
                CubeListBuilder.create().texOffs(26, 0).addBox(
                    -1f,
                    -3f,
                    -1f,
                    2f,
                    3f,
                    2f,
                    CubeDeformation(0.0f)
                ),
                PartPose.offsetAndRotation(
                    0.0f,
                    -2.7f,
                    0.0f,
                    -0.4363f,
                    -0.1309f,
                    -0.1309f
                )
            )

            // This segment's box is 4 tall, spanning y -3.8 to 0.2, and is shrunk by 0.2 on every
            // side. Its child bone10 is offset by -3.8 to start at this box's top.
            val bone9 = bone8.addOrReplaceChild(
                "bone9",
                CubeListBuilder.create().texOffs(0, 55).addBox(
                    -1f,
                    -3.8f,
                    -1f,
                    2f,
                    4f,
                    2f,
                    CubeDeformation(-0.2f)
                ),
                PartPose.offsetAndRotation(
                    0.0f,
                    -2.7f,
                    0.0f,
                    -0.3054f,
                    0.0f,
                    0.0f
                )
            )

            // The thinnest tip segment, 1x3x1, centred on its parent's axis by its -0.5 x and z
            // origin.
            val bone10 = bone9.addOrReplaceChild(
                "bone10",
                CubeListBuilder.create().texOffs(21, 16).addBox(
                    -0.5f,
                    -2.8f,
                    -0.5f,
                    1f,
                    3f,
                    1f,
                    CubeDeformation(0.0f)
                ),
                PartPose.offsetAndRotation(
                    0.0f,
                    -3.8f,
                    0.0f,
                    0.3491f,
                    0.0f,
                    0.0f
                )
            )

            // Middle horn chain, rooted at x 0 on the head's top; its segments follow the same
            // stacking pattern as horn3.
            val horn2 = head.addOrReplaceChild(
                "horn2",
                CubeListBuilder.create().texOffs(26, 56).addBox(
                    -1f,
                    -3f,
                    -1f,
                    2f,
                    3f,
                    2f,
                    CubeDeformation(0.0f)
                ),
                PartPose.offsetAndRotation(
                    0.0f,
                    -3.2f,
                    -1.0f,
                    -0.7418f,
                    0.1309f,
                    0.0f
                )
            )

            // Stacks 2.5 above horn2's pivot and adds a z roll of 0.1745 rad, which bends this
            // chain sideways.
            val bone5 = horn2.addOrReplaceChild(
                "bone5",
                CubeListBuilder.create().texOffs(55, 17).addBox(
                    -1f,
                    -3f,
                    -1f,
                    2f,
                    3f,
                    2f,
                    CubeDeformation(0.0f)
                ),
                PartPose.offsetAndRotation(
                    0.0f,
                    -2.5f,
                    0.0f,
                    -0.4363f,
                    0.0873f,
                    0.1745f
                )
            )

            // Same shrunken 4-tall shape and -3.8 top as bone9, so bone7 attaches at -3.35,
            // slightly inside it.
            val bone6 = bone5.addOrReplaceChild(
                "bone6",
                CubeListBuilder.create().texOffs(55, 11).addBox(
                    -1f,
                    -3.8f,
                    -1f,
                    2f,
                    4f,
                    2f,
                    CubeDeformation(-0.2f)
                ),
                PartPose.offsetAndRotation(
                    0.0f,
                    -2.7f,
                    0.0f,
                    -0.3054f,
                    0.0f,
                    0.0f
                )
            )

            val bone7 = bone6.addOrReplaceChild(
                "bone7",
                CubeListBuilder.create().texOffs(0, 30).addBox(
                    -0.5f,
                    -2.95f,
                    -0.5f,
                    1f,
                    3f,
                    1f,
                    CubeDeformation(0.0f)
                ),
                PartPose.offsetAndRotation(
                    0.0f,
                    -3.35f,
                    0.0f,
                    0.2618f,
                    0.0873f,
                    0.0f
                )
            )

            // Third horn chain, rooted at x 2.0, mirroring horn3's position but with its own
            // rotations, so the two side horns are not exact mirrors.
            val horn = head.addOrReplaceChild(
                "horn",
                CubeListBuilder.create().texOffs(56, 43).addBox(
                    -1f,
                    -3f,
                    -1f,
                    2f,
                    3f,
                    2f,
                    CubeDeformation(0.0f)
                ),
                PartPose.offsetAndRotation(
                    2.0f,
                    -3.0f,
                    -1.0f,
                    -0.6545f,
                    0.2182f,
                    0.3927f
                )
            )

            // Offset by -0.2 in z as well as up, nudging this segment slightly forward relative to
            // the horn base.
            val bone2 = horn.addOrReplaceChild(
                "bone2",
                CubeListBuilder.create().texOffs(34, 56).addBox(
                    -1f,
                    -3f,
                    -1f,
                    2f,
                    3f,
                    2f,
                    CubeDeformation(0.0f)
                ),
                PartPose.offsetAndRotation(
                    0.0f,
                    -2.6f,
                    -0.2f,
                    -0.3927f,
                    0.1745f,
                    0.1745f
                )
            )

            // Shrunk by 0.2 like the other third segments; bone4 attaches at -3.4, close to this
            // box's top at -3.8.
            val bone3 = bone2.addOrReplaceChild(
                "bone3",
                CubeListBuilder.create().texOffs(8, 56).addBox(
                    -1f,
                    -3.8f,
                    -1f,
                    2f,
                    4f,
                    2f,
                    CubeDeformation(-0.2f)
                ),
                PartPose.offsetAndRotation(
                    0.0f,
                    -2.8f,
                    0.0f,
                    -0.2618f,
                    0.0436f,
                    -0.1309f
                )
            )

            // Tip of the third horn; its 3-pixel box spans y -3 to 0 from a pivot 3.4 above
            // bone3's.
            val bone4 = bone3.addOrReplaceChild(
                "bone4",
                CubeListBuilder.create().texOffs(31, 33).addBox(
                    -0.5f,
                    -3f,
                    -0.5f,
                    1f,
                    3f,
                    1f,
                    CubeDeformation(0.0f)
                ),
                PartPose.offsetAndRotation(
                    0.0f,
                    -3.4f,
                    0.0f,
                    0.2182f,
                    0.0f,
                    0.0f
                )
            )

            // The upper arm box spans x -3 to 0, extending outward from a shoulder pivot at x
            // -4.5, y -3 in body space. A second 3x2x4 box re-covers the top 2 pixels, grown by
            // 0.3, so it shows outside the arm box.
            val right_arm = body.addOrReplaceChild(
                "right_arm",
                CubeListBuilder.create().texOffs(46, 45).addBox(
                    -3f,
                    -2f,
                    -2f,
                    3f,
                    6f,
                    4f,
                    CubeDeformation(0.01f)
                )
                    .texOffs(50, 37).addBox(
                        -3f,
                        -2f,
                        -2f,
                        3f,
                        2f,
                        4f,
                        CubeDeformation(0.3f)
                    ),
                PartPose.offset(-4.5f, -3.0f, 0.0f)
            )

            // The offset x -1.5 centres this segment's -1.5 to 1.5 span under the upper arm's -3
            // to 0 span. The offset y 4 is the upper box's bottom (-2 plus 6), and the two boxes
            // reach 9 pixels down from there.
            val right_arm_2 = right_arm.addOrReplaceChild(
                "right_arm_2",
                CubeListBuilder.create().texOffs(32, 49).addBox(
                    -1.5f,
                    6f,
                    -2f,
                    3f,
                    3f,
                    4f,
                    CubeDeformation(0.01f)
                )
                    .texOffs(46, 51).addBox(
                        -1.5f,
                        0f,
                        -2f,
                        3f,
                        6f,
                        4f,
                        CubeDeformation(0.01f)
                    ),
                PartPose.offset(-1.5f, 4.0f, 0.0f)
            )

            // Mirror of right_arm: its boxes span x 0 to 3, from a shoulder pivot at x 4.5.
            val left_arm = body.addOrReplaceChild(
                "left_arm",
                CubeListBuilder.create().texOffs(36, 33)
                    .addBox(0f, -2f, -2f, 3f, 6f, 4f, CubeDeformation(0.01f)).texOffs(14, 52).addBox(
                        0f,
                        -2f,
                        -2f,
                        3f,
                        2f,
                        4f,
                        CubeDeformation(0.3f)
                    ),
                PartPose.offset(4.5f, -3.0f, 0.0f)
            )

            // Mirror of right_arm_2, offset x 1.5 to centre under the left upper arm; the two
            // boxes are listed in the opposite order.
            val left_arm_2 = left_arm.addOrReplaceChild(
                "left_arm_2",
                CubeListBuilder.create().texOffs(36, 39)
                    .addBox(-1.5f, 0f, -2f, 3f, 6f, 4f, CubeDeformation(0.01f)).texOffs(50, 30).addBox(
                        -1.5f,
                        6f,
                        -2f,
                        3f,
                        3f,
                        4f,
                        CubeDeformation(0.01f)
                    ),
                PartPose.offset(1.5f, 4.0f, 0.0f)
            )

            // Hip pivots sit 10.6 pixels below the root at x ±2.1. The upper leg box spans y 0.25
            // to 5.25 below that pivot.
            val right_leg = root.addOrReplaceChild(
                "right_leg",
                CubeListBuilder.create().texOffs(0, 30).addBox(
                    -2f,
                    0.25f,
                    -2.5f,
                    4f,
                    5f,
                    5f,
                    CubeDeformation(0.0f)
                ),
                PartPose.offset(-2.1f, 10.6f, 0.5f)
            )

            // Starts at 5.25, where the upper box ends. An 8-tall box plus a 3-tall band over its
            // bottom, grown by 0.1, put the foot bottom at 10.6 + 5.25 + 8 = 23.85 pixels below
            // the root.
            val right_leg_lower = right_leg.addOrReplaceChild(
                "right_leg_lower",
                CubeListBuilder.create().texOffs(32, 0).addBox(
                    -2f,
                    5f,
                    -2.5f,
                    4f,
                    3f,
                    5f,
                    CubeDeformation(0.1f)
                )
                    .texOffs(0, 30).addBox(
                        -2f,
                        0f,
                        -2.5f,
                        4f,
                        8f,
                        5f,
                        CubeDeformation(0.0f)
                    ),
                PartPose.offset(0.0f, 5.25f, 0.0f)
            )

            // Mirror of right_leg at x 2.1, with otherwise identical geometry.
            val left_leg = root.addOrReplaceChild(
                "left_leg",
                CubeListBuilder.create().texOffs(18, 33).addBox(
                    -2f,
                    0.25f,
                    -2.5f,
                    4f,
                    5f,
                    5f,
                    CubeDeformation(0.0f)
                ),
                PartPose.offset(2.1f, 10.6f, 0.5f)
            )

            // Same two boxes as right_leg_lower, listed in the opposite order.
            val left_leg_lower = left_leg.addOrReplaceChild(
                "left_leg_lower",
                CubeListBuilder.create().texOffs(18, 33).addBox(
                    -2f,
                    0f,
                    -2.5f,
                    4f,
                    8f,
                    5f,
                    CubeDeformation(0.0f)
                )
                    .texOffs(32, 0).addBox(
                        -2f,
                        5f,
                        -2.5f,
                        4f,
                        3f,
                        5f,
                        CubeDeformation(0.1f)
                    ),
                PartPose.offset(0.0f, 5.25f, 0.0f)
            )

            // Every texOffs above must fall within this 64x64 texture size.
            return LayerDefinition.create(meshdefinition, 64, 64)
        }
    }


    // Runs per frame with a fresh render state. Walk swing is computed first, idle sway is then
    // added to or overrides it, and the throw branch last replaces the right arm and body values,
    // so changing the order changes which effect wins.
    override fun setupAnim(state: LeonardRenderState) {
        // Speed acts as the swing amplitude (0 when standing leaves limbs at 0 before sway) and
        // position as the phase along the walk cycle.
        val limbSwing = state.walkAnimationSpeed
        val limbSwingPos = state.walkAnimationPos
        // Both angles arrive in degrees and are converted to radians; rotating headjoint also
        // turns every horn.
        headjoint.xRot = state.xRot * Mth.DEG_TO_RAD
        headjoint.yRot = state.yRot * Mth.DEG_TO_RAD

        // --- Walking Legs ---
        right_leg.xRot = Mth.cos(limbSwingPos * 0.6662) * 1.4f * limbSwing
        // Adding PI puts the left leg in opposite phase. For example, with position 0 and speed 1,
        // the right leg gets cos(0)*1.4 = 1.4 rad and the left gets cos(PI)*1.4 = -1.4 rad.
        left_leg.xRot = Mth.cos(limbSwingPos * 0.6662 + Mth.PI) * 1.4f * limbSwing

        // --- Walking Arms ---
        right_arm.xRot = Mth.cos(limbSwingPos * 0.6662 + Mth.PI) * 0.8f * limbSwing
        // Each arm swings in phase with the opposite leg, at 0.8 instead of 1.4 of the speed.
        left_arm.xRot = Mth.cos(limbSwingPos * 0.6662) * 0.8f * limbSwing

        // The throw branch writes right_arm.zRot and yRot, and nothing else clears them, so
        // resetting them here returns the arm to rest once the throw progress drops to 0.
        right_arm.zRot = 0f
        right_arm.yRot = 0f
        left_arm.zRot = 0f

        // --- Idle Arm Sway ---
        val sway = Mth.sin(state.ageInTicks * 0.067)
        // Applied after the walk swing, with opposite signs for each arm. The amplitude is 0.05
        // rad, and 0.067 per tick gives a period of about 2*PI/0.067 ≈ 94 ticks.
        right_arm.xRot -= sway * 0.05f
        left_arm.xRot += sway * 0.05f

        // --- Slight Body Sway ---
        body.yRot = Mth.sin(state.ageInTicks * 0.05) * 0.03f

        // --- Thrown animation ---
        val throwProgress = state.thrownAnimation
        // Runs only for positive progress and fully overwrites the walking and sway values of the
        // right arm and the body yaw.
        if (throwProgress > 0f) {
            // For progress in 0..1, this rises from 0 to 1 at 0.5 and falls back to about 0 at 1.
            // At 0.5, xRot = -0.5 - PI*0.6 ≈ -2.385 rad, zRot = -0.3, yRot = 0.2 and body yaw =
            // 0.15. At progress 1 the arm ends at xRot -0.5.
            val swing = Mth.sin(throwProgress * Mth.PI)
            // Raise and forward swing the right arm during throwing
            right_arm.xRot = -0.5f - swing * Mth.PI * 0.6f
            right_arm.zRot = -swing * 0.3f
            right_arm.yRot = swing * 0.2f

            // Slight body turn into the throw
            body.yRot = swing * 0.15f
        }
    }

    // Applies the same parent-then-child transforms the renderer uses, so the item tracks body
    // sway and arm swing. The lower arm segment is not applied, but it never rotates.
    override fun translateToHand(
        state: LeonardRenderState,
        arm: HumanoidArm,
        poseStack: PoseStack
    ) {
        // Translate through body → arm
        body.translateAndRotate(poseStack)
        // Any value other than RIGHT selects the left arm.
        val armPart = if (arm == HumanoidArm.RIGHT) right_arm else left_arm
        // The arm must follow the body, because the arm's pose is relative to the body's pivot.
        // The fixed translate that follows moves from the shoulder toward the hand; 0.45 is 7.2
        // pixels down, given that ModelPart offsets are in sixteenths.
        armPart.translateAndRotate(poseStack)

        // Offset to the hand location
        poseStack.translate(-0.05, 0.45, -0.1)
    }
}

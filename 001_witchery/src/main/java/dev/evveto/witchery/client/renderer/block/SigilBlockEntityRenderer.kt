/*
 * Draws a sigil block as a flat textured square whose opacity follows the block entity's draw
 * progress. While the sigil is not complete, it also draws a quill model that circles and then
 * scribbles over the square. extractRenderState copies the block entity's data into a
 * SigilRenderState. submit then works only from that state: it turns the pose stack so the block's
 * facing becomes local +Y, draws the square, and adds the quill. The quill's position and heading
 * are computed each frame from animTimeSeconds alone.
 */
package dev.evveto.witchery.client.renderer.block

import com.mojang.blaze3d.vertex.PoseStack
import com.mojang.blaze3d.vertex.VertexConsumer
import com.mojang.math.Axis
import dev.evveto.witchery.Witchery
import dev.evveto.witchery.client.model.QuillModel
import dev.evveto.witchery.content.block.sigil.SigilBlock
import dev.evveto.witchery.content.block.sigil.SigilBlockEntity
import dev.evveto.witchery.core.registry.WitcheryItems
import dev.evveto.witchery.core.registry.WitcherySigils
import net.minecraft.client.Minecraft
import net.minecraft.client.renderer.SubmitNodeCollector
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState
import net.minecraft.client.renderer.feature.ModelFeatureRenderer
import net.minecraft.client.renderer.item.ItemModelResolver
import net.minecraft.client.renderer.item.ItemStackRenderState
import net.minecraft.client.renderer.rendertype.RenderTypes
import net.minecraft.client.renderer.state.level.CameraRenderState
import net.minecraft.client.renderer.texture.OverlayTexture
import net.minecraft.core.Direction
import net.minecraft.resources.Identifier
import net.minecraft.world.item.ItemDisplayContext
import net.minecraft.world.item.ItemStack
import net.minecraft.world.phys.Vec3
import org.joml.Quaternionf
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

/**
 * Renders a sigil block entity's texture and, while the sigil is not complete,
 * a quill model that orbits in a circle (for 1 / ORBIT_SPEED seconds)
 * then smoothly transitions into a pseudo-random (Lissajous) scribble path.
 */
class SigilBlockEntityRenderer(ctx: BlockEntityRendererProvider.Context) :
    BlockEntityRenderer<SigilBlockEntity, SigilBlockEntityRenderer.SigilRenderState> {

    companion object {
        /**
         * Local Y of the sigil square's vertices after submit's transforms, where y = 0 is the
         * block face opposite `facing`.
         */
        private const val SIGIL_Y = 0.0145f
        /**
         * Alpha values below this skip drawing. For example, a drawProgress of 0.003 gives
         * (0.003*255).toInt() = 0, so nothing is drawn.
         */
        private const val ALPHA_MIN = 1

        // Orbital animation constants
        private const val ORBIT_SPEED = 0.6f
        private const val ORBIT_RADIUS = 0.4f

        // Pseudo-random scribble constants
        private const val SCRIBBLE_RADIUS_MAJOR = 0.26f
        private const val SCRIBBLE_RADIUS_MINOR = 0.11f
        /**
         * Each scribble axis adds a large slow sine to a small fast one: X uses frequencies A and
         * B, and Z uses C and D.
         */
        private const val SCRIBBLE_FREQ_A = 3.7f
        private const val SCRIBBLE_FREQ_B = 11.3f
        private const val SCRIBBLE_FREQ_C = 2.9f
        private const val SCRIBBLE_FREQ_D = 8.7f
        /**
         * Length in seconds of the smoothstep blend from orbit to scribble, starting at
         * scribbleStart.
         */
        private const val TRANSITION_DURATION = 0.35f

        // Chalk item constants
        private const val CHALK_HEIGHT = -0.10f
        private const val CHALK_TILT_DEGREES = 42f
        private const val CHALK_SCALE = 0.6f

        private val TWO_PI = (Math.PI * 2.0).toFloat()
        private val HALF_PI = (Math.PI / 2.0).toFloat()

        /**
         * Returns the rotation that turns local +Y to point along `facing`. For example, DOWN is a
         * 180° turn about X.
         */
        private fun getFacingRotation(facing: Direction): Quaternionf = when (facing) {
            Direction.UP -> Quaternionf()
            Direction.DOWN -> Axis.XP.rotationDegrees(180f)
            Direction.SOUTH -> Axis.XP.rotationDegrees(90f)
            Direction.NORTH -> Axis.XP.rotationDegrees(-90f)
            Direction.EAST -> Axis.ZP.rotationDegrees(-90f)
            Direction.WEST -> Axis.ZP.rotationDegrees(90f)
        }

        private fun lerp(a: Float, b: Float, t: Float): Float =
            a + (b - a) * t.coerceIn(0f, 1f)

        /**
         * Interpolates along the shortest arc. For a = 0.1 and b = 6.2, diff becomes (6.2 - 0.1 +
         * π) % 2π - π ≈ -0.18, so the angle moves back 0.18 rad instead of forward about 6.1.
         */
        private fun lerpAngle(a: Float, b: Float, t: Float): Float {
            var diff = (b - a + Math.PI.toFloat()) % TWO_PI - Math.PI.toFloat()
            // Kotlin's % keeps the sign of the dividend, so a large negative b - a can land below
            // -π. For b - a = -4, diff is first -4.0, then becomes about 2.28 after adding 2π.
            if (diff < -Math.PI.toFloat()) diff += TWO_PI
            return a + diff * t.coerceIn(0f, 1f)
        }

        /**
         * Cubic Hermite ease. A halfway input gives 0.5, and a quarter gives 0.0625 * 2.5 ≈ 0.156.
         */
        private fun smoothstep(edge0: Float, edge1: Float, x: Float): Float {
            val t = ((x - edge0) / (edge1 - edge0)).coerceIn(0f, 1f)
            return t * t * (3f - 2f * t)
        }
    }

    private val itemModelResolver: ItemModelResolver = ctx.itemModelResolver()
    private val quillModel: QuillModel = QuillModel(ctx.bakeLayer(QuillModel.LAYER_LOCATION))

    override fun createRenderState(): SigilRenderState = SigilRenderState()

    override fun extractRenderState(
        blockEntity: SigilBlockEntity,
        state: SigilRenderState,
        partialTicks: Float,
        cameraPosition: Vec3,
        breakProgress: ModelFeatureRenderer.CrumblingOverlay?
    ) {
        super.extractRenderState(blockEntity, state, partialTicks, cameraPosition, breakProgress)
        // While the sigil is not complete, adds partialTicks/100 (at most 0.01) to the stored
        // progress, then clamps to [0, 1]. For example, 0.5 with partialTicks 0.4 gives 0.504. A
        // stored value of 0 or less always gives 0, which means no square is drawn.
        state.drawProgress = if (blockEntity.clientDrawProgress > 0f) {
            (blockEntity.clientDrawProgress + (if (!blockEntity.isComplete) partialTicks / 100 else 0f)).coerceIn(0f, 1f)
        } else 0f
        state.isComplete = blockEntity.isComplete
        state.sigilId = blockEntity.sigilId
        state.facing = blockEntity.blockState.getValue(SigilBlock.FACING)

        // Age in ticks plus the partial tick; dividing by 20 turns ticks into seconds at
        // Minecraft's 20 ticks per second.
        val time = blockEntity.age + partialTicks
        state.animTimeSeconds = time / 20.0f

        // A new ItemStackRenderState is made on every extract call, and the item model resolver
        // fills it with a palevine quill stack, using the block position's packed long cut to an
        // Int as the seed.
        state.chalkItemState = ItemStackRenderState()
        itemModelResolver.updateForTopItem(
            state.chalkItemState,
            ItemStack(WitcheryItems.PALEVINE_QUILL.get()),
            ItemDisplayContext.FIXED,
            blockEntity.level,
            null,
            blockEntity.blockPos.asLong().toInt()
        )
    }

    override fun submit(
        state: SigilRenderState,
        poseStack: PoseStack,
        collector: SubmitNodeCollector,
        camera: CameraRenderState
    ) {
        // The steps run in this order: move to the block centre, rotate by facing, then step 0.5
        // down along the rotated Y. This puts the local origin on the face opposite `facing`. For
        // DOWN, that is the top face.
        poseStack.pushPose()
        poseStack.translate(0.5, 0.5, 0.5)
        poseStack.mulPose(getFacingRotation(state.facing))
        poseStack.translate(0.0, -0.5, 0.0)

        renderSigilTexture(state, poseStack)

        // The quill is only drawn while the sigil is not complete.
        if (!state.isComplete) {
            renderChalkItem(state, poseStack, collector)
        }

        poseStack.popPose()
    }

    // ── Sigil texture ────────────────────────────────────────────────────────

    private fun renderSigilTexture(state: SigilRenderState, poseStack: PoseStack) {
        // Returns early when there is no progress yet, before any buffer is requested.
        if (state.drawProgress <= 0f) return
        val alpha = (state.drawProgress * 255).toInt().coerceIn(0, 255)
        if (alpha < ALPHA_MIN) return

        // Uses the wind texture both when no sigil id is set and when the id is not in the
        // registry.
        val textureId = state.sigilId?.let { id ->
            WitcherySigils.SIGIL_REGISTRY.getValue(id)?.texture ?: Witchery.id("textures/block/sigil/wind.png")
        } ?: Witchery.id("textures/block/sigil/wind.png")

        val renderType = RenderTypes.entityTranslucent(textureId)
        // The square is written straight into the shared buffer source and flushed at once with
        // endBatch. It is not passed through the collector the way the quill is.
        val bufferSource = Minecraft.getInstance().renderBuffers().bufferSource()
        val consumer = bufferSource.getBuffer(renderType)
        val pose = poseStack.last()
        // The four corners of a unit square centred on the origin in the local XZ plane, with UVs
        // covering the whole texture.
        addSigilVertex(consumer, pose, alpha, state, -0.5f, -0.5f, 0f, 0f)
        addSigilVertex(consumer, pose, alpha, state, -0.5f, 0.5f, 0f, 1f)
        addSigilVertex(consumer, pose, alpha, state, 0.5f, 0.5f, 1f, 1f)
        addSigilVertex(consumer, pose, alpha, state, 0.5f, -0.5f, 1f, 0f)
        bufferSource.endBatch(renderType)
    }

    private fun renderChalkItem(state: SigilRenderState, poseStack: PoseStack, collector: SubmitNodeCollector) {
        val t = state.animTimeSeconds

        // ── Circular orbit parameters ──
        val circularAngle = t * TWO_PI * ORBIT_SPEED
        val circularX = ORBIT_RADIUS * cos(circularAngle)
        val circularZ = ORBIT_RADIUS * sin(circularAngle)
        // The orbit heading is the orbit angle plus 90°.
        val circularAngleZ = circularAngle + HALF_PI

        // ── Pseudo-random scribble parameters ──
        val scribbleStart = 1.0f / ORBIT_SPEED
        // Clamped at 0, so before the scribble starts its point stays at st = 0, which is X = 0
        // and Z = 0.26 + 0.11 = 0.37.
        val st = (t - scribbleStart).coerceAtLeast(0f)
        val scribbleX = SCRIBBLE_RADIUS_MAJOR * sin(st * SCRIBBLE_FREQ_A) +
                SCRIBBLE_RADIUS_MINOR * sin(st * SCRIBBLE_FREQ_B)
        val scribbleZ = SCRIBBLE_RADIUS_MAJOR * cos(st * SCRIBBLE_FREQ_C) +
                SCRIBBLE_RADIUS_MINOR * cos(st * SCRIBBLE_FREQ_D)
        // dx and dz are the derivatives of scribbleX and scribbleZ with respect to st, so
        // scribbleAngleZ follows the direction of travel along the path.
        val dx = SCRIBBLE_RADIUS_MAJOR * SCRIBBLE_FREQ_A * cos(st * SCRIBBLE_FREQ_A) +
                SCRIBBLE_RADIUS_MINOR * SCRIBBLE_FREQ_B * cos(st * SCRIBBLE_FREQ_B)
        val dz = -(SCRIBBLE_RADIUS_MAJOR * SCRIBBLE_FREQ_C * sin(st * SCRIBBLE_FREQ_C) +
                SCRIBBLE_RADIUS_MINOR * SCRIBBLE_FREQ_D * sin(st * SCRIBBLE_FREQ_D))
        val scribbleAngleZ = atan2(dz, dx) + HALF_PI

        // ── Blend between modes ──
        val rawT = t - scribbleStart
        // blendT is 0 up to scribbleStart and reaches 1 TRANSITION_DURATION later. At rawT = 0.175
        // it is 0.5.
        val blendT = smoothstep(0f, TRANSITION_DURATION, rawT)
        val currentX = lerp(circularX, scribbleX, blendT)
        val currentZ = lerp(circularZ, scribbleZ, blendT)
        // lerpAngle keeps the heading from spinning the long way round while the blend runs.
        val currentAngleZ = lerpAngle(circularAngleZ, scribbleAngleZ, blendT)

        // Subtle bob
        val currentY = CHALK_HEIGHT + 0.02f * sin(circularAngle * 3f)

        poseStack.pushPose()
        poseStack.translate(currentX.toDouble(), currentY.toDouble(), currentZ.toDouble())
        // The transforms run in this order: move to the path point, turn about Y by the negated
        // heading, tilt about Z, then scale. Changing the order would swing the tilt or scale
        // around a different pivot.
        poseStack.mulPose(Axis.YP.rotation(-currentAngleZ))
        poseStack.mulPose(Axis.ZP.rotationDegrees(CHALK_TILT_DEGREES))
        poseStack.scale(CHALK_SCALE, CHALK_SCALE, CHALK_SCALE)


        // The quill is submitted through the collector using the lightCoords from the base render
        // state.
        collector.submitModelPart(
            quillModel.root(), poseStack,
            RenderTypes.entityTranslucent(Witchery.id("textures/entity/quill.png")),
            state.lightCoords, OverlayTexture.NO_OVERLAY, null
        )
        poseStack.popPose()
    }

    private fun addSigilVertex(
        consumer: VertexConsumer,
        pose: PoseStack.Pose,
        alpha: Int,
        state: SigilRenderState,
        x: Float, z: Float,
        u: Float, v: Float
    ) {
        // Each vertex is white with the progress alpha. Its normal is local +Y, transformed by the
        // pose, so it faces outward from the face the sigil is on.
        consumer.addVertex(pose.pose(), x, SIGIL_Y, z)
            .setColor(255, 255, 255, alpha)
            .setUv(u, v)
            .setOverlay(OverlayTexture.NO_OVERLAY)
            .setLight(state.lightCoords)
            .setNormal(pose, 0f, 1f, 0f)
    }

    /**
     * Holds the per-frame snapshot that extractRenderState fills and submit reads.
     */
    class SigilRenderState : BlockEntityRenderState() {
        var drawProgress: Float = 0f
        var isComplete: Boolean = false
        var sigilId: Identifier? = null
        var animTimeSeconds: Float = 0f
        var facing: Direction = Direction.UP
        var chalkItemState: ItemStackRenderState = ItemStackRenderState()
    }
}

/*
 * Draws a sacrificial circle block entity as an optional skeleton skull turned to the block's
 * horizontal facing, ringed by its candle items laid out evenly on a circle, and spawns small
 * flame particles over the candles. Each frame the renderer first copies block entity data into a
 * reusable render state in extractRenderState, then submit draws only from that state. The one
 * piece of state kept across frames is a per-block-entity record of the last tick drawn, which
 * limits flame spawning to one chance per tick.
 */
package dev.evveto.witchery.client.renderer.block

import com.mojang.blaze3d.vertex.PoseStack
import com.mojang.math.Axis
import dev.evveto.witchery.content.block.sacrificial.SacrificialBlockEntity
import net.minecraft.client.Minecraft
import net.minecraft.client.renderer.SubmitNodeCollector
import net.minecraft.client.renderer.block.BlockModelRenderState
import net.minecraft.client.renderer.block.BlockModelResolver
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState
import net.minecraft.client.renderer.entity.EndermanRenderer
import net.minecraft.client.renderer.feature.ModelFeatureRenderer
import net.minecraft.client.renderer.state.level.CameraRenderState
import net.minecraft.client.renderer.texture.OverlayTexture
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.core.particles.ParticleTypes
import net.minecraft.util.RandomSource
import net.minecraft.world.item.BlockItem
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.level.block.state.properties.BlockStateProperties
import net.minecraft.world.phys.AABB
import net.minecraft.world.phys.Vec3
import java.util.WeakHashMap
import kotlin.math.cos
import kotlin.math.sin

class SacrificialCircleBlockEntityRenderer(ctx: BlockEntityRendererProvider.Context) :
    BlockEntityRenderer<SacrificialBlockEntity, SacrificialCircleBlockEntityRenderer.SacrificialRenderState> {

    private val blockModelResolver: BlockModelResolver = ctx.blockModelResolver()
    /** The game tick each circle was last drawn on; a render state is made anew every frame, so it is kept here. */
    private val lastFlameTick = WeakHashMap<SacrificialBlockEntity, Long>()

    /**
     * Holds everything submit needs, so submit never reads the block entity itself.
     */
    class SacrificialRenderState : BlockEntityRenderState() {
        var center: Vec3 = Vec3.ZERO
        var blockPos: BlockPos = BlockPos.ZERO
        var hasSkull: Boolean = false
        var candles: List<BlockModelRenderState> = emptyList()
        var random: RandomSource = RandomSource.create()
        var gameTime: Long = 0
        var skullBlock: BlockModelRenderState = BlockModelRenderState()
        var facingYaw: Float = 0f
        var newTick: Boolean = true
    }

    override fun createRenderState(): SacrificialRenderState = SacrificialRenderState()

    override fun extractRenderState(
        blockEntity: SacrificialBlockEntity,
        state: SacrificialRenderState,
        partialTicks: Float,
        cameraPosition: Vec3,
        breakProgress: ModelFeatureRenderer.CrumblingOverlay?,
    ) {
        super.extractRenderState(blockEntity, state, partialTicks, cameraPosition, breakProgress)
        // Subtracting half a block from the block center gives the block's minimum corner, e.g.
        // pos (3, 64, -2) gives center (3.5, 64.5, -1.5) and then (3.0, 64.0, -2.0).
        state.center = blockEntity.blockPos.center.subtract(0.5, 0.5, 0.5)
        state.blockPos = blockEntity.blockPos
        state.hasSkull = blockEntity.hasSkull
        state.random = blockEntity.level?.random ?: RandomSource.create()
        // toLong truncates, so a fractional partialTicks such as 0.7 adds nothing and the value
        // stays on whole ticks.
        state.gameTime = (blockEntity.level?.gameTime ?: 0L) + partialTicks.toLong()
        // put returns the previous tick or null, so the first frame of tick 100 sees 99 or null
        // and gets true, and later frames of tick 100 see 100 and get false.
        state.newTick = lastFlameTick.put(blockEntity, state.gameTime) != state.gameTime

        // One render state per candle slot, so the slot index can be used directly
        if (state.candles.size != blockEntity.candles.size) {
            state.candles = List(blockEntity.candles.size) { BlockModelRenderState() }
        }

        for (i in blockEntity.candles.indices) {
            val candle = blockEntity.candles[i].item
            // A slot whose item is not a BlockItem is not updated, so its state keeps whatever
            // model it held before.
            if (candle is BlockItem) {
                val blk = candle.block
                blockModelResolver.update(
                    state.candles[i],
                    blk.defaultBlockState(),
                    EndermanRenderer.BLOCK_DISPLAY_CONTEXT
                )
            }
        }

        val facing = blockEntity.blockState.getValue(BlockStateProperties.HORIZONTAL_FACING)
        // Maps facing to a yaw in degrees, e.g. NORTH gives 180 and EAST gives 270; any other
        // value falls back to 0.
        state.facingYaw = when (facing) {
            Direction.NORTH -> 180f
            Direction.SOUTH -> 0f
            Direction.WEST -> 90f
            Direction.EAST -> 270f
            else -> 0f
        }

        val skullBlock = Blocks.SKELETON_SKULL.defaultBlockState()
        blockModelResolver.update(state.skullBlock, skullBlock, EndermanRenderer.BLOCK_DISPLAY_CONTEXT)
    }

    override fun submit(
        state: SacrificialRenderState,
        poseStack: PoseStack,
        submitNodeCollector: SubmitNodeCollector,
        camera: CameraRenderState,
    ) {
        val radius = 1.4
        poseStack.pushPose()
        poseStack.translate(
            state.center.x - state.blockPos.x,
            state.center.y - state.blockPos.y,
            state.center.z - state.blockPos.z
        )

        if (state.hasSkull) {
            poseStack.pushPose()
            // Translating to the block's middle, rotating, then translating back turns the skull
            // about the block's vertical center line instead of its corner.
            poseStack.translate(0.5, 0.0, 0.5)
            poseStack.mulPose(Axis.YP.rotationDegrees(-state.facingYaw))
            poseStack.translate(-0.5, 0.0, -0.5)
            state.skullBlock.submit(
                poseStack,
                submitNodeCollector,
                state.lightCoords,
                OverlayTexture.NO_OVERLAY,
                0
            )
            poseStack.popPose()
        }
        poseStack.popPose()

        // Candles are spaced evenly on a circle around the center, turned with the block's facing
        for (i in state.candles.indices) {
            // With 4 candles slot i sits at 0, 90, 180 or 270 degrees, and a NORTH facing adds 180
            // to each, so the whole ring turns with the block.
            val baseAngle = Math.toRadians(360.0 / state.candles.size * i)
            val angleRad = baseAngle + Math.toRadians(state.facingYaw.toDouble())
            // For slot 0 with SOUTH facing the angle is 0, giving an offset of (1.4, 0).
            val xOffset = radius * cos(angleRad)
            val zOffset = radius * sin(angleRad)

            poseStack.pushPose()
            poseStack.translate(
                state.center.x + xOffset - state.blockPos.x,
                state.center.y - state.blockPos.y,
                state.center.z + zOffset - state.blockPos.z
            )

            state.candles[i].submit(
                poseStack,
                submitNodeCollector,
                state.lightCoords,
                OverlayTexture.NO_OVERLAY,
                0
            )
            poseStack.popPose()

            // nextInt(5) gives 0..4, so a flame can only spawn when gameTime % 20 is 16..19 or 0.
            // This runs once per frame, but only the first frame of each tick may spawn a flame.
            if (state.newTick && (state.gameTime + state.random.nextInt(5)) % 20 == 0L) {
                Minecraft.getInstance().level?.addParticle(
                    ParticleTypes.SMALL_FLAME,
                    state.center.x + xOffset + 0.5,
                    state.center.y + 0.5,
                    state.center.z + zOffset + 0.5,
                    0.0, 0.0, 0.0
                )
            }
        }
    }

    /**
     * The box must hold every candle model. A candle starts 1.4 blocks from the corner and is one
     * block wide, so it reaches 1.4 + 1 = 2.4 blocks on the positive side, which is where this
     * radius comes from.
     */
    override fun getRenderBoundingBox(blockEntity: SacrificialBlockEntity): AABB {
        val pos = blockEntity.blockPos
        val radius = 2.4
        // For pos (0, 0, 0) this box spans -2.4..2.4 on x and z and is one block high.
        return AABB(
            pos.x - radius, pos.y - 0.0, pos.z - radius,
            pos.x + radius, pos.y + 1.0, pos.z + radius
        )
    }
}

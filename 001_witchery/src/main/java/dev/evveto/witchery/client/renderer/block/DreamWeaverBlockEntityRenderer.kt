/*
 * Draws the dream weaver block entity's model, taking its texture from the block's description id
 * and turning it to match the block's horizontal facing. extractRenderState copies the description
 * id and facing into a reusable DreamRenderState. submit then reads only that state to place,
 * rotate, flip and queue the baked model.
 */
package dev.evveto.witchery.client.renderer.block

import com.mojang.blaze3d.vertex.PoseStack
import com.mojang.math.Axis
import dev.evveto.witchery.Witchery
import dev.evveto.witchery.client.model.DreamWeaverBlockEntityModel
import dev.evveto.witchery.content.block.dream_weaver.DreamWeaverBlockEntity
import net.minecraft.client.renderer.SubmitNodeCollector
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState
import net.minecraft.client.renderer.feature.ModelFeatureRenderer
import net.minecraft.client.renderer.rendertype.RenderTypes
import net.minecraft.client.renderer.state.level.CameraRenderState
import net.minecraft.client.renderer.texture.OverlayTexture
import net.minecraft.core.Direction
import net.minecraft.resources.Identifier
import net.minecraft.world.level.block.state.properties.BlockStateProperties
import net.minecraft.world.phys.Vec3

class DreamWeaverBlockEntityRenderer(ctx: BlockEntityRendererProvider.Context) :
    BlockEntityRenderer<DreamWeaverBlockEntity, DreamWeaverBlockEntityRenderer.DreamRenderState> {

    private val model: DreamWeaverBlockEntityModel

    init {
        // The model layer is baked once per renderer and reused for every block drawn.
        model = DreamWeaverBlockEntityModel(ctx.bakeLayer(DreamWeaverBlockEntityModel.LAYER_LOCATION))
    }

    override fun createRenderState(): DreamRenderState {
        return DreamRenderState()
    }

    override fun submit(
        state: DreamRenderState,
        poseStack: PoseStack,
        submitNodeCollector: SubmitNodeCollector,
        camera: CameraRenderState,
    ) {

        // Only the first match is removed, so "block.witchery.dream_weaver" gives "dream_weaver"
        // and the path "textures/block/dream_weaver.png"; an id without the prefix is used whole.
        val filename = state.descriptionId.replaceFirst("block.witchery.", "")

        val texture: Identifier = Witchery.id("textures/block/$filename.png")

        poseStack.pushPose()
        // Moves to the block's horizontal centre and 1.5 up before turning, so the rotation pivots
        // on the block's middle.
        poseStack.translate(0.5, 1.5, 0.5)
        poseStack.mulPose(Axis.YP.rotationDegrees(-state.direction.toYRot()))
        // Mirrors X and Y to turn the model's layout upright about that raised point.
        poseStack.scale(-1.0f, -1.0f, 1.0f)
        submitNodeCollector.submitModelPart(
            model.root(),
            poseStack,
            RenderTypes.entityCutout(texture),
            state.lightCoords,
            OverlayTexture.NO_OVERLAY,
            null
        )
        // Matches pushPose so these transforms do not carry over to later draws.
        poseStack.popPose()

    }

    class DreamRenderState : BlockEntityRenderState() {
        var descriptionId: String = ""
        /**
         * Stands in only until extractRenderState fills it.
         */
        var direction: Direction = Direction.NORTH
    }

    override fun extractRenderState(blockEntity: DreamWeaverBlockEntity, state: DreamRenderState, partialTicks: Float, cameraPosition: Vec3, breakProgress: ModelFeatureRenderer.CrumblingOverlay?) {
        super.extractRenderState(blockEntity, state, partialTicks, cameraPosition, breakProgress)
        state.descriptionId = blockEntity.blockState.block.descriptionId
        // The block must have the HORIZONTAL_FACING property, or getValue throws.
        state.direction = blockEntity.blockState.getValue(BlockStateProperties.HORIZONTAL_FACING)
    }
}

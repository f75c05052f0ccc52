/*
 * Draws the item stacks held by a grassper block entity in the world. extractRenderState resolves
 * each slot of the block entity into an ItemStackRenderState and appends it to the render state's
 * items list. submit then draws every entry in that list, so extraction must fill the state before
 * submission reads it. All stacks share one transform: centred on the block and drawn at half
 * size.
 */
package dev.evveto.witchery.client.renderer.block

import com.mojang.blaze3d.vertex.PoseStack
import dev.evveto.witchery.content.block.grassper.GrassperBlockEntity
import net.minecraft.client.renderer.SubmitNodeCollector
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState
import net.minecraft.client.renderer.feature.ModelFeatureRenderer
import net.minecraft.client.renderer.item.ItemModelResolver
import net.minecraft.client.renderer.item.ItemStackRenderState
import net.minecraft.client.renderer.state.level.CameraRenderState
import net.minecraft.client.renderer.texture.OverlayTexture
import net.minecraft.world.item.ItemDisplayContext
import net.minecraft.world.phys.Vec3

class GrassperBlockEntityRenderer(ctx: BlockEntityRendererProvider.Context) :
    BlockEntityRenderer<GrassperBlockEntity, GrassperBlockEntityRenderer.GrassperBlockEntityRenderState> {

    private val itemModelResolver: ItemModelResolver = ctx.itemModelResolver()

    override fun createRenderState(): GrassperBlockEntityRenderState = GrassperBlockEntityRenderState()

    override fun extractRenderState(
        blockEntity: GrassperBlockEntity,
        state: GrassperBlockEntityRenderState,
        partialTicks: Float,
        cameraPosition: Vec3,
        breakProgress: ModelFeatureRenderer.CrumblingOverlay?
    ) {
        // The base call fills the state's common fields, including the lightCoords that submit
        // later passes to each stack.
        super.extractRenderState(blockEntity, state, partialTicks, cameraPosition, breakProgress)
        // Model seed derived from the block position, offset per slot
        val i = blockEntity.blockPos.asLong().toInt()

        for (j in 0 until blockEntity.item.size) {
            val itemStackRenderState = net.minecraft.client.renderer.item.ItemStackRenderState()
            // Adding the slot index j to the position-based seed gives each slot a different seed,
            // for example i for slot 0 and i + 1 for slot 1.
            this.itemModelResolver.updateForTopItem(
                itemStackRenderState,
                blockEntity.item[j],
                ItemDisplayContext.FIXED,
                blockEntity.level,
                null,
                i + j
            )
            state.items.add(itemStackRenderState)
        }
    }

    override fun submit(
        state: GrassperBlockEntityRenderState,
        poseStack: PoseStack,
        submitNodeCollector: SubmitNodeCollector,
        camera: CameraRenderState
    ) {
        // Pushing and later popping the pose keeps the translate and scale local, so other
        // renderers do not inherit them.
        poseStack.pushPose()

        // The translation comes before the scale, so the offset is in block units: the horizontal
        // centre of the block, 0.6 blocks up.
        poseStack.translate(0.5, 0.6, 0.5)
        poseStack.scale(0.5f, 0.5f, 0.5f)

        var i = 0
        state.items.forEach { renderState ->
            i++
            renderState.submit(poseStack, submitNodeCollector, state.lightCoords, OverlayTexture.NO_OVERLAY, 0)
        }

        poseStack.popPose()
    }

    class GrassperBlockEntityRenderState() : BlockEntityRenderState() {
        /**
         * Holds the resolved stacks in slot order, appended during extraction and read back during
         * submission.
         */
        var items: MutableList<ItemStackRenderState> = mutableListOf()
    }
}

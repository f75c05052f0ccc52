package dev.evveto.witchery.client.renderer.entity

import com.mojang.blaze3d.vertex.PoseStack
import com.mojang.math.Axis
import dev.evveto.witchery.content.entity.ScytheThrownEntity
import dev.evveto.witchery.core.registry.WitcheryItems
import net.minecraft.client.renderer.SubmitNodeCollector
import net.minecraft.client.renderer.entity.EntityRenderer
import net.minecraft.client.renderer.entity.EntityRendererProvider
import net.minecraft.client.renderer.entity.state.EntityRenderState
import net.minecraft.client.renderer.item.ItemModelResolver
import net.minecraft.client.renderer.item.ItemStackRenderState
import net.minecraft.client.renderer.state.level.CameraRenderState
import net.minecraft.client.renderer.texture.OverlayTexture
import net.minecraft.world.item.ItemDisplayContext
import net.minecraft.world.item.ItemStackTemplate

class ScytheThrownEntityRenderer(
    ctx: EntityRendererProvider.Context
) : EntityRenderer<ScytheThrownEntity, ScytheThrownEntityRenderer.ScytheRenderState>(ctx) {

    // Resolver to translate the ItemStackTemplate into a renderable state
    private val itemModelResolver: ItemModelResolver = ctx.itemModelResolver
    /**
     * One template serves every frame; create() builds the stack handed to the resolver each time
     * state is extracted.
     */
    private val scytheStack: ItemStackTemplate = ItemStackTemplate(WitcheryItems.DEATH_SICKLE.get())

    /**
     * Per-frame render state for the thrown scythe.
     */
    class ScytheRenderState : EntityRenderState() {
        var entityYaw: Float = 0f
        var yRot: Float = 0f   // Yaw
        var xRot: Float = 0f   // Pitch

        // Item model state filled in each frame
        var item: ItemStackRenderState = ItemStackRenderState()
    }

    override fun extractRenderState(
        entity: ScytheThrownEntity,
        state: ScytheRenderState,
        partialTicks: Float
    ) {
        // Call super to handle base entity data (lighting, etc.)
        super.extractRenderState(entity, state, partialTicks)
        // Spin angle adds 30 degrees per unit of partialTicks to rotationYaw, so rotationYaw 90 at
        // partialTicks 0.5 gives 105.
        state.entityYaw = entity.rotationYaw + (partialTicks * 30f)
        // Sync rotations from the entity to our state object
        state.yRot = entity.yRot
        state.xRot = entity.xRot

        // The FIXED context with no holding entity and seed 0 makes the resolved model depend only
        // on the item and level.
        itemModelResolver.updateForTopItem(
            state.item,
            scytheStack.create(),
            ItemDisplayContext.FIXED,
            entity.level(),
            null,
            0
        )
    }

    override fun submit(
        state: ScytheRenderState,
        poseStack: PoseStack,
        submitNodeCollector: SubmitNodeCollector,
        camera: CameraRenderState
    ) {
        // Matched by popPose before super.submit, so the lift, turns and scale don't reach the
        // base entity rendering.
        poseStack.pushPose()

        // Lift the scythe slightly
        poseStack.translate(0.0, 0.15, 0.0)


        // This is the spin angle from extractRenderState, not the entity's heading.
        val rotationYaw = state.entityYaw

        // Apply Rotations

        // Turn sideways (Horizontal correction)
        poseStack.mulPose(Axis.YP.rotationDegrees(state.yRot - 90f))

        // Tilt by pitch (Vertical correction)
        poseStack.mulPose(Axis.ZP.rotationDegrees(state.xRot))

        // Spin for projectile effect
        poseStack.mulPose(Axis.ZP.rotationDegrees(rotationYaw))

        // Scale
        poseStack.scale(1.5f, 1.5f, 1.5f)

        // Submit to Collector
        state.item.submit(
            poseStack,
            submitNodeCollector,
            state.lightCoords,
            OverlayTexture.NO_OVERLAY,
            0
        )

        poseStack.popPose()

        // Base entity rendering
        super.submit(state, poseStack, submitNodeCollector, camera)
    }

    /**
     * The renderer fills this state object each frame rather than reading the entity directly.
     */
    override fun createRenderState(): ScytheRenderState {
        return ScytheRenderState()
    }
}

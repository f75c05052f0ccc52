/*
 * Draws a stone player statue on a smooth stone slab as a special item model. Baking takes the
 * player layer from the context's entity model set. Each submit runs two separately pushed passes:
 * first the slab through the block model resolver, then the player model. The player model is
 * textured with the identifier returned for the default wide player skin.
 */
package dev.evveto.witchery.client.renderer.special

import com.mojang.blaze3d.vertex.PoseStack
import com.mojang.math.Axis
import com.mojang.serialization.MapCodec
import dev.evveto.witchery.content.block.player_patreon.StoneEffectTextureManager
import java.util.function.Consumer
import net.minecraft.client.Minecraft
import net.minecraft.client.model.geom.ModelLayers
import net.minecraft.client.model.player.PlayerModel
import net.minecraft.client.renderer.SubmitNodeCollector
import net.minecraft.client.renderer.block.BlockModelRenderState
import net.minecraft.client.renderer.block.model.BlockDisplayContext
import net.minecraft.client.renderer.rendertype.RenderTypes
import net.minecraft.client.renderer.special.NoDataSpecialModelRenderer
import net.minecraft.client.renderer.special.SpecialModelRenderer
import net.minecraft.client.renderer.texture.OverlayTexture
import net.minecraft.resources.Identifier
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.level.block.state.BlockState
import org.joml.Vector3fc

class PlayerStatueSpecialRenderer(
    private val model: PlayerModel
) : NoDataSpecialModelRenderer {
    class Unbaked : SpecialModelRenderer.Unbaked<Void> {

        companion object {
            val MAP_CODEC: MapCodec<Unbaked> =
                MapCodec.unit(::Unbaked)
        }

        override fun bake(context: SpecialModelRenderer.BakingContext): SpecialModelRenderer<Void> {
            val playerModelSet = context.entityModelSet().bakeLayer(ModelLayers.PLAYER)
            val itemModel = PlayerModel(playerModelSet, false)
            return PlayerStatueSpecialRenderer(itemModel)
        }

        override fun type(): MapCodec<Unbaked> = MAP_CODEC
    }

    /**
     * This render state is reused; submit refills it from slabState before every draw.
     */
    private val slabModel = BlockModelRenderState()
    private val slabState: BlockState = Blocks.SMOOTH_STONE_SLAB.defaultBlockState()

    override fun getExtents(output: Consumer<Vector3fc>) = Unit

    override fun submit(
        poseStack: PoseStack,
        submitNodeCollector: SubmitNodeCollector,
        lightCoords: Int,
        overlayCoords: Int,
        hasFoil: Boolean,
        outlineColor: Int
    ) {
        poseStack.pushPose()
        // Block models span 0 to 1 on each axis, so this centres the slab on X and Z (-0.5 to 0.5)
        // and drops its base to Y = -2.
        poseStack.translate(-0.5, -2.0, -0.5)
        Minecraft.getInstance().blockModelResolver.update(
            slabModel, slabState,
            BlockDisplayContext.create()
        )
        // Passes NO_OVERLAY instead of overlayCoords, so an overlay from the caller tints the
        // statue but never the slab.
        slabModel.submit(poseStack, submitNodeCollector, lightCoords, OverlayTexture.NO_OVERLAY, outlineColor)
        poseStack.popPose()

        poseStack.pushPose()
        // Turns the statue a quarter turn about Y, before the X/Y flip that makes the Y-down model
        // upright.
        poseStack.mulPose(Axis.YP.rotationDegrees(-90f))
        poseStack.scale(-1f, -1f, 1f)

        val stone = StoneEffectTextureManager.getStoneTexture(
            Identifier.withDefaultNamespace("textures/entity/player/wide/steve.png")
        )
        submitNodeCollector.submitModelPart(
            model.root(),
            poseStack,
            RenderTypes.entityTranslucent(stone),
            lightCoords,
            overlayCoords,
            null
        )

        poseStack.popPose()
    }
}

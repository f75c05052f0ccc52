/*
 * Renders the werewolf altar model as a special item model with a block texture fixed in code.
 * Unbaked holds no data, and its codec accepts any input. Baking builds the model from its own
 * layer definition rather than the context's model set. Submit queues the full model tree once.
 */
package dev.evveto.witchery.client.renderer.special

import com.mojang.blaze3d.vertex.PoseStack
import com.mojang.serialization.MapCodec
import dev.evveto.witchery.Witchery
import dev.evveto.witchery.client.model.WerewolfAltarModel
import java.util.function.Consumer
import net.minecraft.client.renderer.SubmitNodeCollector
import net.minecraft.client.renderer.rendertype.RenderTypes
import net.minecraft.client.renderer.special.NoDataSpecialModelRenderer
import net.minecraft.client.renderer.special.SpecialModelRenderer
import org.joml.Vector3fc

class WerewolfAltarSpecialRenderer(
    private val model: WerewolfAltarModel
) : NoDataSpecialModelRenderer {

    class Unbaked : SpecialModelRenderer.Unbaked<Void> {

        companion object {
            val MAP_CODEC: MapCodec<Unbaked> =
                MapCodec.unit(::Unbaked)
        }

        override fun bake(context: SpecialModelRenderer.BakingContext): SpecialModelRenderer<Void> {
            val root = WerewolfAltarModel.createBodyLayer().bakeRoot()
            val itemModel = WerewolfAltarModel(root)
            return WerewolfAltarSpecialRenderer(itemModel)
        }

        override fun type(): MapCodec<Unbaked> = MAP_CODEC
    }

    /**
     * Adds no points to output, so the item reports no extents.
     */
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
        // Flips X and Y, so a point at (1, 2, 0) goes to (-1, -2, 0) and the Y-down model draws
        // upright. The push/pop around it keeps the flip within this call.
        poseStack.scale(-1f, -1f, 1f)

        submitNodeCollector.submitModelPart(
            model.root(),
            poseStack,
            RenderTypes.entityTranslucent(Witchery.id("textures/block/werewolf_stone.png")),
            lightCoords,
            overlayCoords,
            null
        )

        poseStack.popPose()
    }
}

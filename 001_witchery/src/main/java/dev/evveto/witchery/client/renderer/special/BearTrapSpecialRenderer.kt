/*
 * Draws the bear trap model as a special model renderer, with one fixed translucent texture.
 * Unbaked is the data-free form chosen through its codec. Its bake builds the parts from
 * BearTrapModel's layer definition and wraps them in a renderer, and that renderer's submit draws
 * the whole model tree.
 */
package dev.evveto.witchery.client.renderer.special

import com.mojang.blaze3d.vertex.PoseStack
import com.mojang.serialization.MapCodec
import dev.evveto.witchery.Witchery
import dev.evveto.witchery.client.model.BearTrapModel
import java.util.function.Consumer
import net.minecraft.client.renderer.SubmitNodeCollector
import net.minecraft.client.renderer.rendertype.RenderTypes
import net.minecraft.client.renderer.special.NoDataSpecialModelRenderer
import net.minecraft.client.renderer.special.SpecialModelRenderer
import org.joml.Vector3fc

class BearTrapSpecialRenderer(private val model: BearTrapModel) : NoDataSpecialModelRenderer {

    /**
     * Nothing is added to output, so no extent points are reported for this model.
     */
    override fun getExtents(output: Consumer<Vector3fc>) {
    }

    override fun submit(
        poseStack: PoseStack,
        submitNodeCollector: SubmitNodeCollector,
        lightCoords: Int,
        overlayCoords: Int,
        hasFoil: Boolean,
        outlineColor: Int
    ) {
        // The push here is matched by the pop at the end, so the flip and offset do not carry over
        // into later submissions.
        poseStack.pushPose()

        poseStack.scale(-1.0f, -1.0f, 1.0f)
        // This runs after the flip, so it is applied in flipped axes. The net shift in the
        // incoming frame is (+0.5, +1.5, +0.5).
        poseStack.translate(-.5, -1.5, .5)

        submitNodeCollector.submitModelPart(
            model.root(),
            poseStack,
            RenderTypes.entityTranslucent(Witchery.id("textures/block/bear_trap.png")),
            lightCoords,
            overlayCoords,
            null
        )

        poseStack.popPose()
    }

    class Unbaked : SpecialModelRenderer.Unbaked<Void> {
        override fun bake(context: SpecialModelRenderer.BakingContext): SpecialModelRenderer<Void> {
            val root = BearTrapModel.createBodyLayer().bakeRoot()
            val model = BearTrapModel(root)
            return BearTrapSpecialRenderer(model)
        }

        override fun type(): MapCodec<Unbaked> {
            return MAP_CODEC
        }

        companion object {
            val MAP_CODEC: MapCodec<Unbaked> = MapCodec.unit { Unbaked() }
        }
    }
}

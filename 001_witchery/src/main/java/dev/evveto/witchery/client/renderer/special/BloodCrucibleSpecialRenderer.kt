/*
 * Draws the blood crucible model as a special model renderer, using a translucent texture named
 * for the vampire altar. bake builds BloodCrucibleModel parts from their layer definition and
 * wraps them in a renderer. submit flips the pose and draws the whole model tree with that
 * texture.
 */
package dev.evveto.witchery.client.renderer.special

import com.mojang.blaze3d.vertex.PoseStack
import com.mojang.serialization.MapCodec
import dev.evveto.witchery.Witchery
import dev.evveto.witchery.client.model.BloodCrucibleModel
import java.util.function.Consumer
import net.minecraft.client.renderer.SubmitNodeCollector
import net.minecraft.client.renderer.rendertype.RenderTypes
import net.minecraft.client.renderer.special.NoDataSpecialModelRenderer
import net.minecraft.client.renderer.special.SpecialModelRenderer
import org.joml.Vector3fc

class BloodCrucibleSpecialRenderer(private val model: BloodCrucibleModel) : NoDataSpecialModelRenderer {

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
        poseStack.pushPose()

        // Negating X and Y turns the model upside down and mirrors it. Unlike the bear trap and
        // coffin, no offset follows, so the model stays at the current origin.
        poseStack.scale(-1.0f, -1.0f, 1.0f)

        submitNodeCollector.submitModelPart(
            model.root(),
            poseStack,
            RenderTypes.entityTranslucent(Witchery.id("textures/block/vampire_altar.png")),
            lightCoords,
            overlayCoords,
            null
        )

        poseStack.popPose()
    }

    class Unbaked : SpecialModelRenderer.Unbaked<Void> {
        override fun bake(context: SpecialModelRenderer.BakingContext): SpecialModelRenderer<Void> {
            val root = BloodCrucibleModel.createBodyLayer().bakeRoot()
            val model = BloodCrucibleModel(root)
            return BloodCrucibleSpecialRenderer(model)
        }

        override fun type(): MapCodec<Unbaked> {
            return MAP_CODEC
        }

        companion object {
            /**
             * A unit codec has no fields, so decoding any input yields a fresh Unbaked.
             */
            val MAP_CODEC: MapCodec<Unbaked> = MapCodec.unit { Unbaked() }
        }
    }
}

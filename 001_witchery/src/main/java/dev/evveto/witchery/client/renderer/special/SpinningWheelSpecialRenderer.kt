/*
 * Renders a spinning wheel item as two separately baked models, a base and a wheel, each with its
 * own texture fixed in code. Baking builds both from their own layer definitions. Submit flips the
 * pose once and queues the base's base part. It then shifts the pose and queues the wheel's whole
 * tree, all inside a single push/pop.
 */
package dev.evveto.witchery.client.renderer.special

import com.mojang.blaze3d.vertex.PoseStack
import com.mojang.serialization.MapCodec
import dev.evveto.witchery.Witchery
import dev.evveto.witchery.client.model.SpinningWheelBlockEntityModel
import dev.evveto.witchery.client.model.SpinningWheelWheelBlockEntityModel
import java.util.function.Consumer
import net.minecraft.client.renderer.SubmitNodeCollector
import net.minecraft.client.renderer.rendertype.RenderTypes
import net.minecraft.client.renderer.special.NoDataSpecialModelRenderer
import net.minecraft.client.renderer.special.SpecialModelRenderer
import org.joml.Vector3fc

class SpinningWheelSpecialRenderer(
    private val model: SpinningWheelBlockEntityModel,
    private val wheelModel: SpinningWheelWheelBlockEntityModel
        ) : NoDataSpecialModelRenderer {

    class Unbaked : SpecialModelRenderer.Unbaked<Void> {

        companion object {
            val MAP_CODEC: MapCodec<Unbaked> =
                MapCodec.unit(::Unbaked)
        }

        override fun bake(context: SpecialModelRenderer.BakingContext): SpecialModelRenderer<Void> {
            val root = SpinningWheelBlockEntityModel.createBodyLayer().bakeRoot()
            val itemModel = SpinningWheelBlockEntityModel(root)
            // The wheel is a model of its own, so submit can place it with its own offset.
            val wheelModel = SpinningWheelWheelBlockEntityModel(SpinningWheelWheelBlockEntityModel.createBodyLayer().bakeRoot())
            return SpinningWheelSpecialRenderer(itemModel, wheelModel)
        }

        override fun type(): MapCodec<Unbaked> = MAP_CODEC
    }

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
        // This flip also applies to the wheel's offset. The later translate (0, -0.8, 0.3) runs in
        // flipped space, so the wheel moves 0.8 up and 0.3 along +Z in the caller's frame.
        poseStack.scale(-1f, -1f, 1f)

        submitNodeCollector.submitModelPart(
            model.base,
            poseStack,
            RenderTypes.entityTranslucent(Witchery.id("textures/block/spinner.png")),
            lightCoords,
            overlayCoords,
            null
        )

        // Move to where the wheel sits on the base
        poseStack.translate(0.0, -0.8, 0.3)

        // This must come after the translate, while the base is submitted before it. Swapping them
        // would shift the base instead of the wheel.
        submitNodeCollector.submitModelPart(
            wheelModel.root(),
            poseStack,
            RenderTypes.entityTranslucent(Witchery.id("textures/block/spinning_wheel_wheel.png")),
            lightCoords,
            overlayCoords,
            null
        )

        poseStack.popPose()
    }
}

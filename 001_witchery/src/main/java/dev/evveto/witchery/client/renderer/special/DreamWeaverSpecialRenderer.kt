/*
 * Draws the dream weaver model as a special item model whose texture comes from data, not code.
 * Unbaked is decoded from a "texture" field. Baking builds the geometry and pairs it with that
 * texture. Submit queues the model once under a mirrored pose.
 */
package dev.evveto.witchery.client.renderer.special

import com.mojang.blaze3d.vertex.PoseStack
import com.mojang.serialization.MapCodec
import dev.evveto.witchery.client.model.DreamWeaverBlockEntityModel
import java.util.function.Consumer
import net.minecraft.client.renderer.SubmitNodeCollector
import net.minecraft.client.renderer.rendertype.RenderTypes
import net.minecraft.client.renderer.special.NoDataSpecialModelRenderer
import net.minecraft.client.renderer.special.SpecialModelRenderer
import net.minecraft.resources.Identifier
import org.joml.Vector3fc

class DreamWeaverSpecialRenderer(
    private val model: DreamWeaverBlockEntityModel,
    private val texture: Identifier
) : NoDataSpecialModelRenderer {

    class Unbaked(private val texture: Identifier) : SpecialModelRenderer.Unbaked<Void> {

        companion object {
            /**
             * Decodes the "texture" field as an identifier into Unbaked and encodes it back out
             * through texture.
             */
            val MAP_CODEC: MapCodec<Unbaked> =
                Identifier.CODEC.xmap(::Unbaked, Unbaked::texture).fieldOf("texture")
        }

        override fun bake(context: SpecialModelRenderer.BakingContext): SpecialModelRenderer<Void> {
            val root = DreamWeaverBlockEntityModel.createBodyLayer().bakeRoot()
            val itemModel = DreamWeaverBlockEntityModel(root)
            return DreamWeaverSpecialRenderer(itemModel, texture)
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
        // Mirrors X and Y, a half turn about Z, so (1, 2, 0) maps to (-1, -2, 0). Entity-style
        // models are built with Y pointing down, so this keeps the model upright.
        poseStack.scale(-1f, -1f, 1f)

        submitNodeCollector.submitModelPart(
            model.root(),
            poseStack,
            RenderTypes.entityTranslucent(texture),
            lightCoords,
            overlayCoords,
            null
        )

        poseStack.popPose()
    }
}

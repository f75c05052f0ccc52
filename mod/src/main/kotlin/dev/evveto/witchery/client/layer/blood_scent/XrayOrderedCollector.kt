/*
 * Wraps an OrderedSubmitNodeCollector: Kotlin class delegation forwards every member to delegate,
 * and only the four submit methods that take a RenderType are overridden. Each override drops the
 * caller's render type and passes forcedRenderType instead. Every other argument, such as pose,
 * light, overlay, tint and outline, goes through unchanged. Any submit method not overridden here
 * reaches the delegate with its own render type.
 */
package dev.evveto.witchery.client.layer.blood_scent

import com.mojang.blaze3d.vertex.PoseStack
import net.minecraft.client.model.Model
import net.minecraft.client.model.geom.ModelPart
import net.minecraft.client.renderer.OrderedSubmitNodeCollector
import net.minecraft.client.renderer.SubmitNodeCollector
import net.minecraft.client.renderer.block.dispatch.BlockStateModelPart
import net.minecraft.client.renderer.feature.ModelFeatureRenderer
import net.minecraft.client.renderer.rendertype.RenderType
import net.minecraft.client.renderer.texture.TextureAtlasSprite

/**
 * Hands every submission on to [delegate], with [forcedRenderType] in place of the render type of
 * each one that has one (models, model parts, block models, custom geometry), so all of it is
 * drawn as the blood-scent x-ray.
 */
class XrayOrderedCollector(
    private val delegate: OrderedSubmitNodeCollector,
    private val forcedRenderType: RenderType
) : OrderedSubmitNodeCollector by delegate {

    /**
     * The incoming renderType is ignored, so a model whose renderer asked for entityCutout, for
     * example, is still drawn with forcedRenderType.
     */
    override fun <S : Any> submitModel(
        model: Model<in S>, state: S, poseStack: PoseStack, renderType: RenderType, lightCoords: Int, overlayCoords: Int,
        tintedColor: Int, sprite: TextureAtlasSprite?, outlineColor: Int, crumblingOverlay: ModelFeatureRenderer.CrumblingOverlay?
    ) = delegate.submitModel(model, state, poseStack, forcedRenderType, lightCoords, overlayCoords, tintedColor, sprite, outlineColor, crumblingOverlay)

    /**
     * Single model parts get the same swap; the sheeted and hasFoil flags are still passed on.
     */
    override fun submitModelPart(
        modelPart: ModelPart, poseStack: PoseStack, renderType: RenderType, lightCoords: Int, overlayCoords: Int, sprite: TextureAtlasSprite?,
        sheeted: Boolean, hasFoil: Boolean, tintedColor: Int, crumblingOverlay: ModelFeatureRenderer.CrumblingOverlay?, outlineColor: Int
    ) = delegate.submitModelPart(
        modelPart, poseStack, forcedRenderType, lightCoords, overlayCoords, sprite, sheeted, hasFoil, tintedColor, crumblingOverlay, outlineColor
    )

    /**
     * The tintedColor array is passed on as the same object, not copied.
     */
    override fun submitBlockModel(
        poseStack: PoseStack, renderType: RenderType, parts: List<BlockStateModelPart>, tintedColor: IntArray, lightCoords: Int,
        overlayCoords: Int, outlineColor: Int
    ) = delegate.submitBlockModel(poseStack, forcedRenderType, parts, tintedColor, lightCoords, overlayCoords, outlineColor)

    /**
     * The geometry callback is passed on untouched; only the render type it is submitted under
     * changes.
     */
    override fun submitCustomGeometry(
        poseStack: PoseStack, renderType: RenderType, customGeometryRenderer: SubmitNodeCollector.CustomGeometryRenderer
    ) = delegate.submitCustomGeometry(poseStack, forcedRenderType, customGeometryRenderer)
}

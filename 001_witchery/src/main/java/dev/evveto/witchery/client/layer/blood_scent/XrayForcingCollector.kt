/*
 * Wraps a SubmitNodeCollector so that everything a render layer submits passes through
 * XrayOrderedCollector wrappers carrying one fixed RenderType. Calls to order(n) go to the base
 * collector's own order(n), and the result is wrapped fresh. Every unordered submission goes to a
 * single wrapper built once around the base collector. Because this class implements both
 * collector interfaces, it can be handed to code expecting either, as BloodScentXrayLayer does
 * when it passes it to other layers' submit.
 */
package dev.evveto.witchery.client.layer.blood_scent

import com.mojang.blaze3d.vertex.PoseStack

import net.minecraft.client.gui.Font
import net.minecraft.client.model.Model
import net.minecraft.client.model.geom.ModelPart
import net.minecraft.client.renderer.OrderedSubmitNodeCollector
import net.minecraft.client.renderer.SubmitNodeCollector
import net.minecraft.client.renderer.block.MovingBlockRenderState
import net.minecraft.client.renderer.block.dispatch.BlockStateModel
import net.minecraft.client.renderer.block.dispatch.BlockStateModelPart
import net.minecraft.client.renderer.entity.state.EntityRenderState
import net.minecraft.client.renderer.feature.ModelFeatureRenderer
import net.minecraft.client.renderer.item.ItemStackRenderState
import net.minecraft.client.renderer.rendertype.RenderType
import net.minecraft.client.renderer.state.level.CameraRenderState
import net.minecraft.client.renderer.texture.TextureAtlasSprite
import net.minecraft.client.resources.model.geometry.BakedQuad
import net.minecraft.network.chat.Component
import net.minecraft.util.FormattedCharSequence
import net.minecraft.world.item.ItemDisplayContext
import net.minecraft.world.phys.Vec3

import org.joml.Quaternionf

/**
 * Forwards all submissions to [XrayOrderedCollector] wrappers around the base
 * collector, each given the forced RenderType.
 */
class XrayForcingCollector(
    private val delegate: SubmitNodeCollector,
    private val forcedRenderType: RenderType
) : SubmitNodeCollector, OrderedSubmitNodeCollector {

    /**
     * This wrapper, at the base collector's own order, serves every unordered submission below.
     */
    private val xrayDelegate = XrayOrderedCollector(delegate, forcedRenderType)

    /**
     * A new wrapper is made on each call, so the order the caller picks, such as order(1) for the
     * entity body, is kept by the base collector while the forced render type still travels with
     * it.
     */
    override fun order(order: Int): OrderedSubmitNodeCollector =
        XrayOrderedCollector(delegate.order(order), forcedRenderType)

    /**
     * Every override from here on forwards its arguments unchanged to xrayDelegate; the forced
     * render type reaches these calls only through that wrapper.
     */
    override fun submitShadow(
        poseStack: PoseStack,
        radius: Float,
        pieces: List<EntityRenderState.ShadowPiece>
    ) = xrayDelegate.submitShadow(poseStack, radius, pieces)

    /**
     * Name tags and text carry no RenderType argument, yet they are still sent through the wrapper
     * rather than straight to the base collector.
     */
    override fun submitNameTag(
        poseStack: PoseStack,
        pos: Vec3?,
        lightCoords: Int,
        name: Component,
        visible: Boolean,
        backgroundColor: Int,
        squaredDistanceToCamera: Double,
        cameraState: CameraRenderState
    ) = xrayDelegate.submitNameTag(
        poseStack,
        pos,
        lightCoords,
        name,
        visible,
        backgroundColor,
        squaredDistanceToCamera,
        cameraState
    )

    override fun submitText(
        poseStack: PoseStack,
        x: Float,
        y: Float,
        chars: FormattedCharSequence,
        underline: Boolean,
        displayMode: Font.DisplayMode,
        lightCoords: Int,
        color: Int,
        shadowColor: Int,
        backgroundColor: Int
    ) = xrayDelegate.submitText(
        poseStack,
        x,
        y,
        chars,
        underline,
        displayMode,
        lightCoords,
        color,
        shadowColor,
        backgroundColor
    )

    override fun submitFlame(
        poseStack: PoseStack,
        entityRenderState: EntityRenderState,
        rotation: Quaternionf
    ) = xrayDelegate.submitFlame(poseStack, entityRenderState, rotation)

    override fun submitLeash(
        poseStack: PoseStack,
        leashState: EntityRenderState.LeashState
    ) = xrayDelegate.submitLeash(poseStack, leashState)

    /**
     * The caller's overrideRenderType is forwarded as given, and forcedRenderType stays held by
     * the wrapper; this call uses the base collector's own order, not a numbered one.
     */
    override fun <S : Any> submitModel(
        model: Model<in S>,
        state: S,
        poseStack: PoseStack,
        overrideRenderType: RenderType,
        lightCoords: Int,
        overlayCoords: Int,
        tintedColor: Int,
        atlas: TextureAtlasSprite?,
        outlineColor: Int,
        crumblingOverlay: ModelFeatureRenderer.CrumblingOverlay?
    ) = xrayDelegate.submitModel(
        model,
        state,
        poseStack,
        overrideRenderType,
        lightCoords,
        overlayCoords,
        tintedColor,
        atlas,
        outlineColor,
        crumblingOverlay
    )

    /**
     * This follows the same pattern as submitModel, with the argument order kept exactly: here
     * crumblingOverlay comes before outlineColor, the reverse of submitModel.
     */
    override fun submitModelPart(
        modelPart: ModelPart,
        poseStack: PoseStack,
        overrideRenderType: RenderType,
        lightCoords: Int,
        overlayCoords: Int,
        sprite: TextureAtlasSprite?,
        sheeted: Boolean,
        hasFoil: Boolean,
        tintedColor: Int,
        crumblingOverlay: ModelFeatureRenderer.CrumblingOverlay?,
        outlineColor: Int
    ) = xrayDelegate.submitModelPart(
        modelPart,
        poseStack,
        overrideRenderType,
        lightCoords,
        overlayCoords,
        sprite,
        sheeted,
        hasFoil,
        tintedColor,
        crumblingOverlay,
        outlineColor
    )

    override fun submitMovingBlock(
        poseStack: PoseStack,
        movingBlockRenderState: MovingBlockRenderState
    ) = xrayDelegate.submitMovingBlock(poseStack, movingBlockRenderState)

    /**
     * Block submissions, including moving and breaking blocks, share the single xrayDelegate, so
     * they land at the base collector's order.
     */
    override fun submitBlockModel(
        poseStack: PoseStack,
        overrideRenderType: RenderType,
        parts: List<BlockStateModelPart>,
        tintedColor: IntArray,
        lightCoords: Int,
        overlayCoords: Int,
        outlineColor: Int
    ) = xrayDelegate.submitBlockModel(
        poseStack,
        overrideRenderType,
        parts,
        tintedColor,
        lightCoords,
        overlayCoords,
        outlineColor
    )

    override fun submitBreakingBlockModel(poseStack: PoseStack, model: BlockStateModel, randomness: Long, breakingProgress: Int) =
        xrayDelegate.submitBreakingBlockModel(poseStack, model, randomness, breakingProgress)

    /**
     * renderTypes here is a FoilType, not a RenderType, and it is forwarded untouched like the
     * other item arguments.
     */
    override fun submitItem(
        poseStack: PoseStack,
        displayContext: ItemDisplayContext,
        lightCoords: Int,
        overlayCoords: Int,
        outlineColor: Int,
        tint: IntArray,
        quadList: List<BakedQuad>,
        renderTypes: ItemStackRenderState.FoilType
    ) = xrayDelegate.submitItem(
        poseStack,
        displayContext,
        lightCoords,
        overlayCoords,
        outlineColor,
        tint,
        quadList,
        renderTypes
    )

    /**
     * The caller's renderType and geometry callback are both passed on; the callback is only
     * forwarded here and never invoked by this class.
     */
    override fun submitCustomGeometry(
        poseStack: PoseStack,
        renderType: RenderType,
        customGeometryRenderer: SubmitNodeCollector.CustomGeometryRenderer
    ) = xrayDelegate.submitCustomGeometry(poseStack, renderType, customGeometryRenderer)

    /**
     * Particle groups take no pose or render type, but they still go through the wrapper like
     * every other submission.
     */
    override fun submitParticleGroup(groupRenderer: SubmitNodeCollector.ParticleGroupRenderer) =
        xrayDelegate.submitParticleGroup(groupRenderer)
}

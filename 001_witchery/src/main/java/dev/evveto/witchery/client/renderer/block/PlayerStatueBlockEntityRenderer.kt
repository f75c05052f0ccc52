/*
 * Draws a player statue block: a smooth stone bottom slab every time, and, when the block entity
 * has an owner profile, a still player figure skinned with a stone-styled version of that owner's
 * skin. extractRenderState copies what each frame needs from the block entity into a
 * PlayerStatueRenderState, and submit reads only that state to queue the slab and the figure. The
 * two baked player models and the one idle pose are made once when the renderer is built and are
 * shared by every statue it draws.
 */
package dev.evveto.witchery.client.renderer.block

import com.mojang.blaze3d.vertex.PoseStack
import com.mojang.math.Axis
import dev.evveto.witchery.content.block.player_patreon.PlayerStatueBlockEntity
import dev.evveto.witchery.content.block.player_patreon.StoneEffectTextureManager
import net.minecraft.client.Minecraft
import net.minecraft.client.model.geom.ModelLayers
import net.minecraft.client.model.player.PlayerModel
import net.minecraft.client.renderer.SubmitNodeCollector
import net.minecraft.client.renderer.block.BlockModelRenderState
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState
import net.minecraft.client.renderer.entity.EndermanRenderer
import net.minecraft.client.renderer.entity.state.AvatarRenderState
import net.minecraft.client.renderer.feature.ModelFeatureRenderer
import net.minecraft.client.renderer.rendertype.RenderTypes
import net.minecraft.client.renderer.state.level.CameraRenderState
import net.minecraft.client.renderer.texture.OverlayTexture
import net.minecraft.client.resources.DefaultPlayerSkin
import net.minecraft.core.Direction
import net.minecraft.resources.Identifier
import net.minecraft.world.entity.player.PlayerModelType
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.level.block.SlabBlock
import net.minecraft.world.level.block.state.properties.BlockStateProperties
import net.minecraft.world.level.block.state.properties.SlabType
import net.minecraft.world.phys.AABB
import net.minecraft.world.phys.Vec3

class PlayerStatueBlockEntityRenderer(ctx: BlockEntityRendererProvider.Context) :
    BlockEntityRenderer<PlayerStatueBlockEntity, PlayerStatueBlockEntityRenderer.PlayerStatueRenderState> {

    private val blockModelResolver = ctx.blockModelResolver()
    /**
     * The second constructor argument picks the arm shape, so the wide and slim models come from
     * their own baked layers.
     */
    private val defaultModel = PlayerModel(ctx.bakeLayer(ModelLayers.PLAYER), false)
    private val slimModel = PlayerModel(ctx.bakeLayer(ModelLayers.PLAYER_SLIM), true)
    /**
     * Every figure is drawn with this one pose, whose walk, age and swim values are all zero, so
     * no statue ever animates.
     */
    private val idleState = buildIdleState()

    // ── Render state ──────────────────────────────────────────────────────────

    class PlayerStatueRenderState : BlockEntityRenderState() {
        /** Pre-resolved render state for the smooth stone slab base. */
        var slabBlock: BlockModelRenderState = BlockModelRenderState()

        /** Computed stone-styled skin texture, resolved from the player's skin texture. */
        var skinTexture: Identifier = DefaultPlayerSkin.getDefaultTexture()

        /** Whether the player has the slim (Alex) model. */
        var isSlimModel: Boolean = false

        /** Whether the statue has an owner profile. */
        var hasProfile: Boolean = false

        /** Horizontal facing direction of the statue block. */
        var direction: Direction = Direction.NORTH
    }

    // ── Pipeline ──────────────────────────────────────────────────────────────

    override fun createRenderState() = PlayerStatueRenderState()

    override fun extractRenderState(
        blockEntity: PlayerStatueBlockEntity,
        state: PlayerStatueRenderState,
        partialTicks: Float,
        cameraPosition: Vec3,
        breakProgress: ModelFeatureRenderer.CrumblingOverlay?,
    ) {
        super.extractRenderState(blockEntity, state, partialTicks, cameraPosition, breakProgress)
        // The slab is resolved before the owner check so that ownerless statues still get their
        // base.
        val slabState = Blocks.SMOOTH_STONE_SLAB.defaultBlockState()
            .setValue(SlabBlock.TYPE, SlabType.BOTTOM)
        blockModelResolver.update(state.slabBlock, slabState, EndermanRenderer.BLOCK_DISPLAY_CONTEXT)

        // With no owner only hasProfile is reset and the method returns. The skin, slim flag and
        // direction keep whatever this state held before, which is harmless because submit stops
        // at hasProfile.
        val profile = blockEntity.ownerProfile?.partialProfile() ?: run {
            state.hasProfile = false
            return
        }
        state.hasProfile = true

        val playerSkin = Minecraft.getInstance().skinManager.createLookup(profile, false).get()
        // The looked-up skin's body texture path is turned into the stone texture that submit
        // binds.
        state.skinTexture = StoneEffectTextureManager.getStoneTexture(playerSkin.body().texturePath())
        state.isSlimModel = playerSkin.model() == PlayerModelType.SLIM
        // getValue throws if the block state lacks HORIZONTAL_FACING, so the statue block must
        // define that property.
        state.direction = blockEntity.blockState.getValue(BlockStateProperties.HORIZONTAL_FACING)
    }

    override fun submit(
        state: PlayerStatueRenderState,
        poseStack: PoseStack,
        submitNodeCollector: SubmitNodeCollector,
        camera: CameraRenderState,
    ) {
        // Submit the slab base beneath the statue.
        poseStack.pushPose()
        // Drawn in plain block space from 0 to 1, so the bottom slab fills the lower half of the
        // cell.
        state.slabBlock.submit(poseStack, submitNodeCollector, state.lightCoords, OverlayTexture.NO_OVERLAY, 0)
        poseStack.popPose()

        if (!state.hasProfile) return

        // --- Player model transformation ---
        poseStack.pushPose()

        // Move to the block centre and flip into entity model space.
        poseStack.translate(0.5, 0.5, 0.5)
        // Negating X and Y puts the model in entity space, where Y grows downward.
        poseStack.scale(-1.0f, -1.0f, 1.0f)

        // Rotate to face the correct block direction (opposite of facing).
        poseStack.mulPose(Axis.YP.rotationDegrees(180.0f + state.direction.toYRot()))
        // Shrinks the figure to 15/16 of its normal size.
        poseStack.scale(0.9375f, 0.9375f, 0.9375f)
        // Traced through the flip and scale, this puts the model origin at height 0.5 + 1.5 ×
        // 0.9375 = 1.90625. The feet, 1.5 model units below it, then rest at 0.5, on top of the
        // slab.
        poseStack.translate(0.0, -1.5, 0.0)

        val model = getModelForSkin(state.isSlimModel)
        // A cutout render type drops the skin's transparent pixels instead of blending them.
        val texture = RenderTypes.entityCutout(state.skinTexture)

        submitNodeCollector.submitModel(
            model,
            idleState,
            poseStack,
            texture,
            state.lightCoords,
            OverlayTexture.NO_OVERLAY,
            -1,
            null,
            0,
            null,
        )

        // Pops the push made before the figure's transforms, leaving the stack as it was for the
        // next renderer.
        poseStack.popPose()
    }

    // ── Helpers ───────────────────────────────────────────────────────────────

    private fun getModelForSkin(isSlim: Boolean): PlayerModel {
        return if (isSlim) slimModel else defaultModel
    }

    /** Builds a bare-minimum [AvatarRenderState] representing a still, standing pose. */
    private fun buildIdleState(): AvatarRenderState {
        val s = AvatarRenderState()
        s.walkAnimationPos = 0.0f
        s.walkAnimationSpeed = 0.0f
        s.ageInTicks = 0.0f
        s.isCrouching = false
        s.swimAmount = 0.0f
        return s
    }

    /**
     * The box reaches 2.5 blocks up so that the whole statue, head included, is covered by the
     * render bounds, not just the block cell.
     */
    override fun getRenderBoundingBox(blockEntity: PlayerStatueBlockEntity): AABB {
        // Only blockPos is read, so owned and ownerless statues get the same box.
        val pos = blockEntity.blockPos
        // Player model extends up to ~2 blocks above the slab base.
        return AABB(
            pos.x.toDouble(), pos.y.toDouble(), pos.z.toDouble(),
            pos.x + 1.0, pos.y + 2.5, pos.z + 1.0,
        )
    }
}

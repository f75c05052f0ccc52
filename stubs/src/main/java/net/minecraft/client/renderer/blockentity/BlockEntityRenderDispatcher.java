// Stand-in for Minecraft's BlockEntityRenderDispatcher: holds the client's block entity renderers (built from the registered providers on first
// use) and draws a block entity with its type's renderer, placed at its block.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.Map;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.LayerDefinitions;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.block.BlockModelResolver;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.phys.Vec3;

public class BlockEntityRenderDispatcher {
    private Map<BlockEntityType<?>, BlockEntityRenderer<?, ?>> renderers;

    /** The block entity's render state for the frame (null when its type has no renderer). */
    @SuppressWarnings("unchecked")
    public <E extends BlockEntity, S extends BlockEntityRenderState> S tryExtractRenderState(E blockEntity, float partialTick, Vec3 cameraPosition) {
        if (renderers == null) renderers = BlockEntityRenderers.createRenderers(new BlockEntityRendererProvider.Context(new BlockModelResolver(), new ItemModelResolver(), new EntityModelSet(LayerDefinitions.createRoots())));
        BlockEntityRenderer<E, S> renderer = (BlockEntityRenderer<E, S>) renderers.get(blockEntity.getType());
        if (renderer == null) return null;
        S state = renderer.createRenderState();
        renderer.extractRenderState(blockEntity, state, partialTick, cameraPosition, null);
        return state;
    }

    @SuppressWarnings("unchecked")
    public <S extends BlockEntityRenderState> void submit(S state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera, Vec3 cameraPosition) {
        BlockEntityRenderer<?, S> renderer = (BlockEntityRenderer<?, S>) renderers.get(state.blockEntityType);
        poseStack.pushPose();
        poseStack.translate(state.blockPos.getX() - cameraPosition.x, state.blockPos.getY() - cameraPosition.y, state.blockPos.getZ() - cameraPosition.z);
        renderer.submit(state, poseStack, collector, camera);
        poseStack.popPose();
    }
}

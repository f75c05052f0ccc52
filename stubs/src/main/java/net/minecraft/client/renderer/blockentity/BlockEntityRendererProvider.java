// Stand-in for Minecraft's BlockEntityRendererProvider: builds a block entity type's renderer from the client's resolvers and models.
package net.minecraft.client.renderer.blockentity;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.block.BlockModelResolver;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.world.level.block.entity.BlockEntity;

@FunctionalInterface
public interface BlockEntityRendererProvider<T extends BlockEntity, S extends BlockEntityRenderState> {
    BlockEntityRenderer<T, S> create(Context context);

    /**
     * This Context carries only two resolvers and the model set; Minecraft's also supplies the
     * font and render dispatchers.
     */
    record Context(BlockModelResolver blockModelResolver, ItemModelResolver itemModelResolver, EntityModelSet entityModelSet) {
        public ModelPart bakeLayer(ModelLayerLocation location) { return entityModelSet.bakeLayer(location); }
    }
}

// Stand-in for Minecraft's ItemModelResolver: resolves how a stack looks; here its model is one quad showing the item's own texture.
package net.minecraft.client.renderer.item;

import java.util.List;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemModelResolver {
    public void updateForLiving(ItemStackRenderState state, ItemStack stack, ItemDisplayContext displayContext, LivingEntity entity) {
        updateForTopItem(state, stack, displayContext, entity.level(), entity, 0);
    }

    /** The seed picks among random model variants, which the one-quad models here do not have. */
    public void updateForTopItem(ItemStackRenderState state, ItemStack stack, ItemDisplayContext displayContext, Level level, LivingEntity entity, int seed) {
        state.clear();
        state.displayContext = displayContext;
        if (!stack.isEmpty()) state.quads = List.of(new BakedQuad(new TextureAtlasSprite(BuiltInRegistries.ITEM.getKey(stack.getItem()).withPath(p -> "item/" + p))));
    }
}

// Stand-in for Minecraft's ItemModelResolver: resolves how a stack looks from its item's client definition (items/<name>.json in the client's resource
// packs): a special model is baked once per item and drawn in code; any other model is one quad showing the item's own texture.
package net.minecraft.client.renderer.item;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;
import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.LayerDefinitions;
import net.minecraft.client.renderer.special.SpecialModelRenderer;
import net.minecraft.client.renderer.special.SpecialModelRenderers;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ClasspathResourceManager;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemModelResolver {
    private static final ResourceManager ASSETS = new ClasspathResourceManager(ItemModelResolver.class.getClassLoader(), "assets");
    private static final Map<Item, Optional<SpecialModelRenderer<?>>> SPECIAL = new HashMap<>();

    public void updateForLiving(ItemStackRenderState state, ItemStack stack, ItemDisplayContext displayContext, LivingEntity entity) {
        updateForTopItem(state, stack, displayContext, entity.level(), entity, 0);
    }

    /** The seed picks among random model variants, which the models here do not have. */
    public void updateForTopItem(ItemStackRenderState state, ItemStack stack, ItemDisplayContext displayContext, Level level, LivingEntity entity, int seed) {
        state.clear();
        state.displayContext = displayContext;
        if (stack.isEmpty()) return;
        state.special = SPECIAL.computeIfAbsent(stack.getItem(), ItemModelResolver::bakeSpecial).orElse(null);
        if (state.special == null) state.quads = List.of(new BakedQuad(new TextureAtlasSprite(BuiltInRegistries.ITEM.getKey(stack.getItem()).withPath(p -> "item/" + p))));
    }

    /** The special model the item's definition names ("type": "minecraft:special"), baked; none if it has no definition or another model. */
    private static Optional<SpecialModelRenderer<?>> bakeSpecial(Item item) {
        Identifier id = BuiltInRegistries.ITEM.getKey(item);
        Optional<Resource> file = ASSETS.getResource(id.withPath(p -> "items/" + p + ".json"));
        if (file.isEmpty()) return Optional.empty();
        try (Reader reader = file.get().openAsReader()) {
            JsonObject model = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("model");
            if (!"minecraft:special".equals(model.get("type").getAsString())) return Optional.empty();
            SpecialModelRenderer.Unbaked<?> unbaked = SpecialModelRenderers.CODEC.parse(JsonOps.INSTANCE, model.get("model")).getOrThrow(IllegalStateException::new);
            return Optional.of(unbaked.bake(new SpecialModelRenderer.BakingContext(new EntityModelSet(LayerDefinitions.createRoots()))));
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read the item definition of " + id, e);
        }
    }
}

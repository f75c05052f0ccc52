// Stand-in for Minecraft's ItemModelResolver: resolves how a stack looks from its item's client definition (items/<name>.json in the client's resource
// packs): a special model is baked once per item and drawn in code; any other model is one quad showing the item's own texture, with the tints its definition lists.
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
import net.minecraft.client.color.item.ItemTintSource;
import net.minecraft.client.color.item.ItemTintSources;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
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
    private static final Map<Item, List<ItemTintSource>> TINTS = new HashMap<>();

    public void updateForLiving(ItemStackRenderState state, ItemStack stack, ItemDisplayContext displayContext, LivingEntity entity) {
        updateForTopItem(state, stack, displayContext, entity.level(), entity, 0);
    }

    /** The seed picks among random model variants, which the models here do not have. */
    public void updateForTopItem(ItemStackRenderState state, ItemStack stack, ItemDisplayContext displayContext, Level level, LivingEntity entity, int seed) {
        state.clear();
        state.displayContext = displayContext;
        if (stack.isEmpty()) return;
        state.special = SPECIAL.computeIfAbsent(stack.getItem(), ItemModelResolver::bakeSpecial).orElse(null);
        if (state.special != null) return;
        state.quads = List.of(new BakedQuad(new TextureAtlasSprite(BuiltInRegistries.ITEM.getKey(stack.getItem()).withPath(p -> "item/" + p))));
        ClientLevel client = level instanceof ClientLevel c ? c : null;
        state.tints = TINTS.computeIfAbsent(stack.getItem(), ItemModelResolver::readTints).stream().mapToInt(t -> t.calculate(stack, client, entity)).toArray();
    }

    /** The tint sources of the definition's model ("tints"); none if it has no definition or no tints. */
    private static List<ItemTintSource> readTints(Item item) {
        JsonObject model = definition(item);
        if (model == null || !model.has("tints")) return List.of();
        return model.getAsJsonArray("tints").asList().stream().map(t -> (ItemTintSource) ItemTintSources.CODEC.parse(JsonOps.INSTANCE, t).getOrThrow(IllegalStateException::new)).toList();
    }

    /** The special model the item's definition names ("type": "minecraft:special"), baked; none if it has no definition or another model. */
    private static Optional<SpecialModelRenderer<?>> bakeSpecial(Item item) {
        JsonObject model = definition(item);
        if (model == null || !"minecraft:special".equals(model.get("type").getAsString())) return Optional.empty();
        SpecialModelRenderer.Unbaked<?> unbaked = SpecialModelRenderers.CODEC.parse(JsonOps.INSTANCE, model.get("model")).getOrThrow(IllegalStateException::new);
        return Optional.of(unbaked.bake(new SpecialModelRenderer.BakingContext(new EntityModelSet(LayerDefinitions.createRoots()))));
    }

    /** The model of the item's definition, or null when it has none. */
    private static JsonObject definition(Item item) {
        Identifier id = BuiltInRegistries.ITEM.getKey(item);
        Optional<Resource> file = ASSETS.getResource(id.withPath(p -> "items/" + p + ".json"));
        if (file.isEmpty()) return null;
        try (Reader reader = file.get().openAsReader()) {
            return JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("model");
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read the item definition of " + id, e);
        }
    }
}

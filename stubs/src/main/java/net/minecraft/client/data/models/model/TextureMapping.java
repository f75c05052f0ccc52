// Stand-in for Minecraft's TextureMapping: the textures a model gets, slot by slot, and the usual ones of a block or an item.
package net.minecraft.client.data.models.model;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.resources.model.sprite.Material;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

/**
 * Here get returns null for a slot with no texture, and it looks up only that slot. The game's
 * mapping falls back through the slot's parent slots and throws when none has a texture.
 */
public class TextureMapping {
    private final Map<TextureSlot, Material> slots = new HashMap<>();

    public TextureMapping put(TextureSlot slot, Material material) {
        slots.put(slot, material);
        return this;
    }

    /** The texture of the slot; null when it has none. */
    public Material get(TextureSlot slot) { return slots.get(slot); }

    public static TextureMapping cube(Block block) { return single(TextureSlot.ALL, getBlockTexture(block)); }

    public static TextureMapping cross(Block block) { return single(TextureSlot.CROSS, getBlockTexture(block)); }

    public static TextureMapping plant(Block block) { return single(TextureSlot.PLANT, getBlockTexture(block)); }

    public static TextureMapping crop(Identifier texture) { return single(TextureSlot.CROP, texture); }

    public static TextureMapping column(Block block) {
        return single(TextureSlot.SIDE, getBlockTexture(block)).put(TextureSlot.END, new Material(getBlockTexture(block, "_top")));
    }

    public static TextureMapping layer0(Block block) { return single(TextureSlot.LAYER0, getBlockTexture(block)); }

    public static TextureMapping layer0(Item item) { return single(TextureSlot.LAYER0, getItemTexture(item)); }

    public static TextureMapping layered(Identifier layer0, Identifier layer1) { return single(TextureSlot.LAYER0, layer0).put(TextureSlot.LAYER1, new Material(layer1)); }

    public static Identifier getBlockTexture(Block block) { return ModelLocationUtils.getModelLocation(block); }

    public static Identifier getBlockTexture(Block block, String suffix) { return ModelLocationUtils.getModelLocation(block, suffix); }

    public static Identifier getItemTexture(Item item) { return ModelLocationUtils.getModelLocation(item); }

    private static TextureMapping single(TextureSlot slot, Identifier texture) { return new TextureMapping().put(slot, new Material(texture)); }
}

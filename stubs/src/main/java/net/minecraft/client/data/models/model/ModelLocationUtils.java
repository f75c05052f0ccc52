// Stand-in for Minecraft's ModelLocationUtils: a block's model id is <ns>:block/<path>, an item's <ns>:item/<path>.
package net.minecraft.client.data.models.model;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public final class ModelLocationUtils {
    private ModelLocationUtils() {}

    public static Identifier getModelLocation(Block block, String suffix) {
        Identifier key = BuiltInRegistries.BLOCK.getKey(block);
        return Identifier.fromNamespaceAndPath(key.getNamespace(), "block/" + key.getPath() + suffix);
    }

    public static Identifier getModelLocation(Block block) { return getModelLocation(block, ""); }

    public static Identifier getModelLocation(Item item) {
        Identifier key = BuiltInRegistries.ITEM.getKey(item);
        return Identifier.fromNamespaceAndPath(key.getNamespace(), "item/" + key.getPath());
    }
}

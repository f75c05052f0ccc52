// Stand-in for Minecraft's ItemTags: the vanilla item tags the mod tests; members come from data/minecraft/tags/item/.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

public final class ItemTags {
    public static final TagKey<Item> PICKAXES = TagKey.create(Registries.ITEM, Identifier.withDefaultNamespace("pickaxes"));
    public static final TagKey<Item> AXES = TagKey.create(Registries.ITEM, Identifier.withDefaultNamespace("axes"));
    public static final TagKey<Item> CANDLES = TagKey.create(Registries.ITEM, Identifier.withDefaultNamespace("candles"));

    private ItemTags() {}
}

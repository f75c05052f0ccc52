// Stand-in for NeoForge's common tags (the "c" namespace); members come from data/c/tags/ files.
package net.neoforged.neoforge.common;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

/**
 * Each key is an item tag in the c namespace, for example c:foods/raw_meat.
 */
public final class Tags {
    private Tags() {}

    public static final class Items {
        public static final TagKey<Item> SEEDS = tag("seeds");
        public static final TagKey<Item> FOODS_RAW_MEAT = tag("foods/raw_meat");
        public static final TagKey<Item> FOODS_COOKED_MEAT = tag("foods/cooked_meat");
        public static final TagKey<Item> FOODS_RAW_FISH = tag("foods/raw_fish");
        public static final TagKey<Item> FOODS_COOKED_FISH = tag("foods/cooked_fish");

        private Items() {}

        private static TagKey<Item> tag(String name) { return TagKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("c", name)); }
    }
}

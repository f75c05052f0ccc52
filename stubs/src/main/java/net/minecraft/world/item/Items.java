// Stand-in for Minecraft's Items: the vanilla items that the mod and its data name.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class Items {
    public static final Item AIR = register("air");
    public static final Item EMERALD = register("emerald");
    public static final Item BREAD = register("bread");
    public static final Item BONE = register("bone");
    public static final Item IRON_INGOT = register("iron_ingot");
    public static final Item WHEAT_SEEDS = register("wheat_seeds");

    private Items() {}

    private static Item register(String name) {
        return Registry.register(BuiltInRegistries.ITEM, Identifier.withDefaultNamespace(name), new Item(new Item.Properties()));
    }
}

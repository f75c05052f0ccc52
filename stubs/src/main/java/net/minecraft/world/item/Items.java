// Stand-in for Minecraft's Items: the vanilla items that the mod and its data name.
package net.minecraft.world.item;

import java.util.function.Function;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class Items {
    public static final Item AIR = register("air");
    public static final Item EMERALD = register("emerald");
    public static final Item BREAD = register("bread");
    public static final Item BONE = register("bone");
    public static final Item GOLDEN_AXE = register("golden_axe");
    public static final Item IRON_INGOT = register("iron_ingot");
    public static final Item WHEAT_SEEDS = register("wheat_seeds");
    public static final Item BEEF = register("beef");
    public static final Item PORKCHOP = register("porkchop");
    public static final Item COOKED_BEEF = register("cooked_beef");
    public static final Item COD = register("cod");
    public static final Item COOKED_COD = register("cooked_cod");
    public static final Item WOODEN_PICKAXE = register("wooden_pickaxe", p -> new Item(p.pickaxe(ToolMaterial.WOOD, 1.0f, -2.8f)));
    public static final Item STONE_PICKAXE = register("stone_pickaxe", p -> new Item(p.pickaxe(ToolMaterial.STONE, 1.0f, -2.8f)));
    public static final Item IRON_HELMET = register("iron_helmet");
    public static final Item IRON_PICKAXE = register("iron_pickaxe", p -> new Item(p.pickaxe(ToolMaterial.IRON, 1.0f, -2.8f)));
    public static final Item DIAMOND_PICKAXE = register("diamond_pickaxe", p -> new Item(p.pickaxe(ToolMaterial.DIAMOND, 1.0f, -2.8f)));
    public static final Item CROSSBOW = register("crossbow", p -> new Item(p.stacksTo(1)));
    public static final Item BOW = register("bow", p -> new BowItem(p.stacksTo(1)));
    public static final Item ARROW = register("arrow");
    public static final Item NETHER_STAR = register("nether_star");
    public static final Item LEATHER = register("leather");
    public static final Item SPLASH_POTION = register("splash_potion", p -> new Item(p.stacksTo(1)));
    public static final Item POTION = register("potion", p -> new PotionItem(p.stacksTo(1)));
    public static final Item CRAFTING_TABLE = register("crafting_table");
    public static final Item SKELETON_SKULL = register("skeleton_skull");
    public static final Item CANDLE = register("candle");
    public static final Item AMETHYST_SHARD = register("amethyst_shard");
    public static final Item LAPIS_LAZULI = register("lapis_lazuli");
    public static final Item ECHO_SHARD = register("echo_shard");
    public static final Item MOSS_BLOCK = register("moss_block");
    public static final Item RED_MUSHROOM = register("red_mushroom");
    public static final Item BROWN_MUSHROOM = register("brown_mushroom");
    public static final Item STONE = registerBlock(Blocks.STONE);
    public static final Item COBBLESTONE = registerBlock(Blocks.COBBLESTONE);
    public static final Item DIRT = registerBlock(Blocks.DIRT);
    public static final Item DEEPSLATE = registerBlock(Blocks.DEEPSLATE);
    public static final Item COBBLED_DEEPSLATE = registerBlock(Blocks.COBBLED_DEEPSLATE);
    public static final Item IRON_ORE = registerBlock(Blocks.IRON_ORE);
    public static final Item DEEPSLATE_IRON_ORE = registerBlock(Blocks.DEEPSLATE_IRON_ORE);
    public static final Item GLOWSTONE = registerBlock(Blocks.GLOWSTONE);

    private Items() {}

    private static Item register(String name) { return register(name, Item::new); }

    private static Item register(String name, Function<Item.Properties, Item> factory) {
        return Registry.register(BuiltInRegistries.ITEM, Identifier.withDefaultNamespace(name), factory.apply(new Item.Properties()));
    }

    private static Item registerBlock(Block block) {
        return Registry.register(BuiltInRegistries.ITEM, BuiltInRegistries.BLOCK.getKey(block), new BlockItem(block, new Item.Properties()));
    }
}

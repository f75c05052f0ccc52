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
    public static final Item IRON_BOOTS = register("iron_boots");
    public static final Item IRON_PICKAXE = register("iron_pickaxe", p -> new Item(p.pickaxe(ToolMaterial.IRON, 1.0f, -2.8f)));
    public static final Item DIAMOND_PICKAXE = register("diamond_pickaxe", p -> new Item(p.pickaxe(ToolMaterial.DIAMOND, 1.0f, -2.8f)));
    /**
     * A plain Item here, unlike vanilla's CrossbowItem, so using it neither loads nor fires.
     */
    public static final Item CROSSBOW = register("crossbow", p -> new Item(p.stacksTo(1)));
    public static final Item BOW = register("bow", p -> new BowItem(p.stacksTo(1)));
    public static final Item ARROW = register("arrow");
    public static final Item NETHER_STAR = register("nether_star");
    public static final Item LEATHER = register("leather");
    /**
     * A plain Item here, unlike vanilla's SplashPotionItem, so it is never thrown.
     */
    public static final Item SPLASH_POTION = register("splash_potion", p -> new Item(p.stacksTo(1)));
    public static final Item POTION = register("potion", p -> new PotionItem(p.stacksTo(1)));
    /**
     * Vanilla makes this a block item. Here it and the other block names passed to plain register,
     * such as moss, sand, ice, obsidian, end stone, piston, flowers and mushrooms, place nothing.
     * Only the registerBlock entries are BlockItems.
     */
    public static final Item CRAFTING_TABLE = register("crafting_table");
    public static final Item SKELETON_SKULL = register("skeleton_skull");
    public static final Item CANDLE = registerBlock(Blocks.CANDLE);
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
    public static final Item APPLE = register("apple");
    public static final Item BLAZE_POWDER = register("blaze_powder");
    public static final Item BLAZE_ROD = register("blaze_rod");
    public static final Item BONE_MEAL = register("bone_meal");
    public static final Item COAL = register("coal");
    public static final Item COCOA_BEANS = register("cocoa_beans");
    public static final Item DANDELION = register("dandelion");
    public static final Item DEAD_BUSH = register("dead_bush");
    public static final Item DRAGON_BREATH = register("dragon_breath");
    /**
     * Like snowball and wind charge, this is a plain Item here; in vanilla, using it throws it.
     */
    public static final Item ENDER_PEARL = register("ender_pearl");
    public static final Item END_STONE = register("end_stone");
    public static final Item FEATHER = register("feather");
    public static final Item FERMENTED_SPIDER_EYE = register("fermented_spider_eye");
    public static final Item FISHING_ROD = register("fishing_rod");
    public static final Item FLINT_AND_STEEL = register("flint_and_steel");
    public static final Item GHAST_TEAR = register("ghast_tear");
    public static final Item GLISTERING_MELON_SLICE = register("glistering_melon_slice");
    public static final Item GLOWSTONE_DUST = register("glowstone_dust");
    public static final Item GOLDEN_APPLE = register("golden_apple");
    public static final Item GOLD_NUGGET = register("gold_nugget");
    public static final Item GUNPOWDER = register("gunpowder");
    public static final Item HEART_OF_THE_SEA = register("heart_of_the_sea");
    public static final Item ICE = register("ice");
    public static final Item LEAD = register("lead");
    public static final Item LILY_PAD = register("lily_pad");
    public static final Item MUTTON = register("mutton");
    public static final Item OBSIDIAN = register("obsidian");
    public static final Item PISTON = register("piston");
    public static final Item POPPY = register("poppy");
    public static final Item PUFFERFISH = register("pufferfish");
    public static final Item REDSTONE = register("redstone");
    public static final Item ROSE_BUSH = register("rose_bush");
    public static final Item SAND = register("sand");
    public static final Item SHEARS = register("shears");
    public static final Item SLIME_BALL = register("slime_ball");
    public static final Item SNOWBALL = register("snowball");
    public static final Item SPIDER_EYE = register("spider_eye");
    public static final Item STICK = register("stick");
    public static final Item STRING = register("string");
    public static final Item SUGAR = register("sugar");
    public static final Item SWEET_BERRIES = register("sweet_berries");
    public static final Item WATER_BUCKET = register("water_bucket");
    public static final Item WIND_CHARGE = register("wind_charge");
    /**
     * A plain Item here, unlike vanilla's SpawnEggItem, so using it on a block spawns no wolf.
     */
    public static final Item WOLF_SPAWN_EGG = register("wolf_spawn_egg");

    private Items() {}

    private static Item register(String name) { return register(name, Item::new); }

    private static Item register(String name, Function<Item.Properties, Item> factory) {
        return Registry.register(BuiltInRegistries.ITEM, Identifier.withDefaultNamespace(name), factory.apply(new Item.Properties()));
    }

    private static Item registerBlock(Block block) {
        return Registry.register(BuiltInRegistries.ITEM, BuiltInRegistries.BLOCK.getKey(block), new BlockItem(block, new Item.Properties()));
    }
}

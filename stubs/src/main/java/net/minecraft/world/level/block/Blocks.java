// Stand-in for Minecraft's Blocks: the vanilla blocks that the mod and its data name.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.grower.TreeGrower;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Registers vanilla blocks under minecraft names in the block registry when the class loads; most
 * are plain blocks with default properties here, unlike the game, where each carries its own
 * properties, shapes and states.
 */
public final class Blocks {
    public static final Block AIR = register("air", new Block());
    public static final Block STONE = register("stone", new Block());
    public static final Block SKELETON_SKULL = register("skeleton_skull", new Block());
    public static final Block CANDLE = register("candle", new Block());
    public static final Block COBBLESTONE = register("cobblestone", new Block());
    public static final Block STONE_BRICKS = register("stone_bricks", new Block());
    public static final Block DIRT = register("dirt", new Block());
    public static final Block GRASS_BLOCK = register("grass_block", new Block());
    public static final Block SHORT_GRASS = register("short_grass", new Block());
    /**
     * Tall grass is a single plain block here, unlike the game, where it is a two-high plant with
     * lower and upper halves.
     */
    public static final Block TALL_GRASS = register("tall_grass", new Block());
    public static final Block DEAD_BUSH = register("dead_bush", new Block());
    public static final Block POPPY = register("poppy", new Block());
    public static final Block DANDELION = register("dandelion", new Block());
    public static final Block POTTED_POPPY = register("potted_poppy", new Block());
    public static final Block WHEAT = register("wheat", new Block());
    public static final Block CARROTS = register("carrots", new Block());
    public static final Block POTATOES = register("potatoes", new Block());
    public static final Block BEETROOTS = register("beetroots", new Block());
    public static final Block FARMLAND = register("farmland", new Block());
    /**
     * This snow always has a one-layer shape and no layer count, unlike the game's snow, which
     * stacks one to eight layers.
     */
    public static final Block SNOW = register("snow", new Block() {
        /** One layer of snow, an eighth of a block high. */
        @Override
        protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return Block.box(0, 0, 0, 16, 2, 16); }
    });
    public static final Block OAK_LEAVES = register("oak_leaves", new Block());
    public static final Block OAK_LOG = register("oak_log", new Block());
    public static final Block DARK_OAK_LOG = register("dark_oak_log", new Block());
    public static final Block OAK_SAPLING = register("oak_sapling", new SaplingBlock(TreeGrower.OAK, Block.Properties.of()));
    public static final Block IRON_BLOCK = register("iron_block", new Block());
    public static final Block DEEPSLATE = register("deepslate", new Block());
    public static final Block COBBLED_DEEPSLATE = register("cobbled_deepslate", new Block());
    public static final Block IRON_ORE = register("iron_ore", new Block());
    public static final Block DEEPSLATE_IRON_ORE = register("deepslate_iron_ore", new Block());
    public static final Block CAMPFIRE = register("campfire", new Block());
    public static final Block CAULDRON = register("cauldron", new Block());
    public static final Block RED_BED = register("red_bed", new Block());
    public static final Block CHEST = register("chest", new ChestBlock());
    public static final Block LECTERN = register("lectern", new LecternBlock());
    public static final Block WATER = register("water", new LiquidBlock());
    public static final Block FIRE = register("fire", new FireBlock());
    public static final Block COBWEB = register("cobweb", new Block(Block.Properties.of().strength(4.0f)));
    public static final Block GLOWSTONE = register("glowstone", new Block(Block.Properties.of().lightLevel(state -> 15).strength(0.3f)));
    public static final Block SMOOTH_STONE_SLAB = register("smooth_stone_slab", new SlabBlock(Block.Properties.of()));
    public static final Block BEDROCK = register("bedrock", new Block(Block.Properties.of().strength(-1.0f)));

    private Blocks() {}

    private static Block register(String name, Block block) {
        return Registry.register(BuiltInRegistries.BLOCK, Identifier.withDefaultNamespace(name), block);
    }
}

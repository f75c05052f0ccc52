/*
 * Declares the mod's blocks as deferred holders on one block register. Each entry pairs an id with
 * a supplier that builds the block only when the register fires; from then on the holder's get()
 * returns that block. The three wood types are the exception: they are registered as soon as the
 * object first loads, because the sign suppliers capture them. Some ids have their own block
 * classes, and the rest are plain blocks with default properties. Shapes that do not fill the cube
 * add noOcclusion, so the faces of neighbouring blocks behind them are still drawn.
 * WitcheryBlockEntityTypes reads several of these holders for its sets of valid blocks.
 */
package dev.evveto.witchery.core.registry

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.content.block.grassper.GrassperBlock
import dev.evveto.witchery.content.block.bramble.EnderBrambleBlock
import dev.evveto.witchery.content.block.bramble.WildBrambleBlock
import dev.evveto.witchery.content.block.CottonBlock
import dev.evveto.witchery.content.block.WitcheryCropBlock
import dev.evveto.witchery.content.block.oven.OvenFumeExtensionBlockComponent
import dev.evveto.witchery.content.block.RitualChalkBlock
import dev.evveto.witchery.content.block.chalice.ChaliceBlock
import dev.evveto.witchery.content.block.coffin.CoffinBlock
import dev.evveto.witchery.content.block.dream_weaver.DreamWeaverBlock
import dev.evveto.witchery.content.block.mirror.MirrorBlock
import dev.evveto.witchery.content.block.mirror.MirrorBlockComponent
import dev.evveto.witchery.content.block.mushroom_log.MushroomLogBlock
import dev.evveto.witchery.content.block.ritual.GoldenRitualChalkBlock
import dev.evveto.witchery.content.block.player_patreon.PlayerStatueBlock
import dev.evveto.witchery.content.block.player_patreon.PlayerStatueCompanionBlock
import dev.evveto.witchery.content.block.sacrificial.SacrificialBlock
import dev.evveto.witchery.content.block.poppet.PoppetBlock
import dev.evveto.witchery.content.block.sigil.SigilBlock
import dev.evveto.witchery.content.block.sign.CustomCeilingHangingSignBlock
import dev.evveto.witchery.content.block.sign.CustomStandingSignBlock
import dev.evveto.witchery.content.block.sign.CustomWallHangingSignBlock
import dev.evveto.witchery.content.block.sign.CustomWallSignBlock
import net.minecraft.world.level.block.state.properties.BlockSetType
import net.minecraft.world.level.block.state.properties.WoodType
import net.minecraft.core.registries.Registries
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.state.BlockBehaviour
import net.neoforged.neoforge.registries.DeferredHolder
import net.neoforged.neoforge.registries.DeferredRegister

/**
 * The mod's blocks, registered under the "witchery" namespace once the register is attached to the
 * mod event bus.
 */
object WitcheryBlocks {
    /**
     * This must stay the first property, since every holder below calls register on it while the
     * object initialises, in order from top to bottom. The string given to register, not the
     * Kotlin field name, is the id that worlds save and that models and loot look up.
     */
    val BLOCKS: DeferredRegister<Block> = DeferredRegister.create(Registries.BLOCK, Witchery.MODID)

    /** Set down by hunters in their prey's way. A plain block until its trap block, which snaps shut, joins. */
    val BEAR_TRAP: DeferredHolder<Block, Block> = BLOCKS.register("bear_trap") { -> Block(BlockBehaviour.Properties.of()) }

    /** A two-block-tall mirror: the lower half carries the block entity, the component is the upper half. */
    val MIRROR: DeferredHolder<Block, Block> = BLOCKS.register("mirror") { -> MirrorBlock(BlockBehaviour.Properties.of()) }
    /**
     * The upper half has its own id and block class, separate from MIRROR. The mirror's block
     * entity type lists only the lower half, so this block holds none of it.
     */
    val MIRROR_COMPONENT: DeferredHolder<Block, Block> =
        BLOCKS.register("mirror_component") { -> MirrorBlockComponent(BlockBehaviour.Properties.of()) }

    /** A patron statue: the block its owner is drawn on, and the invisible filler above it. */
    val PLAYER_STATUE: DeferredHolder<Block, Block> = BLOCKS.register("player_statue") { -> PlayerStatueBlock(BlockBehaviour.Properties.of()) }
    /**
     * The filler is a second block id, like the mirror's upper half, and no block entity type in
     * WitcheryBlockEntityTypes lists it.
     */
    val PLAYER_STATUE_COMPANION: DeferredHolder<Block, Block> =
        BLOCKS.register("player_statue_companion") { -> PlayerStatueCompanionBlock(BlockBehaviour.Properties.of()) }

    /** The walls of the rooms in the mirror dimension. */
    val DIMENSIONAL_MIRROR: DeferredHolder<Block, Block> = BLOCKS.register("dimensional_mirror") { -> Block(BlockBehaviour.Properties.of()) }

    /** A skull and candles are set on it; its block entity keeps them. */
    val SACRIFICIAL_CIRCLE: DeferredHolder<Block, Block> =
        BLOCKS.register("sacrificial_circle") { -> SacrificialBlock(BlockBehaviour.Properties.of()) }

    /** A sigil a quill draws on the face of a block. */
    val SIGIL: DeferredHolder<Block, Block> = BLOCKS.register("sigil") { -> SigilBlock(BlockBehaviour.Properties.of().noOcclusion()) }

    /** A poppet pinned to a wall (every poppet item places this block). */
    val POPPET: DeferredHolder<Block, Block> = BLOCKS.register("poppet") { -> PoppetBlock(BlockBehaviour.Properties.of().noOcclusion()) }

    /** A chalice set down, filled or not. */
    val CHALICE: DeferredHolder<Block, Block> = BLOCKS.register("chalice") { -> ChaliceBlock(BlockBehaviour.Properties.of().noOcclusion()) }

    /** Cotton bushes whose spirited kind stays only in its own dimension: wispy in the dream, disturbed in the nightmare. */
    val WISPY_COTTON: DeferredHolder<Block, Block> = BLOCKS.register("wispy_cotton") { -> CottonBlock(BlockBehaviour.Properties.of().noOcclusion()) }
    /**
     * This uses the same class and properties as WISPY_COTTON, so only the id tells the two bushes
     * apart. Whatever keeps each in its own dimension has to go by which holder or id a block is.
     */
    val DISTURBED_COTTON: DeferredHolder<Block, Block> = BLOCKS.register("disturbed_cotton") { -> CottonBlock(BlockBehaviour.Properties.of().noOcclusion()) }

    /** The rowan, alder and hawthorn trees the world grows: logs, leaves (rowan's also with berries) and saplings, plain blocks. */
    val ROWAN_LOG: DeferredHolder<Block, Block> = BLOCKS.register("rowan_log") { -> Block(BlockBehaviour.Properties.of()) }
    /**
     * Leaves and saplings take noOcclusion so the faces behind their gaps still draw, while the
     * logs keep the default, full occlusion.
     */
    val ROWAN_LEAVES: DeferredHolder<Block, Block> = BLOCKS.register("rowan_leaves") { -> Block(BlockBehaviour.Properties.of().noOcclusion()) }
    /**
     * Berry leaves are a block of their own, not a state of ROWAN_LEAVES, so turning plain leaves
     * into berry leaves means setting a different block.
     */
    val ROWAN_BERRY_LEAVES: DeferredHolder<Block, Block> = BLOCKS.register("rowan_berry_leaves") { -> Block(BlockBehaviour.Properties.of().noOcclusion()) }
    val ROWAN_SAPLING: DeferredHolder<Block, Block> = BLOCKS.register("rowan_sapling") { -> Block(BlockBehaviour.Properties.of().noOcclusion()) }
    /**
     * Alder and hawthorn have log, leaves and sapling only, with no berry form, so each has one
     * block fewer than rowan.
     */
    val ALDER_LOG: DeferredHolder<Block, Block> = BLOCKS.register("alder_log") { -> Block(BlockBehaviour.Properties.of()) }
    val ALDER_LEAVES: DeferredHolder<Block, Block> = BLOCKS.register("alder_leaves") { -> Block(BlockBehaviour.Properties.of().noOcclusion()) }
    val ALDER_SAPLING: DeferredHolder<Block, Block> = BLOCKS.register("alder_sapling") { -> Block(BlockBehaviour.Properties.of().noOcclusion()) }
    val HAWTHORN_LOG: DeferredHolder<Block, Block> = BLOCKS.register("hawthorn_log") { -> Block(BlockBehaviour.Properties.of()) }
    val HAWTHORN_LEAVES: DeferredHolder<Block, Block> = BLOCKS.register("hawthorn_leaves") { -> Block(BlockBehaviour.Properties.of().noOcclusion()) }
    /**
     * Nine tree blocks in all: three for each wood, plus rowan's berry leaves.
     */
    val HAWTHORN_SAPLING: DeferredHolder<Block, Block> = BLOCKS.register("hawthorn_sapling") { -> Block(BlockBehaviour.Properties.of().noOcclusion()) }
    /** A coffin, to which the vampires a villager turns into are tied. */
    val COFFIN: DeferredHolder<Block, Block> = BLOCKS.register("coffin") { -> CoffinBlock(BlockBehaviour.Properties.of().noOcclusion()) }
    /**
     * The dream weaver takes noOcclusion like the coffin, and
     * WitcheryBlockEntityTypes.DREAM_WEAVER is the type whose set holds it.
     */
    val DREAM_WEAVER: DeferredHolder<Block, Block> = BLOCKS.register("dream_weaver") { -> DreamWeaverBlock(BlockBehaviour.Properties.of().noOcclusion()) }

    /** Dark oak logs that a red or a brown mushroom has taken. */
    val RED_MUSHROOM_LOG: DeferredHolder<Block, Block> = BLOCKS.register("red_mushroom_log") { -> MushroomLogBlock(BlockBehaviour.Properties.of()) }
    /**
     * This has the same class as RED_MUSHROOM_LOG and differs only by id. Neither sets
     * noOcclusion, so both occlude like the plain logs.
     */
    val BROWN_MUSHROOM_LOG: DeferredHolder<Block, Block> = BLOCKS.register("brown_mushroom_log") { -> MushroomLogBlock(BlockBehaviour.Properties.of()) }

    /** The golden chalk at the centre of a ritual circle, where rituals are started. */
    val GOLDEN_CHALK: DeferredHolder<Block, Block> = BLOCKS.register("golden_chalk") { -> GoldenRitualChalkBlock(BlockBehaviour.Properties.of()) }

    /** The woods of the mod's trees (rowan, alder, hawthorn), which its signs are made of. */
    val ROWAN_WOOD: WoodType = WoodType.register(WoodType(Witchery.id("rowan").toString(), BlockSetType.OAK))
    /**
     * Each wood's name is its namespaced id as a string, so it carries the mod's namespace rather
     * than a bare path. WoodType.register adds it to the game's wood types when this object first
     * loads, before the block register fires and the sign suppliers capture it.
     */
    val ALDER_WOOD: WoodType = WoodType.register(WoodType(Witchery.id("alder").toString(), BlockSetType.OAK))
    /**
     * All three woods share oak's block set type, so they take oak's behaviour and sounds wherever
     * a wood's set type is consulted.
     */
    val HAWTHORN_WOOD: WoodType = WoodType.register(WoodType(Witchery.id("hawthorn").toString(), BlockSetType.OAK))

    /** Each wood's signs: standing, on a wall, hanging from a ceiling and hanging on a wall. */
    val ROWAN_SIGN: DeferredHolder<Block, Block> = BLOCKS.register("rowan_sign") { -> CustomStandingSignBlock(ROWAN_WOOD, BlockBehaviour.Properties.of().noOcclusion()) }
    /**
     * Wall signs are blocks separate from the standing signs of the same wood, and both sit in
     * WitcheryBlockEntityTypes.CUSTOM_SIGN's set.
     */
    val ROWAN_WALL_SIGN: DeferredHolder<Block, Block> = BLOCKS.register("rowan_wall_sign") { -> CustomWallSignBlock(ROWAN_WOOD, BlockBehaviour.Properties.of().noOcclusion()) }
    /**
     * Ceiling and wall hanging signs belong to CUSTOM_HANGING_SIGN's set instead; a sign block
     * missing from its type's set cannot carry that block entity.
     */
    val ROWAN_HANGING_SIGN: DeferredHolder<Block, Block> =
        BLOCKS.register("rowan_hanging_sign") { -> CustomCeilingHangingSignBlock(ROWAN_WOOD, BlockBehaviour.Properties.of().noOcclusion()) }
    val ROWAN_WALL_HANGING_SIGN: DeferredHolder<Block, Block> =
        BLOCKS.register("rowan_wall_hanging_sign") { -> CustomWallHangingSignBlock(ROWAN_WOOD, BlockBehaviour.Properties.of().noOcclusion()) }
    /**
     * Alder repeats rowan's four forms, each given ALDER_WOOD directly in its constructor.
     */
    val ALDER_SIGN: DeferredHolder<Block, Block> = BLOCKS.register("alder_sign") { -> CustomStandingSignBlock(ALDER_WOOD, BlockBehaviour.Properties.of().noOcclusion()) }
    val ALDER_WALL_SIGN: DeferredHolder<Block, Block> = BLOCKS.register("alder_wall_sign") { -> CustomWallSignBlock(ALDER_WOOD, BlockBehaviour.Properties.of().noOcclusion()) }
    val ALDER_HANGING_SIGN: DeferredHolder<Block, Block> =
        BLOCKS.register("alder_hanging_sign") { -> CustomCeilingHangingSignBlock(ALDER_WOOD, BlockBehaviour.Properties.of().noOcclusion()) }
    val ALDER_WALL_HANGING_SIGN: DeferredHolder<Block, Block> =
        BLOCKS.register("alder_wall_hanging_sign") { -> CustomWallHangingSignBlock(ALDER_WOOD, BlockBehaviour.Properties.of().noOcclusion()) }
    /**
     * Hawthorn's four follow the same pattern, which makes twelve sign blocks: six in each of the
     * two sign entity types.
     */
    val HAWTHORN_SIGN: DeferredHolder<Block, Block> = BLOCKS.register("hawthorn_sign") { -> CustomStandingSignBlock(HAWTHORN_WOOD, BlockBehaviour.Properties.of().noOcclusion()) }
    val HAWTHORN_WALL_SIGN: DeferredHolder<Block, Block> =
        BLOCKS.register("hawthorn_wall_sign") { -> CustomWallSignBlock(HAWTHORN_WOOD, BlockBehaviour.Properties.of().noOcclusion()) }
    val HAWTHORN_HANGING_SIGN: DeferredHolder<Block, Block> =
        BLOCKS.register("hawthorn_hanging_sign") { -> CustomCeilingHangingSignBlock(HAWTHORN_WOOD, BlockBehaviour.Properties.of().noOcclusion()) }
    /**
     * A new wood's signs need a WoodType above, four entries here and their places in both lists
     * in WitcheryBlockEntityTypes.
     */
    val HAWTHORN_WALL_HANGING_SIGN: DeferredHolder<Block, Block> =
        BLOCKS.register("hawthorn_wall_hanging_sign") { -> CustomWallHangingSignBlock(HAWTHORN_WOOD, BlockBehaviour.Properties.of().noOcclusion()) }

    /** Brambles: the wild one hurts what is inside and spreads when broken carelessly, the ender one sends what is inside away. */
    val WILD_BRAMBLE: DeferredHolder<Block, Block> = BLOCKS.register("wild_bramble") { -> WildBrambleBlock(BlockBehaviour.Properties.of()) }
    /**
     * The ender bramble keeps default properties, so it occludes like a full cube, unlike the
     * noOcclusion plants around it.
     */
    val ENDER_BRAMBLE: DeferredHolder<Block, Block> = BLOCKS.register("ender_bramble") { -> EnderBrambleBlock(BlockBehaviour.Properties.of()) }
    /** Infernal chalk, drawn in ritual circles; its marks are tinted its colour, dark red. */
    val INFERNAL_CHALK: DeferredHolder<Block, Block> =
        BLOCKS.register("infernal_chalk") { -> RitualChalkBlock(BlockBehaviour.Properties.of().noOcclusion(), 0x8B0000) }

    /** Holds up one item for a ritual nearby. */
    val GRASSPER: DeferredHolder<Block, Block> = BLOCKS.register("grassper") { -> GrassperBlock(BlockBehaviour.Properties.of()) }

    // Blocks the block-state and model generation names, plain blocks until their own classes join:
    // the altar and its components, the distillery, cauldrons, witches' ovens and their fume extensions,
    // candelabras, crops, plants, brambles, moss and blood-stained blocks.
    val ALTAR: DeferredHolder<Block, Block> = BLOCKS.register("altar") { -> Block(BlockBehaviour.Properties.of()) }
    /**
     * As a plain Block and not a MultiBlockComponentBlock, it does not break a multiblock core
     * when a player breaks it.
     */
    val ALTAR_COMPONENT: DeferredHolder<Block, Block> = BLOCKS.register("altar_component") { -> Block(BlockBehaviour.Properties.of()) }
    val COMPONENT: DeferredHolder<Block, Block> = BLOCKS.register("component") { -> Block(BlockBehaviour.Properties.of()) }
    /**
     * This keeps default properties and occludes like a full cube, as the altar and its components
     * do.
     */
    val DEEPSLATE_ALTAR_BLOCK: DeferredHolder<Block, Block> = BLOCKS.register("deepslate_altar_block") { -> Block(BlockBehaviour.Properties.of()) }
    val DISTILLERY: DeferredHolder<Block, Block> = BLOCKS.register("distillery") { -> Block(BlockBehaviour.Properties.of()) }
    val DISTILLERY_COMPONENT: DeferredHolder<Block, Block> = BLOCKS.register("distillery_component") { -> Block(BlockBehaviour.Properties.of()) }
    /**
     * There are nine cauldrons: the plain one and eight copper ones. The copper ones are unwaxed
     * and waxed forms of the fresh, exposed, weathered and oxidized stages, each with its own id.
     */
    val CAULDRON: DeferredHolder<Block, Block> = BLOCKS.register("cauldron") { -> Block(BlockBehaviour.Properties.of().noOcclusion()) }
    val COPPER_CAULDRON: DeferredHolder<Block, Block> = BLOCKS.register("copper_cauldron") { -> Block(BlockBehaviour.Properties.of().noOcclusion()) }
    val WAXED_COPPER_CAULDRON: DeferredHolder<Block, Block> = BLOCKS.register("waxed_copper_cauldron") { -> Block(BlockBehaviour.Properties.of().noOcclusion()) }
    val EXPOSED_COPPER_CAULDRON: DeferredHolder<Block, Block> = BLOCKS.register("exposed_copper_cauldron") { -> Block(BlockBehaviour.Properties.of().noOcclusion()) }
    /**
     * The waxed and unwaxed forms of a stage are built exactly alike, so only the id separates
     * them.
     */
    val WAXED_EXPOSED_COPPER_CAULDRON: DeferredHolder<Block, Block> = BLOCKS.register("waxed_exposed_copper_cauldron") { -> Block(BlockBehaviour.Properties.of().noOcclusion()) }
    val WEATHERED_COPPER_CAULDRON: DeferredHolder<Block, Block> = BLOCKS.register("weathered_copper_cauldron") { -> Block(BlockBehaviour.Properties.of().noOcclusion()) }
    val WAXED_WEATHERED_COPPER_CAULDRON: DeferredHolder<Block, Block> = BLOCKS.register("waxed_weathered_copper_cauldron") { -> Block(BlockBehaviour.Properties.of().noOcclusion()) }
    val OXIDIZED_COPPER_CAULDRON: DeferredHolder<Block, Block> = BLOCKS.register("oxidized_copper_cauldron") { -> Block(BlockBehaviour.Properties.of().noOcclusion()) }
    val WAXED_OXIDIZED_COPPER_CAULDRON: DeferredHolder<Block, Block> = BLOCKS.register("waxed_oxidized_copper_cauldron") { -> Block(BlockBehaviour.Properties.of().noOcclusion()) }
    /**
     * The nine ovens come in the same order as the cauldrons, with iron in place of the plain one.
     */
    val IRON_WITCHES_OVEN: DeferredHolder<Block, Block> = BLOCKS.register("iron_witches_oven") { -> Block(BlockBehaviour.Properties.of().noOcclusion()) }
    val COPPER_WITCHES_OVEN: DeferredHolder<Block, Block> = BLOCKS.register("copper_witches_oven") { -> Block(BlockBehaviour.Properties.of().noOcclusion()) }
    val WAXED_COPPER_WITCHES_OVEN: DeferredHolder<Block, Block> = BLOCKS.register("waxed_copper_witches_oven") { -> Block(BlockBehaviour.Properties.of().noOcclusion()) }
    val EXPOSED_COPPER_WITCHES_OVEN: DeferredHolder<Block, Block> = BLOCKS.register("exposed_copper_witches_oven") { -> Block(BlockBehaviour.Properties.of().noOcclusion()) }
    val WAXED_EXPOSED_COPPER_WITCHES_OVEN: DeferredHolder<Block, Block> = BLOCKS.register("waxed_exposed_copper_witches_oven") { -> Block(BlockBehaviour.Properties.of().noOcclusion()) }
    val WEATHERED_COPPER_WITCHES_OVEN: DeferredHolder<Block, Block> = BLOCKS.register("weathered_copper_witches_oven") { -> Block(BlockBehaviour.Properties.of().noOcclusion()) }
    val WAXED_WEATHERED_COPPER_WITCHES_OVEN: DeferredHolder<Block, Block> = BLOCKS.register("waxed_weathered_copper_witches_oven") { -> Block(BlockBehaviour.Properties.of().noOcclusion()) }
    val OXIDIZED_COPPER_WITCHES_OVEN: DeferredHolder<Block, Block> = BLOCKS.register("oxidized_copper_witches_oven") { -> Block(BlockBehaviour.Properties.of().noOcclusion()) }
    val WAXED_OXIDIZED_COPPER_WITCHES_OVEN: DeferredHolder<Block, Block> = BLOCKS.register("waxed_oxidized_copper_witches_oven") { -> Block(BlockBehaviour.Properties.of().noOcclusion()) }
    /**
     * Each oven has a fume extension of its own id, built from OvenFumeExtensionBlockComponent,
     * while the ovens are plain blocks.
     */
    val IRON_WITCHES_OVEN_FUME_EXTENSION: DeferredHolder<Block, Block> = BLOCKS.register("iron_witches_oven_fume_extension") { -> OvenFumeExtensionBlockComponent(BlockBehaviour.Properties.of().noOcclusion()) }
    val COPPER_WITCHES_OVEN_FUME_EXTENSION: DeferredHolder<Block, Block> = BLOCKS.register("copper_witches_oven_fume_extension") { -> OvenFumeExtensionBlockComponent(BlockBehaviour.Properties.of().noOcclusion()) }
    val WAXED_COPPER_WITCHES_OVEN_FUME_EXTENSION: DeferredHolder<Block, Block> = BLOCKS.register("waxed_copper_witches_oven_fume_extension") { -> OvenFumeExtensionBlockComponent(BlockBehaviour.Properties.of().noOcclusion()) }
    val EXPOSED_COPPER_WITCHES_OVEN_FUME_EXTENSION: DeferredHolder<Block, Block> = BLOCKS.register("exposed_copper_witches_oven_fume_extension") { -> OvenFumeExtensionBlockComponent(BlockBehaviour.Properties.of().noOcclusion()) }
    val WAXED_EXPOSED_COPPER_WITCHES_OVEN_FUME_EXTENSION: DeferredHolder<Block, Block> = BLOCKS.register("waxed_exposed_copper_witches_oven_fume_extension") { -> OvenFumeExtensionBlockComponent(BlockBehaviour.Properties.of().noOcclusion()) }
    val WEATHERED_COPPER_WITCHES_OVEN_FUME_EXTENSION: DeferredHolder<Block, Block> = BLOCKS.register("weathered_copper_witches_oven_fume_extension") { -> OvenFumeExtensionBlockComponent(BlockBehaviour.Properties.of().noOcclusion()) }
    val WAXED_WEATHERED_COPPER_WITCHES_OVEN_FUME_EXTENSION: DeferredHolder<Block, Block> = BLOCKS.register("waxed_weathered_copper_witches_oven_fume_extension") { -> OvenFumeExtensionBlockComponent(BlockBehaviour.Properties.of().noOcclusion()) }
    val OXIDIZED_COPPER_WITCHES_OVEN_FUME_EXTENSION: DeferredHolder<Block, Block> = BLOCKS.register("oxidized_copper_witches_oven_fume_extension") { -> OvenFumeExtensionBlockComponent(BlockBehaviour.Properties.of().noOcclusion()) }
    /**
     * This is the last of the nine extensions; they match the nine ovens one for one and in the
     * same order.
     */
    val WAXED_OXIDIZED_COPPER_WITCHES_OVEN_FUME_EXTENSION: DeferredHolder<Block, Block> = BLOCKS.register("waxed_oxidized_copper_witches_oven_fume_extension") { -> OvenFumeExtensionBlockComponent(BlockBehaviour.Properties.of().noOcclusion()) }
    /**
     * There are sixteen candelabras, one per dye colour, listed in the game's dye colour order
     * from white to black.
     */
    val WHITE_IRON_CANDELABRA: DeferredHolder<Block, Block> = BLOCKS.register("white_iron_candelabra") { -> Block(BlockBehaviour.Properties.of().noOcclusion()) }
    val ORANGE_IRON_CANDELABRA: DeferredHolder<Block, Block> = BLOCKS.register("orange_iron_candelabra") { -> Block(BlockBehaviour.Properties.of().noOcclusion()) }
    val MAGENTA_IRON_CANDELABRA: DeferredHolder<Block, Block> = BLOCKS.register("magenta_iron_candelabra") { -> Block(BlockBehaviour.Properties.of().noOcclusion()) }
    val LIGHT_BLUE_IRON_CANDELABRA: DeferredHolder<Block, Block> = BLOCKS.register("light_blue_iron_candelabra") { -> Block(BlockBehaviour.Properties.of().noOcclusion()) }
    val YELLOW_IRON_CANDELABRA: DeferredHolder<Block, Block> = BLOCKS.register("yellow_iron_candelabra") { -> Block(BlockBehaviour.Properties.of().noOcclusion()) }
    val LIME_IRON_CANDELABRA: DeferredHolder<Block, Block> = BLOCKS.register("lime_iron_candelabra") { -> Block(BlockBehaviour.Properties.of().noOcclusion()) }
    val PINK_IRON_CANDELABRA: DeferredHolder<Block, Block> = BLOCKS.register("pink_iron_candelabra") { -> Block(BlockBehaviour.Properties.of().noOcclusion()) }
    val GRAY_IRON_CANDELABRA: DeferredHolder<Block, Block> = BLOCKS.register("gray_iron_candelabra") { -> Block(BlockBehaviour.Properties.of().noOcclusion()) }
    val LIGHT_GRAY_IRON_CANDELABRA: DeferredHolder<Block, Block> = BLOCKS.register("light_gray_iron_candelabra") { -> Block(BlockBehaviour.Properties.of().noOcclusion()) }
    val CYAN_IRON_CANDELABRA: DeferredHolder<Block, Block> = BLOCKS.register("cyan_iron_candelabra") { -> Block(BlockBehaviour.Properties.of().noOcclusion()) }
    val PURPLE_IRON_CANDELABRA: DeferredHolder<Block, Block> = BLOCKS.register("purple_iron_candelabra") { -> Block(BlockBehaviour.Properties.of().noOcclusion()) }
    val BLUE_IRON_CANDELABRA: DeferredHolder<Block, Block> = BLOCKS.register("blue_iron_candelabra") { -> Block(BlockBehaviour.Properties.of().noOcclusion()) }
    val BROWN_IRON_CANDELABRA: DeferredHolder<Block, Block> = BLOCKS.register("brown_iron_candelabra") { -> Block(BlockBehaviour.Properties.of().noOcclusion()) }
    val GREEN_IRON_CANDELABRA: DeferredHolder<Block, Block> = BLOCKS.register("green_iron_candelabra") { -> Block(BlockBehaviour.Properties.of().noOcclusion()) }
    val RED_IRON_CANDELABRA: DeferredHolder<Block, Block> = BLOCKS.register("red_iron_candelabra") { -> Block(BlockBehaviour.Properties.of().noOcclusion()) }
    /**
     * Black ends the sixteen, so ids built as a colour name plus _iron_candelabra over every dye
     * colour give exactly these.
     */
    val BLACK_IRON_CANDELABRA: DeferredHolder<Block, Block> = BLOCKS.register("black_iron_candelabra") { -> Block(BlockBehaviour.Properties.of().noOcclusion()) }
    /**
     * Six crops share WitcheryCropBlock with the same properties, so nothing here gives one crop
     * behaviour different from another; only the ids differ.
     */
    val BELLADONNA_CROP: DeferredHolder<Block, Block> = BLOCKS.register("belladonna_crop") { -> WitcheryCropBlock(BlockBehaviour.Properties.of().noOcclusion()) }
    val MANDRAKE_CROP: DeferredHolder<Block, Block> = BLOCKS.register("mandrake_crop") { -> WitcheryCropBlock(BlockBehaviour.Properties.of().noOcclusion()) }
    val SNOWBELL_CROP: DeferredHolder<Block, Block> = BLOCKS.register("snowbell_crop") { -> WitcheryCropBlock(BlockBehaviour.Properties.of().noOcclusion()) }
    val WATER_ARTICHOKE_CROP: DeferredHolder<Block, Block> = BLOCKS.register("water_artichoke_crop") { -> WitcheryCropBlock(BlockBehaviour.Properties.of().noOcclusion()) }
    val GARLIC_CROP: DeferredHolder<Block, Block> = BLOCKS.register("garlic_crop") { -> WitcheryCropBlock(BlockBehaviour.Properties.of().noOcclusion()) }
    val WOLFSFBANE_CROP: DeferredHolder<Block, Block> = BLOCKS.register("wolfsbane_crop") { -> WitcheryCropBlock(BlockBehaviour.Properties.of().noOcclusion()) }
    /**
     * Moss and the flowering plants are plain blocks with noOcclusion and have no class of their
     * own, unlike the crops.
     */
    val EMBER_MOSS: DeferredHolder<Block, Block> = BLOCKS.register("ember_moss") { -> Block(BlockBehaviour.Properties.of().noOcclusion()) }
    val GLINTWEED: DeferredHolder<Block, Block> = BLOCKS.register("glintweed") { -> Block(BlockBehaviour.Properties.of().noOcclusion()) }
    val BLOOD_POPPY: DeferredHolder<Block, Block> = BLOCKS.register("blood_poppy") { -> Block(BlockBehaviour.Properties.of().noOcclusion()) }
    val SPANISH_MOSS: DeferredHolder<Block, Block> = BLOCKS.register("spanish_moss") { -> Block(BlockBehaviour.Properties.of().noOcclusion()) }
    /**
     * The two blood-stained blocks keep default properties and occlude like full cubes.
     */
    val BLOOD_STAINED_WOOL: DeferredHolder<Block, Block> = BLOCKS.register("blood_stained_wool") { -> Block(BlockBehaviour.Properties.of()) }
    /**
     * A block added after this line still registers only if it is declared inside this object,
     * after BLOCKS.
     */
    val BLOOD_STAINED_HAY: DeferredHolder<Block, Block> = BLOCKS.register("blood_stained_hay") { -> Block(BlockBehaviour.Properties.of()) }
}

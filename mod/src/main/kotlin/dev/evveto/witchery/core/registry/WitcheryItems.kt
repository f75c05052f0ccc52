package dev.evveto.witchery.core.registry

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.content.item.ArthanaItem
import dev.evveto.witchery.content.item.BitingBeltItem
import dev.evveto.witchery.content.item.BroomItem
import dev.evveto.witchery.content.item.DemonicContractItem
import dev.evveto.witchery.content.item.EntTwigItem
import dev.evveto.witchery.content.item.GuideBookItem
import dev.evveto.witchery.content.item.DreamweaverCharmItem
import dev.evveto.witchery.content.item.brew.BrewOfSleepingItem
import dev.evveto.witchery.content.item.HunterArmorItem
import dev.evveto.witchery.content.item.MirrorItem
import dev.evveto.witchery.content.item.MutandisItem
import dev.evveto.witchery.content.item.BoneNeedleItem
import dev.evveto.witchery.content.item.ParasiticLouseItem
import dev.evveto.witchery.content.item.poppet.CorruptPoppetItem
import dev.evveto.witchery.content.item.poppet.PoppetItem
import dev.evveto.witchery.content.item.poppet.VampiricPoppetItem
import dev.evveto.witchery.content.item.poppet.VoodooPoppetItem
import dev.evveto.witchery.content.item.poppet.VoodooProtectionPoppetItem
import dev.evveto.witchery.core.api.PoppetLocation
import dev.evveto.witchery.content.item.MutatingSprigItem
import dev.evveto.witchery.content.item.chalice.ChaliceBlockItem
import dev.evveto.witchery.content.item.GulgsGurdleItem
import dev.evveto.witchery.content.item.PlayerStatueBlockItem
import dev.evveto.witchery.content.block.player_patreon.PlayerStatueBlock
import dev.evveto.witchery.content.item.cane_sword.CaneSwordItem
import dev.evveto.witchery.content.item.hags_ring.HagsRingItem
import dev.evveto.witchery.content.item.quill.QuillItem
import dev.evveto.witchery.content.item.sigil.SigilScrollItem
import dev.evveto.witchery.content.item.taglock.TaglockItem
import dev.evveto.witchery.content.item.TarotDeckItem
import dev.evveto.witchery.content.item.wine_glass.WineGlassItem
import net.minecraft.core.component.DataComponents
import net.minecraft.resources.ResourceKey
import net.minecraft.world.entity.EquipmentSlot
import net.minecraft.world.item.BlockItem
import net.minecraft.world.item.HangingSignItem
import net.minecraft.world.item.SignItem
import net.minecraft.world.item.SpawnEggItem
import dev.evveto.witchery.content.sigil.SigilOfCurseWard
import dev.evveto.witchery.content.sigil.SigilOfVoodooWard
import net.minecraft.world.item.Item
import net.minecraft.world.item.PotionItem
import net.minecraft.world.item.ToolMaterial
import net.minecraft.world.item.equipment.EquipmentAssets
import net.minecraft.world.item.equipment.Equippable
import net.neoforged.neoforge.registries.DeferredItem
import net.neoforged.neoforge.registries.DeferredRegister

/**
 * The mod's items, registered under the "witchery" namespace once the register is attached to the
 * mod event bus.
 */
object WitcheryItems {
    val ITEMS: DeferredRegister.Items = DeferredRegister.createItems(Witchery.MODID)

    val ARTHANA: DeferredItem<ArthanaItem> = ITEMS.registerItem("arthana", ::ArthanaItem)

    /** Opens the guidebook (Modonomicon's book witchery:guidebook) on the client. */
    val GUIDEBOOK: DeferredItem<GuideBookItem> = ITEMS.registerItem("guidebook", ::GuideBookItem)

    /** Draws the sigil picked for it (or a random known one) on the face of a block. */
    val PALEVINE_QUILL: DeferredItem<QuillItem> = ITEMS.registerItem("palevine_quill") { QuillItem(it.stacksTo(1)) }

    /** Each teaches its ward sigil once. */
    val CURSE_SIGIL_SCROLL: DeferredItem<SigilScrollItem> = ITEMS.registerItem("curse_sigil_scroll") { SigilScrollItem(it, SigilOfCurseWard.ID) }
    val VOODOO_SIGIL_SCROLL: DeferredItem<SigilScrollItem> = ITEMS.registerItem("voodoo_sigil_scroll") { SigilScrollItem(it, SigilOfVoodooWard.ID) }

    /**
     * Poppets, bound to entities by a taglock or a click, each placed as the poppet block where it
     * may be. The vampiric one shares its owner's harm with its partner, the voodoo one harms its
     * target, the voodoo protection one blocks voodoo, the death protection one dies in its owner's
     * place; the armour and hunger ones are poppets without their own effects yet.
     */
    val VAMPIRIC_POPPET: DeferredItem<VampiricPoppetItem> = ITEMS.registerItem("vampiric_poppet") { VampiricPoppetItem(it, WitcheryBlocks.POPPET.get()) }
    val VOODOO_POPPET: DeferredItem<VoodooPoppetItem> = ITEMS.registerItem("voodoo_poppet") { VoodooPoppetItem(it, WitcheryBlocks.POPPET.get()) }
    val VOODOO_PROTECTION_POPPET: DeferredItem<VoodooProtectionPoppetItem> =
        ITEMS.registerItem("voodoo_protection_poppet") { VoodooProtectionPoppetItem(it, WitcheryBlocks.POPPET.get()) }
    val DEATH_PROTECTION_POPPET: DeferredItem<PoppetItem> = ITEMS.registerItem("death_protection_poppet") {
        PoppetItem(setOf(PoppetLocation.INVENTORY, PoppetLocation.CURIOS), 1, it.durability(1), WitcheryBlocks.POPPET.get())
    }
    val ARMOR_PROTECTION_POPPET: DeferredItem<PoppetItem> = ITEMS.registerItem("armor_protection_poppet") {
        PoppetItem(PoppetLocation.entries.toSet(), 1, it, WitcheryBlocks.POPPET.get())
    }
    val HUNGER_PROTECTION_POPPET: DeferredItem<PoppetItem> = ITEMS.registerItem("hunger_protection_poppet") {
        PoppetItem(PoppetLocation.entries.toSet(), 1, it, WitcheryBlocks.POPPET.get())
    }
    val CORRUPT_POPPET: DeferredItem<CorruptPoppetItem> = ITEMS.registerItem("corrupt_poppet") { CorruptPoppetItem(it, WitcheryBlocks.POPPET.get()) }

    /** Used on a block, it lets a parasitic louse go there, carrying the item's effect (LEECH_EFFECT). */
    val PARASITIC_LOUSE: DeferredItem<ParasiticLouseItem> = ITEMS.registerItem("parasitic_louse", ::ParasiticLouseItem)

    /** A chalice; a filled one (HAS_SOUP) is set down filled. */
    val CHALICE: DeferredItem<ChaliceBlockItem> = ITEMS.registerItem("chalice") { ChaliceBlockItem(WitcheryBlocks.CHALICE.get(), it) }

    /** Used on a block, it asks the mutating sprig events' listeners to handle or mutate it. */
    val MUTATING_SPRIG: DeferredItem<MutatingSprigItem> = ITEMS.registerItem("mutating_sprig", ::MutatingSprigItem)

    /** Used on a plant, it changes it into another. */
    val MUTANDIS: DeferredItem<MutandisItem> = ITEMS.registerItem("mutandis", ::MutandisItem)

    /** Dug up now and then by mining hobgoblins. */
    val KOBOLDITE_DUST: DeferredItem<Item> = ITEMS.registerItem("koboldite_dust", ::Item)

    /** Listed in minecraft:pickaxes; a hobgoblin ranks it above every other pickaxe. */
    val KOBOLDITE_PICKAXE: DeferredItem<Item> =
        ITEMS.registerItem("koboldite_pickaxe") { Item(it.pickaxe(ToolMaterial.IRON, 1.0f, -2.8f)) }

    /** Shot by hunters; their arrows are plain items here, as no arrow entity is built. */
    val SUPERNATURAL_ARROW: DeferredItem<Item> = ITEMS.registerItem("supernatural_arrow", ::Item)

    /** Death's sickle, the scythe it throws. */
    val DEATH_SICKLE: DeferredItem<Item> = ITEMS.registerItem("death_sickle", ::Item)
    val SUPPRESSION_ARROW: DeferredItem<Item> = ITEMS.registerItem("suppression_arrow", ::Item)

    /** The hunters' armour set, which every hunter spawns wearing. */
    val HUNTER_HELMET: DeferredItem<HunterArmorItem> = ITEMS.registerItem("hunter_helmet") { HunterArmorItem(it.stacksTo(1)) }
    val HUNTER_CHESTPLATE: DeferredItem<HunterArmorItem> = ITEMS.registerItem("hunter_chestplate") { HunterArmorItem(it.stacksTo(1)) }
    val HUNTER_LEGGINGS: DeferredItem<HunterArmorItem> = ITEMS.registerItem("hunter_leggings") { HunterArmorItem(it.stacksTo(1)) }
    val HUNTER_BOOTS: DeferredItem<HunterArmorItem> = ITEMS.registerItem("hunter_boots") { HunterArmorItem(it.stacksTo(1)) }

    /** A mirror taken down; its pair id ties it to the mirror it came from. */
    val MIRROR: DeferredItem<MirrorItem> = ITEMS.registerItem("mirror", ::MirrorItem)

    /** Contracts: a demonic one binds a player to a mirror pair (burning it ends the bond), a coven one names its owner. */
    val DEMONIC_CONTRACT: DeferredItem<DemonicContractItem> = ITEMS.registerItem("demonic_contract", ::DemonicContractItem)
    val COVEN_CONTRACT: DeferredItem<Item> = ITEMS.registerItem("coven_contract", ::Item)

    /**
     * What a coven witch may ask of a player who would recruit her (CovenRecruitmentRequest); plain
     * items until their own features join. An attuned stone counts only when charged (ATTUNED).
     */
    val WHIFF_OF_MAGIC: DeferredItem<Item> = ITEMS.registerItem("whiff_of_magic", ::Item)
    val WOOL_OF_BAT: DeferredItem<Item> = ITEMS.registerItem("wool_of_bat", ::Item)
    val TONGUE_OF_DOG: DeferredItem<Item> = ITEMS.registerItem("tongue_of_dog", ::Item)
    val REFINED_EVIL: DeferredItem<Item> = ITEMS.registerItem("refined_evil", ::Item)
    val SPECTRAL_DUST: DeferredItem<Item> = ITEMS.registerItem("spectral_dust", ::Item)
    val DROP_OF_LUCK: DeferredItem<Item> = ITEMS.registerItem("drop_of_luck", ::Item)
    val ATTUNED_STONE: DeferredItem<Item> = ITEMS.registerItem("attuned_stone", ::Item)
    val BREW_OF_OBLIVION: DeferredItem<Item> = ITEMS.registerItem("brew_of_oblivion", ::Item)
    val DEMON_HEART: DeferredItem<Item> = ITEMS.registerItem("demon_heart", ::Item)

    /** The mod's own potion; its effects are in its potion contents, as a vanilla potion's. */
    val WITCHERY_POTION: DeferredItem<PotionItem> = ITEMS.registerItem("witchery_potion") { PotionItem(it.stacksTo(1)) }

    /** The machines, as the stations recipe viewers show; the cauldron, distillery and oven place their blocks. */
    val CAULDRON: DeferredItem<BlockItem> = ITEMS.registerItem("cauldron") { BlockItem(WitcheryBlocks.CAULDRON.get(), it) }
    val BRAZIER: DeferredItem<Item> = ITEMS.registerItem("brazier", ::Item)
    val SPINNING_WHEEL: DeferredItem<Item> = ITEMS.registerItem("spinning_wheel", ::Item)
    val DISTILLERY: DeferredItem<BlockItem> = ITEMS.registerItem("distillery") { BlockItem(WitcheryBlocks.DISTILLERY.get(), it) }
    val IRON_WITCHES_OVEN: DeferredItem<BlockItem> = ITEMS.registerItem("iron_witches_oven") { BlockItem(WitcheryBlocks.IRON_WITCHES_OVEN.get(), it) }

    /**
     * What the fortune teller trades, plain items until their features join: gypsum, the quartz
     * sphere, golden thread, happenstance oil, the attuned stone (above) and the
     * torn page; the tarot deck, which performs a reading; the dream weaver, which places its block; and the bone needle, which stabs a voodoo poppet.
     */
    val GYPSUM: DeferredItem<Item> = ITEMS.registerItem("gypsum", ::Item)
    val QUARTZ_SPHERE: DeferredItem<Item> = ITEMS.registerItem("quartz_sphere", ::Item)
    val BONE_NEEDLE: DeferredItem<BoneNeedleItem> = ITEMS.registerItem("bone_needle", ::BoneNeedleItem)
    val DREAM_WEAVER: DeferredItem<BlockItem> = ITEMS.registerItem("dream_weaver") { BlockItem(WitcheryBlocks.DREAM_WEAVER.get(), it) }
    val GOLDEN_THREAD: DeferredItem<Item> = ITEMS.registerItem("golden_thread", ::Item)
    val HAPPENSTANCE_OIL: DeferredItem<Item> = ITEMS.registerItem("happenstance_oil", ::Item)
    val TAROT_DECK: DeferredItem<TarotDeckItem> = ITEMS.registerItem("tarot_deck", ::TarotDeckItem)
    val TORN_PAGE: DeferredItem<Item> = ITEMS.registerItem("torn_page", ::Item)

    /** The focus a symbology spell is drawn with: using it opens the drawing grid. */
    val ENT_TWIG: DeferredItem<EntTwigItem> = ITEMS.registerItem("ent_twig", ::EntTwigItem)

    /** Drunk, it leaves the drinker's body asleep and sends their spirit to the dream. */
    val BREW_OF_SLEEPING: DeferredItem<BrewOfSleepingItem> = ITEMS.registerItem("brew_of_sleeping") { BrewOfSleepingItem(it.stacksTo(1)) }

    /** A curio that stays on the spirit when the others are left with the sleeping body. */
    val DREAMWEAVER_CHARM: DeferredItem<DreamweaverCharmItem> = ITEMS.registerItem("dreamweaver_charm", ::DreamweaverCharmItem)

    /** A vampire's weapon: what it kills gives its blood to the wielder. */
    val CANE_SWORD: DeferredItem<CaneSwordItem> = ITEMS.registerItem("cane_sword") { CaneSwordItem(it.stacksTo(1)) }

    /** Holds blood (its components tell whose); a glass of vampire blood turns the villager given it. */
    val WINE_GLASS: DeferredItem<WineGlassItem> = ITEMS.registerItem("wine_glass", ::WineGlassItem)

    /**
     * Curios worn by the afflicted: the biting belt carries two potions (filled from a potion in the
     * crafting grid: its first helpful and first harmful effect), the moon charm lets a werewolf change form.
     */
    val BITING_BELT: DeferredItem<BitingBeltItem> = ITEMS.registerItem("biting_belt") { BitingBeltItem(it.stacksTo(1)) }
    val MOON_CHARM: DeferredItem<Item> = ITEMS.registerItem("moon_charm") { Item(it.stacksTo(1)) }

    /** Death's hood, robe and boots, worn as clothes; plain items until Death's gear joins with its feature. */
    val DEATH_HOOD: DeferredItem<Item> = ITEMS.registerItem("death_hood") { Item(worn(it, EquipmentSlot.HEAD, "death")) }
    val DEATH_ROBE: DeferredItem<Item> = ITEMS.registerItem("death_robe") { Item(worn(it, EquipmentSlot.CHEST, "death")) }
    val DEATH_BOOTS: DeferredItem<Item> = ITEMS.registerItem("death_boots") { Item(worn(it, EquipmentSlot.FEET, "death")) }

    /** Draws the golden chalk at the centre of a ritual circle. */
    val GOLDEN_RITUAL_CHALK: DeferredItem<BlockItem> = ITEMS.registerItem("golden_chalk") { BlockItem(WitcheryBlocks.GOLDEN_CHALK.get(), it) }
    val GRASSPER: DeferredItem<BlockItem> = ITEMS.registerItem("grassper") { BlockItem(WitcheryBlocks.GRASSPER.get(), it) }

    /** A patron statue, bound to the player whose profile it carries; only that player may place it. */
    val PLAYER_STATUE: DeferredItem<PlayerStatueBlockItem> =
        ITEMS.registerItem("player_statue") { PlayerStatueBlockItem(WitcheryBlocks.PLAYER_STATUE.get(), it.stacksTo(1), PlayerStatueBlock.STRUCTURE) }

    /** Curios of the boss pair: worn by two players near each other, the same one shields both. */
    val MOGS_QUIVER: DeferredItem<Item> = ITEMS.registerItem("mogs_quiver") { Item(it.stacksTo(1)) }
    val GULGS_GURDLE: DeferredItem<GulgsGurdleItem> = ITEMS.registerItem("gulgs_gurdle", ::GulgsGurdleItem)

    /**
     * Shown by the guidebook's entries and pages; plain items until their own features join, but for the brambles and the wispy
     * cotton, which place their blocks, and the spawn eggs, which hatch their creatures.
     */
    val BELLADONNA_FLOWER: DeferredItem<Item> = ITEMS.registerItem("belladonna_flower", ::Item)
    val BREATH_OF_THE_GODDESS: DeferredItem<Item> = ITEMS.registerItem("breath_of_the_goddess", ::Item)
    val BREW_FLOWING_SPIRIT: DeferredItem<Item> = ITEMS.registerItem("brew_flowing_spirit", ::Item)
    val BREW_OF_EROSION: DeferredItem<Item> = ITEMS.registerItem("brew_of_erosion", ::Item)
    val BREW_OF_FROST: DeferredItem<Item> = ITEMS.registerItem("brew_of_frost", ::Item)
    val BREW_OF_INK: DeferredItem<Item> = ITEMS.registerItem("brew_of_ink", ::Item)
    val BREW_OF_LAST_STAND: DeferredItem<Item> = ITEMS.registerItem("brew_of_last_stand", ::Item)
    val BREW_OF_LOVE: DeferredItem<Item> = ITEMS.registerItem("brew_of_love", ::Item)
    val BREW_OF_RAISING: DeferredItem<Item> = ITEMS.registerItem("brew_of_raising", ::Item)
    val BREW_OF_REVEALING: DeferredItem<Item> = ITEMS.registerItem("brew_of_revealing", ::Item)
    val BREW_OF_THE_DEPTHS: DeferredItem<Item> = ITEMS.registerItem("brew_of_the_depths", ::Item)
    val BREW_OF_THE_GROTESQUE: DeferredItem<Item> = ITEMS.registerItem("brew_of_the_grotesque", ::Item)
    val BREW_OF_VERDANT_FOUL: DeferredItem<Item> = ITEMS.registerItem("brew_of_verdant_foul", ::Item)
    val BREW_OF_WASTING: DeferredItem<Item> = ITEMS.registerItem("brew_of_wasting", ::Item)
    val BREW_OF_WEBS: DeferredItem<Item> = ITEMS.registerItem("brew_of_webs", ::Item)
    val CONDENSED_FEAR: DeferredItem<Item> = ITEMS.registerItem("condensed_fear", ::Item)
    val CRITTER_SNARE: DeferredItem<Item> = ITEMS.registerItem("critter_snare", ::Item)
    val CRYSTAL_BALL: DeferredItem<Item> = ITEMS.registerItem("crystal_ball", ::Item)
    val DEEPSLATE_ALTAR_BLOCK: DeferredItem<BlockItem> = ITEMS.registerItem("deepslate_altar_block") { BlockItem(WitcheryBlocks.DEEPSLATE_ALTAR_BLOCK.get(), it) }
    val ENDER_BRAMBLE: DeferredItem<Item> = ITEMS.registerItem("ender_bramble") { BlockItem(WitcheryBlocks.ENDER_BRAMBLE.get(), it) }
    val ENDER_DEW: DeferredItem<Item> = ITEMS.registerItem("ender_dew", ::Item)
    val FLYING_OINTMENT: DeferredItem<Item> = ITEMS.registerItem("flying_ointment", ::Item)
    val FOCUSED_WILL: DeferredItem<Item> = ITEMS.registerItem("focused_will", ::Item)
    val GHOST_OF_THE_LIGHT: DeferredItem<Item> = ITEMS.registerItem("ghost_of_the_light", ::Item)
    val HOBGOBLIN_SPAWN_EGG: DeferredItem<Item> = ITEMS.registerItem("hobgoblin_spawn_egg") { SpawnEggItem(it.spawnEgg(WitcheryEntityTypes.HOBGOBLIN.get())) }
    val ICON_CAULDRON: DeferredItem<Item> = ITEMS.registerItem("icon_cauldron", ::Item)
    val ICY_NEEDLE: DeferredItem<Item> = ITEMS.registerItem("icy_needle", ::Item)
    val IRON_WITCHES_OVEN_FUME_EXTENSION: DeferredItem<BlockItem> = ITEMS.registerItem("iron_witches_oven_fume_extension") { BlockItem(WitcheryBlocks.IRON_WITCHES_OVEN_FUME_EXTENSION.get(), it) }
    val KOBOLDITE_PENTACLE: DeferredItem<Item> = ITEMS.registerItem("koboldite_pentacle", ::Item)
    val MANDRAKE_ROOT: DeferredItem<Item> = ITEMS.registerItem("mandrake_root", ::Item)
    val MUTANDIS_EXTREMIS: DeferredItem<Item> = ITEMS.registerItem("mutandis_extremis", ::Item)
    val MYSTIC_UNGENT: DeferredItem<Item> = ITEMS.registerItem("mystic_ungent", ::Item)
    val OWL_SPAWN_EGG: DeferredItem<Item> = ITEMS.registerItem("owl_spawn_egg") { SpawnEggItem(it.spawnEgg(WitcheryEntityTypes.OWL.get())) }
    val PALEVINE_INK: DeferredItem<Item> = ITEMS.registerItem("palevine_ink", ::Item)
    val PARASITIC_LOUSE_SPAWN_EGG: DeferredItem<Item> = ITEMS.registerItem("parasitic_louse_spawn_egg") { SpawnEggItem(it.spawnEgg(WitcheryEntityTypes.PARASITIC_LOUSE.get())) }
    val PENTACLE: DeferredItem<Item> = ITEMS.registerItem("pentacle", ::Item)
    val PHANTOM_VAPOR: DeferredItem<Item> = ITEMS.registerItem("phantom_vapor", ::Item)
    val POPPET: DeferredItem<Item> = ITEMS.registerItem("poppet", ::Item)
    val REDSTONE_SOUP: DeferredItem<Item> = ITEMS.registerItem("redstone_soup", ::Item)
    val SEER_STONE: DeferredItem<Item> = ITEMS.registerItem("seer_stone", ::Item)
    val SOUL_OF_THE_WORLD: DeferredItem<Item> = ITEMS.registerItem("soul_of_the_world", ::Item)
    val SPANISH_MOSS: DeferredItem<Item> = ITEMS.registerItem("spanish_moss") { BlockItem(WitcheryBlocks.SPANISH_MOSS.get(), it) }
    val SPIRIT_OF_OTHERWHERE: DeferredItem<Item> = ITEMS.registerItem("spirit_of_otherwhere", ::Item)
    val TAGLOCK: DeferredItem<TaglockItem> = ITEMS.registerItem("taglock", ::TaglockItem)
    val TEAR_OF_THE_GODDESS: DeferredItem<Item> = ITEMS.registerItem("tear_of_the_goddess", ::Item)
    val WAYSTONE: DeferredItem<Item> = ITEMS.registerItem("waystone", ::Item)
    val WEREWOLF_ALTAR: DeferredItem<Item> = ITEMS.registerItem("werewolf_altar", ::Item)
    val WEREWOLF_SPAWN_EGG: DeferredItem<Item> = ITEMS.registerItem("werewolf_spawn_egg") { SpawnEggItem(it.spawnEgg(WitcheryEntityTypes.WEREWOLF.get())) }
    val WILD_BRAMBLE: DeferredItem<Item> = ITEMS.registerItem("wild_bramble") { BlockItem(WitcheryBlocks.WILD_BRAMBLE.get(), it) }
    val WISPY_COTTON: DeferredItem<Item> = ITEMS.registerItem("wispy_cotton") { BlockItem(WitcheryBlocks.WISPY_COTTON.get(), it) }
    val WITCHES_HAT: DeferredItem<Item> = ITEMS.registerItem("witches_hat") { Item(worn(it, EquipmentSlot.HEAD, "witches_robes")) }
    val WOLFSBANE: DeferredItem<Item> = ITEMS.registerItem("wolfsbane", ::Item)
    val WORMWOOD: DeferredItem<Item> = ITEMS.registerItem("wormwood", ::Item)
    /**
     * Items the creative tab lists with their variants; plain items until their features join:
     * Leonard's urn (by level), the bottle of blood (chicken or vampire blood), the gold ring that
     * a hag's ring is made from, and the pendants that may be empowered.
     */
    val LEONARDS_URN: DeferredItem<Item> = ITEMS.registerItem("leonards_urn") { Item(it.stacksTo(1)) }
    val BOTTLE_OF_BLOOD: DeferredItem<Item> = ITEMS.registerItem("bottle_of_blood", ::Item)
    val GOLD_RING: DeferredItem<Item> = ITEMS.registerItem("gold_ring") { Item(it.stacksTo(1)) }
    val HAGS_RING: DeferredItem<HagsRingItem> = ITEMS.registerItem("hags_ring") { HagsRingItem(it.stacksTo(1)) }
    val SUNSTONE_PENDANT: DeferredItem<Item> = ITEMS.registerItem("sunstone_pendant") { Item(it.stacksTo(1)) }
    val BLOODSTONE_PENDANT: DeferredItem<Item> = ITEMS.registerItem("bloodstone_pendant") { Item(it.stacksTo(1)) }

    /** The broom a witch rides (anointed, it flies); used on a block, it sets a broom down there. */
    val BROOM: DeferredItem<BroomItem> = ITEMS.registerItem("broom") { BroomItem(it.stacksTo(1)) }

    /** The signs of the mod's woods: each places its standing or ceiling-hanging sign, or its wall one against the side of a block. */
    val ROWAN_SIGN: DeferredItem<SignItem> = ITEMS.registerItem("rowan_sign") { SignItem(WitcheryBlocks.ROWAN_SIGN.get(), WitcheryBlocks.ROWAN_WALL_SIGN.get(), it.stacksTo(16)) }
    val ROWAN_HANGING_SIGN: DeferredItem<HangingSignItem> =
        ITEMS.registerItem("rowan_hanging_sign") { HangingSignItem(WitcheryBlocks.ROWAN_HANGING_SIGN.get(), WitcheryBlocks.ROWAN_WALL_HANGING_SIGN.get(), it.stacksTo(16)) }
    val ALDER_SIGN: DeferredItem<SignItem> = ITEMS.registerItem("alder_sign") { SignItem(WitcheryBlocks.ALDER_SIGN.get(), WitcheryBlocks.ALDER_WALL_SIGN.get(), it.stacksTo(16)) }
    val ALDER_HANGING_SIGN: DeferredItem<HangingSignItem> =
        ITEMS.registerItem("alder_hanging_sign") { HangingSignItem(WitcheryBlocks.ALDER_HANGING_SIGN.get(), WitcheryBlocks.ALDER_WALL_HANGING_SIGN.get(), it.stacksTo(16)) }
    val HAWTHORN_SIGN: DeferredItem<SignItem> =
        ITEMS.registerItem("hawthorn_sign") { SignItem(WitcheryBlocks.HAWTHORN_SIGN.get(), WitcheryBlocks.HAWTHORN_WALL_SIGN.get(), it.stacksTo(16)) }
    val HAWTHORN_HANGING_SIGN: DeferredItem<HangingSignItem> =
        ITEMS.registerItem("hawthorn_hanging_sign") { HangingSignItem(WitcheryBlocks.HAWTHORN_HANGING_SIGN.get(), WitcheryBlocks.HAWTHORN_WALL_HANGING_SIGN.get(), it.stacksTo(16)) }

    // Items the item-model generation names: the cauldrons', ovens' and fume extensions' other kinds (placing their blocks, like
    // CAULDRON and IRON_WITCHES_OVEN), and the candelabras, whose item form the block models read through asItem.
    val COPPER_CAULDRON: DeferredItem<BlockItem> = ITEMS.registerItem("copper_cauldron") { BlockItem(WitcheryBlocks.COPPER_CAULDRON.get(), it) }
    val WAXED_COPPER_CAULDRON: DeferredItem<BlockItem> = ITEMS.registerItem("waxed_copper_cauldron") { BlockItem(WitcheryBlocks.WAXED_COPPER_CAULDRON.get(), it) }
    val EXPOSED_COPPER_CAULDRON: DeferredItem<BlockItem> = ITEMS.registerItem("exposed_copper_cauldron") { BlockItem(WitcheryBlocks.EXPOSED_COPPER_CAULDRON.get(), it) }
    val WAXED_EXPOSED_COPPER_CAULDRON: DeferredItem<BlockItem> = ITEMS.registerItem("waxed_exposed_copper_cauldron") { BlockItem(WitcheryBlocks.WAXED_EXPOSED_COPPER_CAULDRON.get(), it) }
    val WEATHERED_COPPER_CAULDRON: DeferredItem<BlockItem> = ITEMS.registerItem("weathered_copper_cauldron") { BlockItem(WitcheryBlocks.WEATHERED_COPPER_CAULDRON.get(), it) }
    val WAXED_WEATHERED_COPPER_CAULDRON: DeferredItem<BlockItem> = ITEMS.registerItem("waxed_weathered_copper_cauldron") { BlockItem(WitcheryBlocks.WAXED_WEATHERED_COPPER_CAULDRON.get(), it) }
    val OXIDIZED_COPPER_CAULDRON: DeferredItem<BlockItem> = ITEMS.registerItem("oxidized_copper_cauldron") { BlockItem(WitcheryBlocks.OXIDIZED_COPPER_CAULDRON.get(), it) }
    val WAXED_OXIDIZED_COPPER_CAULDRON: DeferredItem<BlockItem> = ITEMS.registerItem("waxed_oxidized_copper_cauldron") { BlockItem(WitcheryBlocks.WAXED_OXIDIZED_COPPER_CAULDRON.get(), it) }
    val COPPER_WITCHES_OVEN: DeferredItem<BlockItem> = ITEMS.registerItem("copper_witches_oven") { BlockItem(WitcheryBlocks.COPPER_WITCHES_OVEN.get(), it) }
    val WAXED_COPPER_WITCHES_OVEN: DeferredItem<BlockItem> = ITEMS.registerItem("waxed_copper_witches_oven") { BlockItem(WitcheryBlocks.WAXED_COPPER_WITCHES_OVEN.get(), it) }
    val EXPOSED_COPPER_WITCHES_OVEN: DeferredItem<BlockItem> = ITEMS.registerItem("exposed_copper_witches_oven") { BlockItem(WitcheryBlocks.EXPOSED_COPPER_WITCHES_OVEN.get(), it) }
    val WAXED_EXPOSED_COPPER_WITCHES_OVEN: DeferredItem<BlockItem> = ITEMS.registerItem("waxed_exposed_copper_witches_oven") { BlockItem(WitcheryBlocks.WAXED_EXPOSED_COPPER_WITCHES_OVEN.get(), it) }
    val WEATHERED_COPPER_WITCHES_OVEN: DeferredItem<BlockItem> = ITEMS.registerItem("weathered_copper_witches_oven") { BlockItem(WitcheryBlocks.WEATHERED_COPPER_WITCHES_OVEN.get(), it) }
    val WAXED_WEATHERED_COPPER_WITCHES_OVEN: DeferredItem<BlockItem> = ITEMS.registerItem("waxed_weathered_copper_witches_oven") { BlockItem(WitcheryBlocks.WAXED_WEATHERED_COPPER_WITCHES_OVEN.get(), it) }
    val OXIDIZED_COPPER_WITCHES_OVEN: DeferredItem<BlockItem> = ITEMS.registerItem("oxidized_copper_witches_oven") { BlockItem(WitcheryBlocks.OXIDIZED_COPPER_WITCHES_OVEN.get(), it) }
    val WAXED_OXIDIZED_COPPER_WITCHES_OVEN: DeferredItem<BlockItem> = ITEMS.registerItem("waxed_oxidized_copper_witches_oven") { BlockItem(WitcheryBlocks.WAXED_OXIDIZED_COPPER_WITCHES_OVEN.get(), it) }
    val COPPER_WITCHES_OVEN_FUME_EXTENSION: DeferredItem<BlockItem> = ITEMS.registerItem("copper_witches_oven_fume_extension") { BlockItem(WitcheryBlocks.COPPER_WITCHES_OVEN_FUME_EXTENSION.get(), it) }
    val WAXED_COPPER_WITCHES_OVEN_FUME_EXTENSION: DeferredItem<BlockItem> = ITEMS.registerItem("waxed_copper_witches_oven_fume_extension") { BlockItem(WitcheryBlocks.WAXED_COPPER_WITCHES_OVEN_FUME_EXTENSION.get(), it) }
    val EXPOSED_COPPER_WITCHES_OVEN_FUME_EXTENSION: DeferredItem<BlockItem> = ITEMS.registerItem("exposed_copper_witches_oven_fume_extension") { BlockItem(WitcheryBlocks.EXPOSED_COPPER_WITCHES_OVEN_FUME_EXTENSION.get(), it) }
    val WAXED_EXPOSED_COPPER_WITCHES_OVEN_FUME_EXTENSION: DeferredItem<BlockItem> = ITEMS.registerItem("waxed_exposed_copper_witches_oven_fume_extension") { BlockItem(WitcheryBlocks.WAXED_EXPOSED_COPPER_WITCHES_OVEN_FUME_EXTENSION.get(), it) }
    val WEATHERED_COPPER_WITCHES_OVEN_FUME_EXTENSION: DeferredItem<BlockItem> = ITEMS.registerItem("weathered_copper_witches_oven_fume_extension") { BlockItem(WitcheryBlocks.WEATHERED_COPPER_WITCHES_OVEN_FUME_EXTENSION.get(), it) }
    val WAXED_WEATHERED_COPPER_WITCHES_OVEN_FUME_EXTENSION: DeferredItem<BlockItem> = ITEMS.registerItem("waxed_weathered_copper_witches_oven_fume_extension") { BlockItem(WitcheryBlocks.WAXED_WEATHERED_COPPER_WITCHES_OVEN_FUME_EXTENSION.get(), it) }
    val OXIDIZED_COPPER_WITCHES_OVEN_FUME_EXTENSION: DeferredItem<BlockItem> = ITEMS.registerItem("oxidized_copper_witches_oven_fume_extension") { BlockItem(WitcheryBlocks.OXIDIZED_COPPER_WITCHES_OVEN_FUME_EXTENSION.get(), it) }
    val WAXED_OXIDIZED_COPPER_WITCHES_OVEN_FUME_EXTENSION: DeferredItem<BlockItem> = ITEMS.registerItem("waxed_oxidized_copper_witches_oven_fume_extension") { BlockItem(WitcheryBlocks.WAXED_OXIDIZED_COPPER_WITCHES_OVEN_FUME_EXTENSION.get(), it) }
    val WHITE_IRON_CANDELABRA: DeferredItem<BlockItem> = ITEMS.registerItem("white_iron_candelabra") { BlockItem(WitcheryBlocks.WHITE_IRON_CANDELABRA.get(), it) }
    val ORANGE_IRON_CANDELABRA: DeferredItem<BlockItem> = ITEMS.registerItem("orange_iron_candelabra") { BlockItem(WitcheryBlocks.ORANGE_IRON_CANDELABRA.get(), it) }
    val MAGENTA_IRON_CANDELABRA: DeferredItem<BlockItem> = ITEMS.registerItem("magenta_iron_candelabra") { BlockItem(WitcheryBlocks.MAGENTA_IRON_CANDELABRA.get(), it) }
    val LIGHT_BLUE_IRON_CANDELABRA: DeferredItem<BlockItem> = ITEMS.registerItem("light_blue_iron_candelabra") { BlockItem(WitcheryBlocks.LIGHT_BLUE_IRON_CANDELABRA.get(), it) }
    val YELLOW_IRON_CANDELABRA: DeferredItem<BlockItem> = ITEMS.registerItem("yellow_iron_candelabra") { BlockItem(WitcheryBlocks.YELLOW_IRON_CANDELABRA.get(), it) }
    val LIME_IRON_CANDELABRA: DeferredItem<BlockItem> = ITEMS.registerItem("lime_iron_candelabra") { BlockItem(WitcheryBlocks.LIME_IRON_CANDELABRA.get(), it) }
    val PINK_IRON_CANDELABRA: DeferredItem<BlockItem> = ITEMS.registerItem("pink_iron_candelabra") { BlockItem(WitcheryBlocks.PINK_IRON_CANDELABRA.get(), it) }
    val GRAY_IRON_CANDELABRA: DeferredItem<BlockItem> = ITEMS.registerItem("gray_iron_candelabra") { BlockItem(WitcheryBlocks.GRAY_IRON_CANDELABRA.get(), it) }
    val LIGHT_GRAY_IRON_CANDELABRA: DeferredItem<BlockItem> = ITEMS.registerItem("light_gray_iron_candelabra") { BlockItem(WitcheryBlocks.LIGHT_GRAY_IRON_CANDELABRA.get(), it) }
    val CYAN_IRON_CANDELABRA: DeferredItem<BlockItem> = ITEMS.registerItem("cyan_iron_candelabra") { BlockItem(WitcheryBlocks.CYAN_IRON_CANDELABRA.get(), it) }
    val PURPLE_IRON_CANDELABRA: DeferredItem<BlockItem> = ITEMS.registerItem("purple_iron_candelabra") { BlockItem(WitcheryBlocks.PURPLE_IRON_CANDELABRA.get(), it) }
    val BLUE_IRON_CANDELABRA: DeferredItem<BlockItem> = ITEMS.registerItem("blue_iron_candelabra") { BlockItem(WitcheryBlocks.BLUE_IRON_CANDELABRA.get(), it) }
    val BROWN_IRON_CANDELABRA: DeferredItem<BlockItem> = ITEMS.registerItem("brown_iron_candelabra") { BlockItem(WitcheryBlocks.BROWN_IRON_CANDELABRA.get(), it) }
    val GREEN_IRON_CANDELABRA: DeferredItem<BlockItem> = ITEMS.registerItem("green_iron_candelabra") { BlockItem(WitcheryBlocks.GREEN_IRON_CANDELABRA.get(), it) }
    val RED_IRON_CANDELABRA: DeferredItem<BlockItem> = ITEMS.registerItem("red_iron_candelabra") { BlockItem(WitcheryBlocks.RED_IRON_CANDELABRA.get(), it) }
    val BLACK_IRON_CANDELABRA: DeferredItem<BlockItem> = ITEMS.registerItem("black_iron_candelabra") { BlockItem(WitcheryBlocks.BLACK_IRON_CANDELABRA.get(), it) }

    // Items only the item models name (flat items, the altar's item, the boats and spawn eggs): plain items until
    // their features join; the spawn eggs of the creatures the mod registers hatch them.
    val ALDER_BOAT: DeferredItem<Item> = ITEMS.registerItem("alder_boat", ::Item)
    val ALDER_CHEST_BOAT: DeferredItem<Item> = ITEMS.registerItem("alder_chest_boat", ::Item)
    val ALDER_ENT_SPAWN_EGG: DeferredItem<Item> = ITEMS.registerItem("alder_ent_spawn_egg", ::Item)
    val ALTAR: DeferredItem<Item> = ITEMS.registerItem("altar", ::Item)
    val BABA_YAGAS_HAT: DeferredItem<Item> = ITEMS.registerItem("baba_yagas_hat") { Item(worn(it, EquipmentSlot.HEAD, "baba_yagas_hat")) }
    val BABA_YAGA_SPAWN_EGG: DeferredItem<Item> = ITEMS.registerItem("baba_yaga_spawn_egg", ::Item)
    val BANSHEE_SPAWN_EGG: DeferredItem<Item> = ITEMS.registerItem("banshee_spawn_egg") { SpawnEggItem(it.spawnEgg(WitcheryEntityTypes.BANSHEE.get())) }
    val BARK_BELT: DeferredItem<Item> = ITEMS.registerItem("bark_belt", ::Item)
    val BATWING_PENDANT: DeferredItem<Item> = ITEMS.registerItem("batwing_pendant", ::Item)
    val BIOME_NOTE: DeferredItem<Item> = ITEMS.registerItem("biome_note", ::Item)
    val BREW_HOLLOW_TEARS: DeferredItem<Item> = ITEMS.registerItem("brew_hollow_tears", ::Item)
    val CLAY_JAR: DeferredItem<Item> = ITEMS.registerItem("clay_jar", ::Item)
    val COVEN_WITCH_SPAWN_EGG: DeferredItem<Item> = ITEMS.registerItem("coven_witch_spawn_egg") { SpawnEggItem(it.spawnEgg(WitcheryEntityTypes.COVEN_WITCH.get())) }
    val DEATH_HAND: DeferredItem<Item> = ITEMS.registerItem("death_hand", ::Item)
    val DEATH_SPAWN_EGG: DeferredItem<Item> = ITEMS.registerItem("death_spawn_egg") { SpawnEggItem(it.spawnEgg(WitcheryEntityTypes.DEATH.get())) }
    val DEMONS_BLOOD: DeferredItem<Item> = ITEMS.registerItem("demons_blood", ::Item)
    val DEMON_SPAWN_EGG: DeferredItem<Item> = ITEMS.registerItem("demon_spawn_egg", ::Item)
    val DRESS_COAT: DeferredItem<Item> = ITEMS.registerItem("dress_coat") { Item(worn(it, EquipmentSlot.CHEST, "vampire_armor")) }
    val ELLE_SPAWN_EGG: DeferredItem<Item> = ITEMS.registerItem("elle_spawn_egg", ::Item)
    val ETERNAL_CATALYST: DeferredItem<Item> = ITEMS.registerItem("eternal_catalyst", ::Item)
    val EXHALE_OF_THE_HORNED_ONE: DeferredItem<Item> = ITEMS.registerItem("exhale_of_the_horned_one", ::Item)
    val FANCIFUL_THREAD: DeferredItem<Item> = ITEMS.registerItem("fanciful_thread", ::Item)
    val FOUL_FUME: DeferredItem<Item> = ITEMS.registerItem("foul_fume", ::Item)
    val HAWTHORN_BOAT: DeferredItem<Item> = ITEMS.registerItem("hawthorn_boat", ::Item)
    val HAWTHORN_CHEST_BOAT: DeferredItem<Item> = ITEMS.registerItem("hawthorn_chest_boat", ::Item)
    val HAWTHORN_ENT_SPAWN_EGG: DeferredItem<Item> = ITEMS.registerItem("hawthorn_ent_spawn_egg", ::Item)
    val HINT_OF_REBIRTH: DeferredItem<Item> = ITEMS.registerItem("hint_of_rebirth", ::Item)
    val HORNED_HUNTSMAN_SPAWN_EGG: DeferredItem<Item> = ITEMS.registerItem("horned_huntsman_spawn_egg", ::Item)
    val ICY_SLIPPERS: DeferredItem<Item> = ITEMS.registerItem("icy_slippers") { Item(worn(it, EquipmentSlot.FEET, "icy_robes")) }
    val IMPREGNATED_FABRIC: DeferredItem<Item> = ITEMS.registerItem("impregnated_fabric", ::Item)
    val IMP_SPAWN_EGG: DeferredItem<Item> = ITEMS.registerItem("imp_spawn_egg", ::Item)
    val INFERNAL_ANIMUS: DeferredItem<Item> = ITEMS.registerItem("infernal_animus", ::Item)
    val JAR: DeferredItem<Item> = ITEMS.registerItem("jar", ::Item)
    val KOBOLDITE_INGOT: DeferredItem<Item> = ITEMS.registerItem("koboldite_ingot", ::Item)
    val KOBOLDITE_NUGGET: DeferredItem<Item> = ITEMS.registerItem("koboldite_nugget", ::Item)
    val LILITH_SPAWN_EGG: DeferredItem<Item> = ITEMS.registerItem("lilith_spawn_egg") { SpawnEggItem(it.spawnEgg(WitcheryEntityTypes.LILITH.get())) }
    val MANDRAKE_SPAWN_EGG: DeferredItem<Item> = ITEMS.registerItem("mandrake_spawn_egg", ::Item)
    val MELLIFLUOUS_HUNGER: DeferredItem<Item> = ITEMS.registerItem("mellifluous_hunger", ::Item)
    val NECROMANTIC_STONE: DeferredItem<Item> = ITEMS.registerItem("necromantic_stone", ::Item)
    val NIGHTMARE_SPAWN_EGG: DeferredItem<Item> = ITEMS.registerItem("nightmare_spawn_egg") { SpawnEggItem(it.spawnEgg(WitcheryEntityTypes.NIGHTMARE.get())) }
    val NULLIFIED_LEATHER: DeferredItem<Item> = ITEMS.registerItem("nullified_leather", ::Item)
    val ODOR_OF_PURITY: DeferredItem<Item> = ITEMS.registerItem("odor_of_purity", ::Item)
    val OIL_OF_VITRIOL: DeferredItem<Item> = ITEMS.registerItem("oil_of_vitriol", ::Item)
    val OWLETS_WING: DeferredItem<Item> = ITEMS.registerItem("owlets_wing", ::Item)
    val OXFORD_BOOTS: DeferredItem<Item> = ITEMS.registerItem("oxford_boots") { Item(worn(it, EquipmentSlot.FEET, "vampire_armor")) }
    val REEK_OF_MISFORTUNE: DeferredItem<Item> = ITEMS.registerItem("reek_of_misfortune", ::Item)
    val ROWAN_BERRIES: DeferredItem<Item> = ITEMS.registerItem("rowan_berries", ::Item)
    val ROWAN_BOAT: DeferredItem<Item> = ITEMS.registerItem("rowan_boat", ::Item)
    val ROWAN_CHEST_BOAT: DeferredItem<Item> = ITEMS.registerItem("rowan_chest_boat", ::Item)
    val ROWAN_ENT_SPAWN_EGG: DeferredItem<Item> = ITEMS.registerItem("rowan_ent_spawn_egg", ::Item)
    val SPECTRAL_PIG_SPAWN_EGG: DeferredItem<Item> = ITEMS.registerItem("spectral_pig_spawn_egg") { SpawnEggItem(it.spawnEgg(WitcheryEntityTypes.SPECTRAL_PIG.get())) }
    val SPECTRE_SPAWN_EGG: DeferredItem<Item> = ITEMS.registerItem("spectre_spawn_egg") { SpawnEggItem(it.spawnEgg(WitcheryEntityTypes.SPECTRE.get())) }
    val TOE_OF_FROG: DeferredItem<Item> = ITEMS.registerItem("toe_of_frog", ::Item)
    val TOP_HAT: DeferredItem<Item> = ITEMS.registerItem("top_hat") { Item(worn(it, EquipmentSlot.HEAD, "vampire_armor")) }
    val TORMENTED_TWINE: DeferredItem<Item> = ITEMS.registerItem("tormented_twine", ::Item)
    val TROUSERS: DeferredItem<Item> = ITEMS.registerItem("trousers") { Item(worn(it, EquipmentSlot.LEGS, "vampire_armor")) }
    val VAMPIRE_SPAWN_EGG: DeferredItem<Item> = ITEMS.registerItem("vampire_spawn_egg") { SpawnEggItem(it.spawnEgg(WitcheryEntityTypes.VAMPIRE.get())) }
    val WATER_ARTICHOKE_GLOBE: DeferredItem<Item> = ITEMS.registerItem("water_artichoke_globe", ::Item)
    val WITCHES_ROBES: DeferredItem<Item> = ITEMS.registerItem("witches_robes") { Item(worn(it, EquipmentSlot.CHEST, "witches_robes")) }
    val WITCHES_SLIPPERS: DeferredItem<Item> = ITEMS.registerItem("witches_slippers") { Item(worn(it, EquipmentSlot.FEET, "witches_robes")) }
    val WOOD_ASH: DeferredItem<Item> = ITEMS.registerItem("wood_ash", ::Item)
    val WORMWOOD_SEEDS: DeferredItem<Item> = ITEMS.registerItem("wormwood_seeds", ::Item)
    val WOVEN_CRUOR: DeferredItem<Item> = ITEMS.registerItem("woven_cruor", ::Item)

    /**
     * Clothes worn in [slot], one to a stack: Death's gear, the witch's robes, Baba Yaga's hat, the icy slippers and the
     * vampire's clothes, each drawn from its set's equipment [asset] (in the model its client extensions give, if any).
     */
    private fun worn(properties: Item.Properties, slot: EquipmentSlot, asset: String): Item.Properties =
        properties.stacksTo(1).component(DataComponents.EQUIPPABLE, Equippable.builder(slot).setAsset(ResourceKey.create(EquipmentAssets.ROOT_ID, Witchery.id(asset))).build())
}

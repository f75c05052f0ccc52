package dev.evveto.witchery.core.registry

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.content.item.ArthanaItem
import dev.evveto.witchery.content.item.BitingBeltItem
import dev.evveto.witchery.content.item.DemonicContractItem
import dev.evveto.witchery.content.item.EntTwigItem
import dev.evveto.witchery.content.item.DreamweaverCharmItem
import dev.evveto.witchery.content.item.brew.BrewOfSleepingItem
import dev.evveto.witchery.content.item.HunterArmorItem
import dev.evveto.witchery.content.item.MirrorItem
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
import dev.evveto.witchery.content.item.quill.QuillItem
import dev.evveto.witchery.content.item.sigil.SigilScrollItem
import dev.evveto.witchery.content.item.wine_glass.WineGlassItem
import net.minecraft.world.item.BlockItem
import dev.evveto.witchery.content.sigil.SigilOfCurseWard
import dev.evveto.witchery.content.sigil.SigilOfVoodooWard
import net.minecraft.world.item.Item
import net.minecraft.world.item.PotionItem
import net.minecraft.world.item.ToolMaterial
import net.neoforged.neoforge.registries.DeferredItem
import net.neoforged.neoforge.registries.DeferredRegister

/**
 * The mod's items, registered under the "witchery" namespace once the register is attached to the
 * mod event bus.
 */
object WitcheryItems {
    val ITEMS: DeferredRegister.Items = DeferredRegister.createItems(Witchery.MODID)

    val ARTHANA: DeferredItem<ArthanaItem> = ITEMS.registerItem("arthana", ::ArthanaItem)

    /** A plain item until its GuideBookItem, which opens the book through Modonomicon, joins. */
    val GUIDEBOOK: DeferredItem<Item> = ITEMS.registerItem("guidebook", ::Item)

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

    /** Dug up now and then by mining hobgoblins. */
    val KOBOLDITE_DUST: DeferredItem<Item> = ITEMS.registerItem("koboldite_dust", ::Item)

    /** Listed in minecraft:pickaxes; a hobgoblin ranks it above every other pickaxe. */
    val KOBOLDITE_PICKAXE: DeferredItem<Item> =
        ITEMS.registerItem("koboldite_pickaxe") { Item(it.pickaxe(ToolMaterial.IRON, 1.0f, -2.8f)) }

    /** Shot by hunters; their arrows are plain items here, as no arrow entity is built. */
    val SUPERNATURAL_ARROW: DeferredItem<Item> = ITEMS.registerItem("supernatural_arrow", ::Item)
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

    /** The machines, as the stations recipe viewers show; plain items until their blocks join. */
    val CAULDRON: DeferredItem<Item> = ITEMS.registerItem("cauldron", ::Item)
    val BRAZIER: DeferredItem<Item> = ITEMS.registerItem("brazier", ::Item)
    val SPINNING_WHEEL: DeferredItem<Item> = ITEMS.registerItem("spinning_wheel", ::Item)
    val DISTILLERY: DeferredItem<Item> = ITEMS.registerItem("distillery", ::Item)
    val IRON_WITCHES_OVEN: DeferredItem<Item> = ITEMS.registerItem("iron_witches_oven", ::Item)

    /**
     * What the fortune teller trades, plain items until their features join: gypsum, the quartz
     * sphere, the dream weaver, golden thread, happenstance oil, the attuned stone (above), the tarot
     * deck and the torn page; and the bone needle, which stabs a voodoo poppet.
     */
    val GYPSUM: DeferredItem<Item> = ITEMS.registerItem("gypsum", ::Item)
    val QUARTZ_SPHERE: DeferredItem<Item> = ITEMS.registerItem("quartz_sphere", ::Item)
    val BONE_NEEDLE: DeferredItem<BoneNeedleItem> = ITEMS.registerItem("bone_needle", ::BoneNeedleItem)
    val DREAM_WEAVER: DeferredItem<Item> = ITEMS.registerItem("dream_weaver", ::Item)
    val GOLDEN_THREAD: DeferredItem<Item> = ITEMS.registerItem("golden_thread", ::Item)
    val HAPPENSTANCE_OIL: DeferredItem<Item> = ITEMS.registerItem("happenstance_oil", ::Item)
    val TAROT_DECK: DeferredItem<Item> = ITEMS.registerItem("tarot_deck", ::Item)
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

    /** Death's hood, robe and boots; plain items until Death's gear joins with its feature. */
    val DEATH_HOOD: DeferredItem<Item> = ITEMS.registerItem("death_hood") { Item(it.stacksTo(1)) }
    val DEATH_ROBE: DeferredItem<Item> = ITEMS.registerItem("death_robe") { Item(it.stacksTo(1)) }
    val DEATH_BOOTS: DeferredItem<Item> = ITEMS.registerItem("death_boots") { Item(it.stacksTo(1)) }

    /** Draws the golden chalk at the centre of a ritual circle. */
    val GOLDEN_RITUAL_CHALK: DeferredItem<BlockItem> = ITEMS.registerItem("golden_chalk") { BlockItem(WitcheryBlocks.GOLDEN_CHALK.get(), it) }
    val GRASSPER: DeferredItem<BlockItem> = ITEMS.registerItem("grassper") { BlockItem(WitcheryBlocks.GRASSPER.get(), it) }

    /** A patron statue, bound to the player whose profile it carries; only that player may place it. */
    val PLAYER_STATUE: DeferredItem<PlayerStatueBlockItem> =
        ITEMS.registerItem("player_statue") { PlayerStatueBlockItem(WitcheryBlocks.PLAYER_STATUE.get(), it.stacksTo(1), PlayerStatueBlock.STRUCTURE) }

    /** Curios of the boss pair: worn by two players near each other, the same one shields both. */
    val MOGS_QUIVER: DeferredItem<Item> = ITEMS.registerItem("mogs_quiver") { Item(it.stacksTo(1)) }
    val GULGS_GURDLE: DeferredItem<GulgsGurdleItem> = ITEMS.registerItem("gulgs_gurdle", ::GulgsGurdleItem)
}

/*
 * Builds Modonomicon book entries for the Witchery data generator through a fluent spec. Each page
 * method on EntrySpec records a deferred builder instead of creating the page, and generatePages
 * later replays those builders in the order they were recorded, so the page order follows the call
 * order. Page ids come from a running counter, from fixed suffixes on the entry id, or from the
 * category, entry and recipe path. The entry extension creates a spec and runs its configuration
 * lambda. The gating extensions merge research-unlock or mod-loaded conditions into an entry's
 * existing condition, flattening an existing AND.
 */
package dev.evveto.witchery.data_gen.book.util

import com.klikli_dev.modonomicon.api.datagen.CategoryProviderBase
import com.klikli_dev.modonomicon.api.datagen.EntryProvider
import com.klikli_dev.modonomicon.api.datagen.book.BookEntryModel
import com.klikli_dev.modonomicon.api.datagen.book.condition.BookAndConditionModel
import com.klikli_dev.modonomicon.api.datagen.book.condition.BookConditionModel
import com.klikli_dev.modonomicon.api.datagen.book.condition.BookModLoadedConditionModel
import com.klikli_dev.modonomicon.api.datagen.book.condition.BookResearchNodeUnlockedConditionModel
import com.klikli_dev.modonomicon.api.datagen.research.ResearchNodeRef
import com.klikli_dev.modonomicon.api.datagen.book.page.BookCraftingRecipePageModel
import com.klikli_dev.modonomicon.api.datagen.book.page.BookEntityPageModel
import com.klikli_dev.modonomicon.api.datagen.book.page.BookImagePageModel
import com.klikli_dev.modonomicon.api.datagen.book.page.BookPageModel
import com.klikli_dev.modonomicon.api.datagen.book.page.BookSpotlightPageModel
import com.klikli_dev.modonomicon.api.datagen.book.page.BookTextPageModel
import com.klikli_dev.modonomicon.book.BookTextHolder

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.core.registry.WitcheryItems
import dev.evveto.witchery.data_gen.book.page.BookBrazierPassivePageModel
import dev.evveto.witchery.data_gen.book.page.BookBrazierSummoningPageModel
import dev.evveto.witchery.data_gen.book.page.BookCauldronBrewingPageModel
import dev.evveto.witchery.data_gen.book.page.BookCauldronCraftingPageModel
import dev.evveto.witchery.data_gen.book.page.BookCauldronInfusionPageModel
import dev.evveto.witchery.data_gen.book.page.BookDistillingPageModel
import dev.evveto.witchery.data_gen.book.page.BookOvenFumingPageModel
import dev.evveto.witchery.data_gen.book.page.BookPotionEffectPageModel
import dev.evveto.witchery.data_gen.book.page.BookPotionPageModel
import dev.evveto.witchery.data_gen.book.page.BookRitualPageModel
import dev.evveto.witchery.data_gen.book.page.BookSpinningRecipePageModel
import dev.evveto.witchery.data_gen.book.page.BookSymbologyPathPageModel
import dev.evveto.witchery.data_gen.lang.WitcheryBookLangProvider

import net.minecraft.network.chat.Component
import net.minecraft.resources.Identifier
import net.minecraft.world.item.ItemStackTemplate
import net.minecraft.world.item.Items

/**
 * Entry provider whose id and icon are also kept here, so page defaults such as image paths,
 * ritual ids and the spotlight item can read them.
 */
class EntrySpec(
    private val id: String,
    private val icon: ItemStackTemplate,
    parent: CategoryProviderBase
) : BaseEntryProvider(id, icon, parent) {

    override fun getId() = id
    override fun getIcon() = icon

    /**
     * Reads the category id from the provider context. crafting and recipe use it to build default
     * page ids of the form "<category>.<entry>.<recipe path>".
     */
    fun categoryId(): String = context().categoryId()

    /**
     * These stay null unless name() or description() is called. entryName and entryDescription
     * then fall back to a name formatted from the id and to an empty string.
     */
    private var customName: String? = null
    private var customDescription: String? = null
    /**
     * Both setters return this spec so they chain with the page methods. Calling one twice keeps
     * the last text.
     */
    fun name(text: String) = apply { customName = text }
    fun description(text: String) = apply { customDescription = text }

    /**
     * Only text, textFlat and spotlight raise this count, and it drives nextPageId. The other page
     * methods use their own fixed ids and leave it unchanged.
     */
    private var pageNum = 0
    /**
     * Deferred page builders, kept in call order. Nothing here touches the book until
     * generatePages runs them.
     */
    private val pageActions = mutableListOf<() -> Unit>()

    /**
     * The first counted page reuses the bare entry id, and later ones get a suffix one above the
     * current count. With id "oven", pageNum 0 gives "oven", 1 gives "oven_2" and 2 gives
     * "oven_3".
     */
    private fun nextPageId(): String =
        if (pageNum == 0) id else "${id}_${pageNum + 1}"

    // Pages are queued here and only built when generatePages() runs
    private fun addPage(pageId: String, builder: EntrySpec.() -> BookPageModel<*>) {
        // The builder runs inside page(pageId), so the pageTitle, pageText and context() calls in
        // it refer to this page's id rather than to whichever page the context held before.
        pageActions.add { page(pageId) { builder() } }
    }

    /**
     * The default pageId is computed before the body runs, so it sees the count from before this
     * call. The count still rises when an explicit pageId is passed, which shifts the numbering of
     * later default ids.
     */
    fun text(title: String, body: String, pageId: String = nextPageId()) = apply {
        pageNum++
        addPage(pageId) {
            // Title and body are registered for this page first, so the model can reference them
            // through the keys the context then returns.
            pageTitle(title)
            pageText(body)
            BookTextPageModel.create()
                .withTitle(context().pageTitle())
                .withText(context().pageText())
        }
    }

    /**
     * Same as text but without a title; it still advances the page counter.
     */
    fun textFlat(body: String, pageId: String = nextPageId()) = apply {
        pageNum++
        addPage(pageId) {
            pageText(body)
            BookTextPageModel.create()
                .withText(context().pageText())
        }
    }

    /**
     * The spotlighted item defaults to the entry icon, and any other ItemStackTemplate can be
     * shown instead.
     */
    fun spotlight(title: String, body: String, pageId: String = nextPageId(), item: ItemStackTemplate = icon) = apply {
        pageNum++
        addPage(pageId) {
            pageTitle(title); pageText(body)
            BookSpotlightPageModel.create()
                .withItem(item)
                .withTitle(context().pageTitle())
                .withText(context().pageText())
        }
    }

    /**
     * Not counted in pageNum. For a recipeId with path "witch_oven" in category "tools" and entry
     * "witch_oven", the default page id is "tools.witch_oven.witch_oven". The defaults are
     * evaluated when crafting is called, not when the pages generate.
     */
    fun crafting(
        recipeId: Identifier = Witchery.id(id),
        pageId: String = "${categoryId()}.$id.${recipeId.path}",
        captionText: String? = null
    ) = apply {
        addPage(pageId) {
            val model = BookCraftingRecipePageModel.create().withRecipeId1(recipeId)
            // A caption is registered and attached only when one is given. Otherwise the bare
            // recipe model is returned with no text.
            if (captionText != null) {
                pageText(captionText)
                model.withText(context().pageText())
            } else {
                model
            }
        }
    }

    /**
     * The default image is read from textures/gui/modonomicon/images/<id>.png in the Witchery
     * namespace. The page id has a fixed "_image" suffix, so a second image call on the same entry
     * reuses that id unless pageId is passed.
     */
    fun image(imagePath: String = "textures/gui/modonomicon/images/${id}.png", pageId: String = "${id}_image") = apply {
        addPage(pageId) {
            BookImagePageModel.create()
                .withImages(Witchery.id(imagePath))
        }
    }

    /**
     * entityId has no default, so it must be passed by name when pageId is left at its default.
     * offset defaults to 0.
     */
    fun entity(pageId: String = "${id}_entity", entityId: String, offset: Float = 0f) = apply {
        addPage(pageId) {
            BookEntityPageModel.create()
                .withEntityId(entityId)
                .withOffset(offset)
        }
    }

    /**
     * The caption defaults to an empty string and is still registered for this page. The recipe id
     * defaults to ritual/<entry id> in the Witchery namespace.
     */
    fun ritual(captionText: String = "", recipeId: Identifier = Witchery.id("ritual/${id}"), pageId: String = "${id}_ritual") = apply {
        addPage(pageId) {
            pageText(captionText)
            BookRitualPageModel.create()
                .withRecipeId1(recipeId)
                .withText(context().pageText().toString())
        }
    }

    /**
     * Adds one page for the given spell id under a fixed "_path" suffix, without touching the page
     * counter.
     */
    fun symbologySpell(spellId: Identifier, pageId: String = "${id}_path") = apply {
        addPage(pageId) {
            BookSymbologyPathPageModel.create()
                .withSpellId(spellId)
        }
    }

    /**
     * Queues fourteen pages, "<pageId>_1" through "<pageId>_14": one text page, then thirteen
     * pages of three ingredients each. The integer argument grows in magnitude from -1 on the
     * early pages to -12 on the last one. Title and text here are literal strings handed straight
     * to the model, not registered through pageTitle/pageText, and the page counter is not
     * touched.
     */
    fun potionEffect(pageId: String) = apply {
        addPage("${pageId}_1") {
            BookTextPageModel.create()
                .withTitle("Effect Modifiers")
                .withText("Effects consume Capacity, shown in the upper-right of each ingredient. A potion can hold multiple effects as long as enough Capacity remains.")
        }

        addPage("${pageId}_2") {
            BookPotionEffectPageModel.create()
                .addItem(Items.BLAZE_POWDER, -1, "Strength", "Brings strength like fire, fierce and fleeting.")
                .addItem(Items.GLISTERING_MELON_SLICE, -1, "Healing", "Restores the flesh with golden sweetness.")
                .addItem(Items.SPIDER_EYE, -1, "Poison", "A cursed touch, brings poison with a glance.")
        }

        addPage("${pageId}_3") {
            BookPotionEffectPageModel.create()
                .addItem(Items.GHAST_TEAR, -1, "Regeneration", "Mend flesh with life-giving essence.")
                .addItem(Items.SUGAR, -1, "Speed", "Quicken the body with restless speed.")
                .addItem(Items.APPLE, -1, "Harvest", "Harvest crops where the splash lands.")
        }

        addPage("${pageId}_4") {
            BookPotionEffectPageModel.create()
                .addItem(Items.BONE_MEAL, -1, "Fertile", "Fertilize plants where the splash lands.")
                .addItem(Items.COAL, -1, "Extinguish", "Extinguish nearby fire.")
                .addItem(Items.DANDELION, -1, "Grow Flowers", "Grow flowers where the splash lands.")
        }

        addPage("${pageId}_5") {
            BookPotionEffectPageModel.create()
                .addItem(Items.DIRT, -1, "Till Land", "Till nearby dirt into farmland.")
                .addItem(WitcheryItems.ENDER_DEW.get(), -1, "Ender Inhibition", "Disables Endermen teleportation")
                .addItem(Items.LILY_PAD, -1, "Grow Lily", "Grow lily pads across water.")
        }

        addPage("${pageId}_6") {
            BookPotionEffectPageModel.create()
                .addItem(Items.DEAD_BUSH, -1, "Prune Leaves", "Strip leaves from nearby trees.")
                .addItem(Items.SAND, -1, "Part Water", "Part water for a moment.")
                .addItem(Items.WHEAT_SEEDS, -1, "Plant Seeds", "Plants seed items on the ground on tilled land")
        }
        addPage("${pageId}_7") {
            BookPotionEffectPageModel.create()
                .addItem(WitcheryItems.WOLFSBANE.get(), -1, "Werewolf Lock", "Inhibits werewolf transformation")
                .addItem(Items.STRING, -1, "Fell Tree", "Harvests whole trees")
                .addItem(Items.COBBLESTONE, -1, "Part Lava", "Part lava for a moment.")
        }

        addPage("${pageId}_8") {
            BookPotionEffectPageModel.create()
                .addItem(WitcheryItems.ENT_TWIG.get(), -1, "Sprouting", "Grow a tree and recover a sapling.")
                .addItem(Items.SLIME_BALL, -1, "Pull", "Pulls mobs to the center")
                .addItem(Items.STICK, -1, "Push", "Push mobs from the center")
        }

        addPage("${pageId}_9") {
            BookPotionEffectPageModel.create()
                .addItem(Items.ENDER_PEARL, -2, "Teleport", "Teleport the target at random.")
                .addItem(Items.ROSE_BUSH, -2, "Tame Animals", "Tame or release animals.")
                .addItem(Items.POPPY, -2, "Love", "Put animals into love mode.")
        }

        addPage("${pageId}_10") {
            BookPotionEffectPageModel.create()
                .addItem(Items.SNOWBALL, -2, "Snow Trail", "Leaves a trail of snow behind the target.")
                .addItem(WitcheryItems.BREATH_OF_THE_GODDESS.get(), -2, "Air Hike", "Launch the target into the air.")
                .addItem(WitcheryItems.ICY_NEEDLE.get(), -2, "Freeze", "Slow the target. Deals extra damage to blazes.")
        }

        addPage("${pageId}_11") {
            BookPotionEffectPageModel.create()
                .addItem(Items.BROWN_MUSHROOM, -3, "Grow", "Enlarge the target.")
                .addItem(Items.RED_MUSHROOM, -3, "Shrink", "Shrink the target.")
                .addItem(WitcheryItems.DROP_OF_LUCK.get(), -4, "Brew Luck", "Boost luck while brewing.")
        }

        addPage("${pageId}_12") {
            BookPotionEffectPageModel.create()
                .addItem(WitcheryItems.WHIFF_OF_MAGIC.get(), -4, "Absorb Magic", "Turn magic damage into infusion power.")
                .addItem(Items.ICE, -5, "Demon Bane", "Deals extra damage to demons.")
                .addItem(WitcheryItems.SPECTRAL_DUST.get(), -5, "Reflect Damage", "Reflect some damage back at attackers.")
        }

        addPage("${pageId}_13") {
            BookPotionEffectPageModel.create()
                .addItem(WitcheryItems.CONDENSED_FEAR.get(), -6, "Drain Magic", "Drain infusion power from the target.")
                .addItem(Items.SKELETON_SKULL, -6, "Steal Buffs", "Steal positive effects from the target.")
                .addItem(WitcheryItems.WILD_BRAMBLE.get(), -6, "Drop Armor", "Knock armor off the target.")
        }

        addPage("${pageId}_14") {
            BookPotionEffectPageModel.create()
                .addItem(WitcheryItems.REDSTONE_SOUP.get(), -8, "Keep Effects", "Keep your good effects through death.")
                .addItem(WitcheryItems.FOCUSED_WILL.get(), -8, "Keep Inventory", "Keep your inventory on death, once.")
                .addItem(WitcheryItems.WITCHES_HAT.get(), -12, "Summon Leonard", "Summon Leonard")
        }
    }

    /**
     * Queues three pages: an intro text page and two ingredient lists whose captions come from one
     * format string. For example, format(1, 50) yields "Capacity: +1" and "Altar Power: -50" on
     * two lines, and format(3, 0) yields "Capacity: +3" and "Altar Power: -0". Component.literal
     * shows these texts as given rather than through a lang key.
     */
    fun potionCapacity(pageId: String) = apply {
        addPage("${pageId}_1") {
            BookTextPageModel.create()
                .withTitle("Brew Capacity")
                .withText("After Nether Wart starts the potion, add capacity modifiers early. Each ingredient consumes Capacity, and potent ingredients may require more than one capacity upgrade.")
        }
        addPage("${pageId}_2") {
            BookPotionPageModel.create()
                .withTitle("Capacity Modifiers")
                .addItem(WitcheryItems.MANDRAKE_ROOT.get(), BookTextHolder(Component.literal("Capacity: +%1\$d\nAltar Power: -%2\$d".format(1, 50))))
                .addItem(WitcheryItems.TEAR_OF_THE_GODDESS.get(), BookTextHolder(Component.literal("Capacity: +%1\$d\nAltar Power: -%2\$d".format(1, 100))))
                .addItem(WitcheryItems.PHANTOM_VAPOR.get(), BookTextHolder(Component.literal("Capacity: +%1\$d\nAltar Power: -%2\$d".format(1, 150))))
                .addItem(Items.AMETHYST_SHARD, BookTextHolder(Component.literal("Capacity: +%1\$d\nAltar Power: -%2\$d".format(1, 200))))
                .addItem(Items.HEART_OF_THE_SEA, BookTextHolder(Component.literal("Capacity: +%1\$d\nAltar Power: -%2\$d".format(1, 250))))
        }
        addPage("${pageId}_3") {
            BookPotionPageModel.create()
                .addItem(Items.NETHER_STAR, BookTextHolder(Component.literal("Capacity: +%1\$d\nAltar Power: -%2\$d".format(3, 0))))
                .addItem(WitcheryItems.PENTACLE.get(), BookTextHolder(Component.literal("Capacity: +%1\$d\nAltar Power: -%2\$d".format(4, 0))))
                .addItem(WitcheryItems.KOBOLDITE_PENTACLE.get(), BookTextHolder(Component.literal("Capacity: +%1\$d\nAltar Power: -%2\$d".format(4, 0))))
        }
    }

    /**
     * Queues six pages, "<pageId>_1" to "<pageId>_6". Every ingredient here passes 0 as the
     * integer argument, unlike the negative values in potionEffect.
     */
    fun potionEffectType(pageId: String) = apply {
        addPage("${pageId}_1") {
            BookTextPageModel.create()
                .withTitle("Brew Type")
                .withText("The effect type determines whether a potion is drunk, thrown, or used as a bath.")
        }
        addPage("${pageId}_2") {
            BookPotionEffectPageModel.create()
                .addItem(Items.GOLD_NUGGET, 0, "Hide Particles", "Conceal the potion's particles.")
                .addItem(Items.FERMENTED_SPIDER_EYE, 0, "Inverse Effect", "Invert an existing effect.")
                .addItem(WitcheryItems.SPANISH_MOSS.get(), 0, "Fast Drinking", "Drink the potion swiftly.")
        }
        addPage("${pageId}_3") {
            BookPotionEffectPageModel.create()
                .addItem(Items.GLOWSTONE_DUST, 0, "Amplify +1", "Amplify the effect.")
                .addItem(Items.BLAZE_ROD, 0, "Amplify +2", "Amplify the effect further.")
                .addItem(WitcheryItems.ATTUNED_STONE.get(), 0, "Amplify +4", "Greatly amplify the effect.")
        }
        addPage("${pageId}_4") {
            BookPotionEffectPageModel.create()
                .addItem(Items.REDSTONE, 0, "Duration ×2", "Extend the effect's duration.")
                .addItem(Items.OBSIDIAN, 0, "Duration ×4", "Greatly extend the effect's duration.")
                .addItem(Items.GUNPOWDER, 0, "Splash", "Turn the brew into a splash potion.")
        }
        addPage("${pageId}_5") {
            BookPotionEffectPageModel.create()
                .addItem(Items.COCOA_BEANS, 0, "Range ×2", "Increase the potion's impact range.")
                .addItem(WitcheryItems.WISPY_COTTON.get(), 0, "Range ×4", "Greatly increase the potion's impact range.")
                .addItem(Items.DRAGON_BREATH, 0, "Lingering", "Create a lingering potion cloud.")
        }
        addPage("${pageId}_6") {
            BookPotionEffectPageModel.create()
                .addItem(WitcheryItems.BELLADONNA_FLOWER.get(), 0, "Lingering Duration ×2", "Allow the effect to linger nearby.")
                .addItem(Items.LAPIS_LAZULI, 0, "Lingering Duration ×3", "Allow the effect to linger nearby.")
                .addItem(Items.END_STONE, 0, "Lingering Duration ×4", "Greatly increase the lingering range.")
        }
    }

    /**
     * Queues only a single page, with the "_2" suffix, holding the given model unchanged.
     */
    fun potionEffectType(pageId: String, model: BookPotionEffectPageModel) = apply {
        addPage("${pageId}_2") {
            model
        }
    }

    /**
     * The recipe type defaults to the path segment before the first slash: "cauldron_brewing/foo"
     * gives "cauldron_brewing", and a path with no slash gives the whole path. An unmatched type
     * throws IllegalArgumentException, but only when generatePages runs the queued builder, not
     * when recipe is called.
     */
    fun recipe(
        recipeId: Identifier,
        captionText: String = "",
        recipeType: String = recipeId.path.substringBefore('/'),
        pageId: String = "${categoryId()}.$id.${recipeId.path}",
        title1Text: String? = null
    ) = apply {
        addPage(pageId) {
            val model = when(recipeType){
                "spinning" -> {BookSpinningRecipePageModel.create()}
                "cauldron_crafting" -> { BookCauldronCraftingPageModel.create()}
                "distilling" -> {BookDistillingPageModel.create()}
                "cauldron_brewing" -> {BookCauldronBrewingPageModel.create()}
                "oven_cooking" -> {BookOvenFumingPageModel.create()}
                "brazier_passive" -> {BookBrazierPassivePageModel.create()}
                "brazier_summoning" -> {BookBrazierSummoningPageModel.create()}
                "cauldron_infusion" -> {BookCauldronInfusionPageModel.create()}
                else -> throw IllegalArgumentException("Unknown recipe type: $recipeType")
            }

            // The caption, empty by default, is registered for this page before the model
            // references it through context().pageText().
            pageText(captionText)
            val recipe = model
                .withText(context().pageText())
                .withRecipeId1(recipeId)
            // withTitle1 is applied only when title1Text is given. Otherwise the model carries
            // just its text and recipe id.
            if (title1Text != null) {
                pageTitle(title1Text)
                recipe.withTitle1(context().pageTitle())
            } else recipe
        }
    }

    /**
     * Runs each queued builder once per call, in the order the page methods were called, which
     * fixes the page order within the entry.
     */
    override fun generatePages() {
        pageActions.forEach { it() }
    }

    /**
     * Without name(), the display name is WitcheryBookLangProvider.formatId applied to the entry
     * id.
     */
    override fun entryName(): String = customName ?: WitcheryBookLangProvider.formatId(id)
    override fun entryDescription(): String = customDescription ?: ""
}

/**
 * Build an entry in this category. The provided [configure] lambda receives the [EntrySpec]
 * before it is returned as the entry's provider.
 */
fun CategoryProviderBase.entry(id: String, icon: ItemStackTemplate, configure: EntrySpec.() -> Unit): EntryProvider {
    // configure runs immediately, so every default argument, including page ids and the category
    // id, is resolved here. The pages themselves are built only later, through generatePages.
    val spec = EntrySpec(id, icon, this)
    spec.configure()
    return spec
}

/** Gate this entry behind every given research node being unlocked. */
fun BookEntryModel.gatedBy(vararg refs: ResearchNodeRef): BookEntryModel {
    // Each ref becomes its own unlock condition. With no refs the array is empty and the entry
    // comes back unchanged.
    val models = refs.map { BookResearchNodeUnlockedConditionModel.create().withNode(it.id()) }.toTypedArray()
    return gatedByConditions(*models)
}

/** Gate this entry behind the given mod being loaded. */
fun BookEntryModel.gatedByModLoaded(modId: String): BookEntryModel =
    gatedByConditions(BookModLoadedConditionModel.create().withModId(modId))

/**
 * Combine [conditions] with the entry's existing condition, flattening into an existing AND
 * condition; a single resulting condition is set directly instead of being wrapped.
 */
private fun BookEntryModel.gatedByConditions(vararg conditions: BookConditionModel<*>): BookEntryModel {
    // With nothing to add, the existing condition is left as it is.
    if (conditions.isEmpty()) return this
    val existing = condition
    // An existing AND is flattened by appending to its children, while a single existing condition
    // becomes the first child. For example, an existing AND(a, b) plus c gives AND(a, b, c), and
    // an existing a plus c gives AND(a, c).
    val children: Array<out BookConditionModel<*>> = when (existing) {
        null -> conditions
        is BookAndConditionModel -> existing.children + conditions
        else -> arrayOf<BookConditionModel<*>>(existing) + conditions
    }
    // When only one condition results, for example with no existing condition and one new ref, it
    // is set directly without an AND wrapper.
    return if (children.size == 1) {
        withCondition(children[0])
    } else {
        withCondition(BookAndConditionModel.create().withChildren(*children))
    }
}

/*
 * Declares how witchery recipes are shown, in two registrations that work separately. The recipe
 * display types go into a NeoForge DeferredRegister: each display() call adds a lazy entry, and
 * these entries take effect only once RECIPE_DISPLAYS is attached to the mod event bus. The book
 * page types are plain BookPageType objects, created when this object first loads, and
 * registerPageTypes hands them to Modonomicon. Each page class's type() returns its entry here.
 * That entry is what ties the page's id to the codecs it is read and sent with.
 */
package dev.evveto.witchery.integration.modonomicon

import com.klikli_dev.modonomicon.data.BookPageType
import com.klikli_dev.modonomicon.data.LoaderRegistry
import com.mojang.serialization.MapCodec
import dev.evveto.witchery.Witchery
import dev.evveto.witchery.content.recipe.brazier.BrazierPassiveRecipeDisplay
import dev.evveto.witchery.content.recipe.brazier.BrazierSummoningRecipeDisplay
import dev.evveto.witchery.content.recipe.cauldron.CauldronBrewingRecipeDisplay
import dev.evveto.witchery.content.recipe.cauldron.CauldronCraftingRecipeDisplay
import dev.evveto.witchery.content.recipe.cauldron.CauldronInfusionRecipeDisplay
import dev.evveto.witchery.content.recipe.distillery.DistilleryCraftingRecipeDisplay
import dev.evveto.witchery.content.recipe.oven.OvenCookingRecipeDisplay
import dev.evveto.witchery.content.recipe.ritual.RitualRecipeDisplay
import dev.evveto.witchery.content.recipe.spinning_wheel.SpinningWheelRecipeDisplay
import dev.evveto.witchery.integration.modonomicon.cauldron_brewing.BookCauldronBrewingRecipePage
import dev.evveto.witchery.integration.modonomicon.cauldron_crafting.BookCauldronCraftingRecipePage
import dev.evveto.witchery.integration.modonomicon.cauldron_infusion.BookCauldronInfusionRecipePage
import dev.evveto.witchery.integration.modonomicon.distilling.BookDistillingRecipePage
import dev.evveto.witchery.integration.modonomicon.oven.BookOvenRecipePage
import dev.evveto.witchery.integration.modonomicon.potion_capacity.BookPotionCapacityPage
import dev.evveto.witchery.integration.modonomicon.potion_effect.BookPotionEffectPage
import dev.evveto.witchery.integration.modonomicon.ritual.BookRitualRecipePage
import dev.evveto.witchery.integration.modonomicon.spinning.BookSpinningRecipePage
import dev.evveto.witchery.integration.modonomicon.symbology.BookSymbologyPathPage
import net.minecraft.core.registries.Registries
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.codec.StreamCodec
import net.minecraft.world.item.crafting.display.RecipeDisplay
import net.neoforged.neoforge.registries.DeferredHolder
import net.neoforged.neoforge.registries.DeferredRegister

/**
 * What the guidebook and recipe viewers show witchery recipes with: the recipe display types, each
 * with the codecs its displays are written and sent with; and the guidebook's own page types, under
 * the ids its generated pages carry (data_gen.book.page), registered with Modonomicon at common setup.
 */
object WitcheryPageRendererRegistry {
    /**
     * This writes into the vanilla recipe display registry under the mod's namespace, so an
     * entry's id is the mod id plus the name passed to display().
     */
    val RECIPE_DISPLAYS: DeferredRegister<RecipeDisplay.Type<*>> =
        DeferredRegister.create(Registries.RECIPE_DISPLAY, Witchery.MODID)

    /**
     * Each field is a DeferredHolder. It has a value only after the registry event has run, so
     * anything that reads it earlier gets no display type.
     */
    val CAULDRON_CRAFTING_DISPLAY = display("cauldron_crafting", CauldronCraftingRecipeDisplay.CODEC, CauldronCraftingRecipeDisplay.STREAM_CODEC)
    val CAULDRON_BREWING_DISPLAY = display("cauldron_brewing", CauldronBrewingRecipeDisplay.CODEC, CauldronBrewingRecipeDisplay.STREAM_CODEC)
    val CAULDRON_INFUSION_DISPLAY = display("cauldron_infusion", CauldronInfusionRecipeDisplay.CODEC, CauldronInfusionRecipeDisplay.STREAM_CODEC)
    /**
     * The display ids do not always match the field names or the page ids. For example, this one
     * is "brazier_passive", and the oven display below is "oven_cooking" while its page is
     * "oven_fuming_recipe".
     */
    val BRAZIER_DISPLAY = display("brazier_passive", BrazierPassiveRecipeDisplay.CODEC, BrazierPassiveRecipeDisplay.STREAM_CODEC)
    val BRAZIER_SUMMON_DISPLAY = display("brazier_summoning", BrazierSummoningRecipeDisplay.CODEC, BrazierSummoningRecipeDisplay.STREAM_CODEC)
    val SPINNING_DISPLAY = display("spinning", SpinningWheelRecipeDisplay.CODEC, SpinningWheelRecipeDisplay.STREAM_CODEC)
    val DISTILLERY_DISPLAY = display("distilling", DistilleryCraftingRecipeDisplay.CODEC, DistilleryCraftingRecipeDisplay.STREAM_CODEC)
    val OVEN_DISPLAY = display("oven_cooking", OvenCookingRecipeDisplay.CODEC, OvenCookingRecipeDisplay.STREAM_CODEC)
    val RITUAL_DISPLAY = display("ritual", RitualRecipeDisplay.CODEC, RitualRecipeDisplay.STREAM_CODEC)

    /**
     * These are built right away, not deferred. Modonomicon learns about them only when
     * registerPageTypes runs. The id is the key a page type is looked up by, and the two codecs
     * decode a page of that type from book data and from the network.
     */
    val CAULDRON_RECIPE = BookPageType(Witchery.id("cauldron_recipe"), BookCauldronCraftingRecipePage.CODEC, BookCauldronCraftingRecipePage.STREAM_CODEC)
    val CAULDRON_INFUSION_RECIPE = BookPageType(Witchery.id("cauldron_infusion_recipe"), BookCauldronInfusionRecipePage.CODEC, BookCauldronInfusionRecipePage.STREAM_CODEC)
    val DISTILLING_RECIPE = BookPageType(Witchery.id("distilling_recipe"), BookDistillingRecipePage.CODEC, BookDistillingRecipePage.STREAM_CODEC)
    /**
     * The "oven_fuming_recipe" id is paired with BookOvenRecipePage.
     */
    val OVEN_FUMING_RECIPE = BookPageType(Witchery.id("oven_fuming_recipe"), BookOvenRecipePage.CODEC, BookOvenRecipePage.STREAM_CODEC)
    val POTION_EFFECT = BookPageType(Witchery.id("potion_effect"), BookPotionEffectPage.CODEC, BookPotionEffectPage.STREAM_CODEC)
    val CAULDRON_BREWING_RECIPE = BookPageType(Witchery.id("cauldron_brewing_recipe"), BookCauldronBrewingRecipePage.CODEC, BookCauldronBrewingRecipePage.STREAM_CODEC)
    val RITUAL_RECIPE = BookPageType(Witchery.id("ritual_recipe"), BookRitualRecipePage.CODEC, BookRitualRecipePage.STREAM_CODEC)
    val SPINNING_RECIPE = BookPageType(Witchery.id("spinning_recipe"), BookSpinningRecipePage.CODEC, BookSpinningRecipePage.STREAM_CODEC)
    val SYMBOLOGY_PATH = BookPageType(Witchery.id("symbology_path"), BookSymbologyPathPage.CODEC, BookSymbologyPathPage.STREAM_CODEC)
    /**
     * The "potion_model" id is paired with BookPotionCapacityPage. That class's type() returns
     * this field, so renaming the field leaves the id unchanged.
     */
    val POTION_MODEL = BookPageType(Witchery.id("potion_model"), BookPotionCapacityPage.CODEC, BookPotionCapacityPage.STREAM_CODEC)

    /**
     * This passes the ten page types to Modonomicon one by one, in the listed order. A new page
     * type needs both a field above and an entry in this list. Otherwise its id is never
     * registered with Modonomicon.
     */
    fun registerPageTypes() {
        // LoaderRegistry::registerPageType is used as a method reference, so each BookPageType is
        // passed as it is.
        listOf(CAULDRON_RECIPE, CAULDRON_INFUSION_RECIPE, DISTILLING_RECIPE, OVEN_FUMING_RECIPE, POTION_EFFECT,
            CAULDRON_BREWING_RECIPE, RITUAL_RECIPE, SPINNING_RECIPE, SYMBOLOGY_PATH, POTION_MODEL).forEach(LoaderRegistry::registerPageType)
    }

    /**
     * The type parameter T makes the map codec and the stream codec agree on one display class,
     * and the returned holder keeps that type. The lambda delays building RecipeDisplay.Type until
     * the register asks for the entry.
     */
    private fun <T : RecipeDisplay> display(
        name: String,
        codec: MapCodec<T>,
        streamCodec: StreamCodec<RegistryFriendlyByteBuf, T>,
    ): DeferredHolder<RecipeDisplay.Type<*>, RecipeDisplay.Type<T>> =
        RECIPE_DISPLAYS.register(name) { -> RecipeDisplay.Type(codec, streamCodec) }
}

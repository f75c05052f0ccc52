/*
 * Registers witchery with JEI, which finds the class through the @JeiPlugin annotation. It adds
 * one recipe category, the symbology one, and fills it from the client recipe cache during recipe
 * registration. It stores the live JEI runtime in WitcheryJeiRuntimeHolder while JEI has one and
 * clears it when JEI drops it. The companion holds the recipe type keys. Of these, only SYMBOLOGY
 * is used in this class; the other types are declared here but get no category or recipes from
 * this class.
 */
package dev.evveto.witchery.integration.jei

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.content.recipe.MultipleItemRecipeInput
import dev.evveto.witchery.content.recipe.brazier.BrazierPassiveRecipe
import dev.evveto.witchery.content.recipe.cauldron.CauldronBrewingRecipe
import dev.evveto.witchery.content.recipe.cauldron.CauldronCraftingRecipe
import dev.evveto.witchery.content.recipe.cauldron.CauldronInfusionRecipe
import dev.evveto.witchery.content.recipe.distillery.DistilleryCraftingRecipe
import dev.evveto.witchery.content.recipe.oven.OvenCookingRecipe
import dev.evveto.witchery.content.recipe.spinning_wheel.SpinningWheelRecipe
import dev.evveto.witchery.integration.jei.client.WitcheryClientRecipeCache
import dev.evveto.witchery.integration.jei.client.WitcheryJeiRuntimeHolder
import dev.evveto.witchery.integration.jei.wrapper.RitualJeiRecipe
import dev.evveto.witchery.integration.jei.wrapper.SymbologyJeiRecipe
import mezz.jei.api.IModPlugin
import mezz.jei.api.JeiPlugin
import mezz.jei.api.recipe.types.IRecipeType
import mezz.jei.api.registration.IRecipeCategoryRegistration
import mezz.jei.api.registration.IRecipeRegistration
import mezz.jei.api.runtime.IJeiRuntime
import net.minecraft.resources.Identifier
import net.minecraft.world.item.crafting.Recipe

/**
 * Witchery's JEI plugin: the symbology category, which shows every registered spell's grid path,
 * and the recipe types the synced recipes are added under once JEI runs (WitcheryJeiRuntimeHolder).
 */
@JeiPlugin
class WitcheryJeiPlugin : IModPlugin {
    /**
     * JEI tells plugins apart by this id, so it has to stay the same across releases; Witchery.id
     * puts it under the mod's namespace.
     */
    override fun getPluginUid(): Identifier = Witchery.id("jei_plugin")

    override fun registerCategories(registration: IRecipeCategoryRegistration) {
        // The category gets JEI's helpers so it can build its drawables. It is the only category
        // this plugin adds.
        registration.addRecipeCategories(SymbologyRecipeCategory(registration.jeiHelpers))
    }

    override fun registerRecipes(registration: IRecipeRegistration) {
        // This reads the cache at the moment JEI registers recipes, so only the symbology recipes
        // the cache holds then are shown. An empty cache gives an empty category.
        registration.addRecipes(SYMBOLOGY, WitcheryClientRecipeCache.getSymbologyRecipes())
    }

    /**
     * Between this call and onRuntimeUnavailable, the holder has a runtime that other code can add
     * recipes through.
     */
    override fun onRuntimeAvailable(runtime: IJeiRuntime) = WitcheryJeiRuntimeHolder.set(runtime)

    /**
     * Clearing the holder stops code from using a runtime that JEI has already torn down.
     */
    override fun onRuntimeUnavailable() = WitcheryJeiRuntimeHolder.clear()

    companion object {
        // IRecipeType.create pairs an id with the recipe class. JEI checks added recipes against
        // that class.
        val SYMBOLOGY: IRecipeType<SymbologyJeiRecipe> = IRecipeType.create(Witchery.id("symbology"), SymbologyJeiRecipe::class.java)
        val CAULDRON_BREWING: IRecipeType<CauldronBrewingRecipe> = IRecipeType.create(Witchery.id("cauldron_brewing"), CauldronBrewingRecipe::class.java)
        val CAULDRON_CRAFTING: IRecipeType<CauldronCraftingRecipe> = IRecipeType.create(Witchery.id("cauldron_crafting"), CauldronCraftingRecipe::class.java)
        val CAULDRON_INFUSION: IRecipeType<CauldronInfusionRecipe> = IRecipeType.create(Witchery.id("cauldron_infusion"), CauldronInfusionRecipe::class.java)
        val RITUAL: IRecipeType<RitualJeiRecipe> = IRecipeType.create(Witchery.id("ritual"), RitualJeiRecipe::class.java)
        val BRAZIER_PASSIVE: IRecipeType<BrazierPassiveRecipe> = IRecipeType.create(Witchery.id("brazier_passive"), BrazierPassiveRecipe::class.java)
        // A class literal cannot carry type arguments, so the raw Recipe class is cast to the
        // parameterised type. The cast is unchecked, so at runtime this type accepts any Recipe
        // class, whatever input it takes.
        @Suppress("UNCHECKED_CAST")
        val BRAZIER: IRecipeType<Recipe<MultipleItemRecipeInput>> = IRecipeType.create(Witchery.id("brazier"), Recipe::class.java as Class<Recipe<MultipleItemRecipeInput>>)
        val DISTILLING: IRecipeType<DistilleryCraftingRecipe> = IRecipeType.create(Witchery.id("distilling"), DistilleryCraftingRecipe::class.java)
        val OVEN: IRecipeType<OvenCookingRecipe> = IRecipeType.create(Witchery.id("oven"), OvenCookingRecipe::class.java)
        val SPINNING: IRecipeType<SpinningWheelRecipe> = IRecipeType.create(Witchery.id("spinning"), SpinningWheelRecipe::class.java)
    }
}

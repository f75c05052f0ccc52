/*
 * Keeps the JEI runtime and pushes the cached client recipes into its recipe manager, one JEI
 * category per recipe type. set triggers a refresh when the runtime arrives, and the client sync
 * handler triggers one when a new recipe map arrives. Whichever of the two comes second therefore
 * supplies what the refresh needs. Before then, a refresh either returns early without a runtime
 * or adds empty lists from an empty cache.
 */
package dev.evveto.witchery.integration.jei.client

import dev.evveto.witchery.core.registry.WitcheryRecipeTypes
import dev.evveto.witchery.integration.jei.WitcheryJeiPlugin
import mezz.jei.api.constants.RecipeTypes
import mezz.jei.api.runtime.IJeiRuntime

object WitcheryJeiRuntimeHolder {
    private var runtime: IJeiRuntime? = null

    fun set(runtime: IJeiRuntime) {
        this.runtime = runtime
        // Covers the case where the recipe map was cached before the runtime existed.
        refreshRecipes()
    }

    fun clear() {
        // After this, refreshRecipes does nothing until set is called again.
        this.runtime = null
    }

    fun refreshRecipes() {
        // With no runtime there is nowhere to add recipes, so the call returns silently.
        val r = runtime ?: return

        // Each category gets the list for its matching recipe type, or an empty list when no map
        // is cached.
        r.recipeManager.addRecipes(
            WitcheryJeiPlugin.CAULDRON_BREWING,
            WitcheryClientRecipeCache.getRecipesFor(WitcheryRecipeTypes.CAULDRON_BREWING_RECIPE_TYPE.get())
        )
        r.recipeManager.addRecipes(
            WitcheryJeiPlugin.CAULDRON_CRAFTING,
            WitcheryClientRecipeCache.getRecipesFor(WitcheryRecipeTypes.CAULDRON_RECIPE_TYPE.get())
        )
        // Rituals use the wrapping query so this category receives recipes that carry their
        // identifiers.
        r.recipeManager.addRecipes(
            WitcheryJeiPlugin.RITUAL,
            WitcheryClientRecipeCache.getRitualRecipesFor(WitcheryRecipeTypes.RITUAL_RECIPE_TYPE.get())
        )
        r.recipeManager.addRecipes(
            WitcheryJeiPlugin.BRAZIER_PASSIVE,
            WitcheryClientRecipeCache.getRecipesFor(WitcheryRecipeTypes.BRAZIER_PASSIVE_RECIPE_TYPE.get())
        )
        r.recipeManager.addRecipes(
            WitcheryJeiPlugin.BRAZIER,
            WitcheryClientRecipeCache.getRecipesFor(WitcheryRecipeTypes.BRAZIER_SUMMONING_RECIPE_TYPE.get())
        )
        r.recipeManager.addRecipes(
            WitcheryJeiPlugin.CAULDRON_INFUSION,
            WitcheryClientRecipeCache.getRecipesFor(WitcheryRecipeTypes.CAULDRON_INFUSION_RECIPE_TYPE.get())
        )
        r.recipeManager.addRecipes(
            WitcheryJeiPlugin.DISTILLING,
            WitcheryClientRecipeCache.getRecipesFor(WitcheryRecipeTypes.DISTILLERY_RECIPE_TYPE.get())
        )
        r.recipeManager.addRecipes(
            WitcheryJeiPlugin.OVEN,
            WitcheryClientRecipeCache.getRecipesFor(WitcheryRecipeTypes.OVEN_RECIPE_TYPE.get())
        )
        r.recipeManager.addRecipes(
            WitcheryJeiPlugin.SPINNING,
            WitcheryClientRecipeCache.getRecipesFor(WitcheryRecipeTypes.SPINNING_WHEEL_RECIPE_TYPE.get())
        )
        // Only the four special crafting classes go into JEI's crafting category, not every
        // crafting recipe in the map.
        r.recipeManager.addRecipes(
            RecipeTypes.CRAFTING,
            WitcheryClientRecipeCache.getSpecialCraftingRecipes()
        )
    }
}

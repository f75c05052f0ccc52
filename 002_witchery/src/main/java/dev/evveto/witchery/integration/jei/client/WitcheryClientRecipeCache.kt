/*
 * Holds the latest received recipe map and turns it into lists for JEI, returning empty lists
 * whenever no map is held. A map must be stored with setRecipeMap before any map-based query
 * yields recipes, and clear drops it again. Ritual recipes are wrapped together with their
 * identifiers. Symbology entries come from a registry rather than the map. Crafting recipes are
 * narrowed to four recipe classes.
 */
package dev.evveto.witchery.integration.jei.client

import dev.evveto.witchery.content.recipe.LeonardsUrnCraftingRecipe
import dev.evveto.witchery.content.recipe.PendantCraftingRecipe
import dev.evveto.witchery.content.recipe.PotionDataComponentTransferRecipe
import dev.evveto.witchery.content.recipe.TaglockBindingRecipe
import dev.evveto.witchery.content.recipe.ritual.RitualRecipe
import dev.evveto.witchery.core.registry.WitcheryRecipeTypes
import dev.evveto.witchery.core.registry.WitcherySymbologies
import dev.evveto.witchery.integration.jei.wrapper.RitualJeiRecipe
import dev.evveto.witchery.integration.jei.wrapper.SymbologyJeiRecipe
import net.minecraft.world.item.crafting.CraftingRecipe
import net.minecraft.world.item.crafting.Recipe
import net.minecraft.world.item.crafting.RecipeHolder
import net.minecraft.world.item.crafting.RecipeInput
import net.minecraft.world.item.crafting.RecipeMap
import net.minecraft.world.item.crafting.RecipeType

/**
 * Client-side cache for the [RecipeMap] synced from the server.
 */
object WitcheryClientRecipeCache {
    private var recipeMap: RecipeMap? = null

    /**
     * Replaces any earlier map outright; nothing is merged with the previous one.
     */
    fun setRecipeMap(map: RecipeMap) {
        this.recipeMap = map
    }

    fun clear() {
        this.recipeMap = null
    }

    /**
     * Unwraps each holder to its recipe value, so recipe identifiers are not in the result.
     */
    fun <I : RecipeInput, T : Recipe<I>> getRecipesFor(type: RecipeType<T>): List<T> {
        return recipeMap?.byType(type)?.map { it.value() } ?: emptyList()
    }

    /**
     * Builds one RitualJeiRecipe per holder so the identifier stays paired with its recipe.
     */
    fun getRitualRecipesFor(type: RecipeType<RitualRecipe>): List<RitualJeiRecipe> {
        return recipeMap?.byType(type)?.map { RitualJeiRecipe(it.id().identifier(), it.value()) } ?: emptyList()
    }

    /**
     * Same result as getRitualRecipesFor, but it always reads the registered ritual recipe type.
     */
    fun getRitualRecipes(): List<RitualJeiRecipe> {
        return recipeMap?.byType(WitcheryRecipeTypes.RITUAL_RECIPE_TYPE.get())?.map { holder ->
            RitualJeiRecipe(holder.id().identifier(), holder.value())
        } ?: emptyList()
    }

    /**
     * Reads the symbology registry directly, so it can return entries even while no recipe map is
     * stored.
     */
    fun getSymbologyRecipes(): List<SymbologyJeiRecipe> {
        return WitcherySymbologies.SYMBOLOGY_REGISTRY.entrySet().map { SymbologyJeiRecipe(it.value) }
    }

    /**
     * Returns only Witchery's special crafting recipes for JEI.
     */
    fun getSpecialCraftingRecipes(): List<RecipeHolder<CraftingRecipe>> {
        // A holder is kept when its recipe is an instance of any of the four classes; subclasses
        // of them match too.
        return recipeMap?.byType(RecipeType.CRAFTING)?.filter { holder ->
            holder.value() is TaglockBindingRecipe
                    || holder.value() is PotionDataComponentTransferRecipe
                    || holder.value() is PendantCraftingRecipe
                    || holder.value() is LeonardsUrnCraftingRecipe
        }?.toList() ?: emptyList()
    }
}

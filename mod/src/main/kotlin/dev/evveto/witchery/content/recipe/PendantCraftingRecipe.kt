/*
 * A shapeless crafting recipe that only names its own serializer; matching, assembling and both
 * codecs are WitcheryShapelessRecipe's, so the pendant comes out with whatever components the
 * recipe's result lists.
 */
package dev.evveto.witchery.content.recipe

import dev.evveto.witchery.core.registry.WitcheryRecipeSerializers
import net.minecraft.world.item.ItemStackTemplate
import net.minecraft.world.item.crafting.CraftingRecipe
import net.minecraft.world.item.crafting.Ingredient
import net.minecraft.world.item.crafting.Recipe
import net.minecraft.world.item.crafting.RecipeSerializer

/** A pendant made in the crafting grid; whether it is empowered is among the result's components. */
class PendantCraftingRecipe(
    commonInfo: Recipe.CommonInfo,
    bookInfo: CraftingRecipe.CraftingBookInfo,
    ingredients: List<Ingredient>,
    result: ItemStackTemplate,
) : WitcheryShapelessRecipe(commonInfo, bookInfo, ingredients, result) {
    override fun getSerializer(): RecipeSerializer<PendantCraftingRecipe> = WitcheryRecipeSerializers.PENDANT_RECIPE_SERIALIZER.get()

    companion object {
        // The shared helper is fed this constructor, so both file and network decoding produce
        // this subclass.
        val SERIALIZER: RecipeSerializer<PendantCraftingRecipe> = serializer(::PendantCraftingRecipe)
    }
}

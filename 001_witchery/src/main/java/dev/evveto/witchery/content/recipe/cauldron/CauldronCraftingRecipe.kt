/*
 * Defines a cauldron recipe that matches a set of item stacks by item type and yields one or more
 * output stacks, carrying an altar power value that appears only in the display and the codecs.
 * matches and assemble form the crafting path. display and placementInfo supply the recipe book.
 * The companion codecs read the recipe from data and send it over the network.
 */
package dev.evveto.witchery.content.recipe.cauldron

import com.mojang.serialization.Codec
import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder
import dev.evveto.witchery.content.recipe.ItemStackWithColor
import dev.evveto.witchery.content.recipe.MultipleItemRecipeInput
import dev.evveto.witchery.core.registry.WitcheryRecipeSerializers
import dev.evveto.witchery.core.registry.WitcheryRecipeTypes
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.codec.ByteBufCodecs
import net.minecraft.network.codec.StreamCodec
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.ItemStackTemplate
import net.minecraft.world.item.crafting.Ingredient
import net.minecraft.world.item.crafting.PlacementInfo
import net.minecraft.world.item.crafting.Recipe
import net.minecraft.world.item.crafting.RecipeBookCategories
import net.minecraft.world.item.crafting.RecipeBookCategory
import net.minecraft.world.item.crafting.RecipeSerializer
import net.minecraft.world.item.crafting.RecipeType
import net.minecraft.world.item.crafting.display.RecipeDisplay
import net.minecraft.world.level.Level

class CauldronCraftingRecipe(val inputs: List<ItemStackWithColor>, val outputs: List<ItemStackTemplate>, val altarPower: Int) :
    Recipe<MultipleItemRecipeInput> {

    /**
     * Creates a new stack from every output template on each call, while assemble yields only the
     * first.
     */
    fun getOutputItems(): List<ItemStack> {
        return outputs.map { it.create() }
    }

    override fun matches(input: MultipleItemRecipeInput, level: Level): Boolean {
        // Empty slots are dropped so the size check counts only occupied slots; for example, three
        // slots holding two items pass against a two-input recipe.
        val filteredInputList = input.list.filterNot { it.isEmpty }

        // The number of non-empty input stacks must equal the number of recipe inputs

        if (filteredInputList.size != inputs.size) {
            return false
        }

        // Only the item type is compared through isSameItem, so stack counts and components on
        // either side are ignored.
        return filteredInputList.all { itemStack ->
            inputs.any { ItemStack.isSameItem(itemStack, it.template) }
        }
    }

    override fun display(): List<RecipeDisplay> {
        return listOf<RecipeDisplay>(CauldronCraftingRecipeDisplay(inputs, outputs, altarPower))
    }

    override fun assemble(input: MultipleItemRecipeInput): ItemStack {
        // With an empty outputs list the result is ItemStack.EMPTY rather than an exception.
        return outputs.firstOrNull()?.create() ?: ItemStack.EMPTY
    }

    override fun showNotification(): Boolean {
        return false
    }

    override fun group(): String {
        return ""
    }

    override fun placementInfo(): PlacementInfo {
        // Builds one ingredient per recipe input from the template's item alone, dropping any
        // other template data.
        return PlacementInfo.create(this.inputs.map {  Ingredient.of(it.template.item().value()) })
    }

    override fun recipeBookCategory(): RecipeBookCategory {
        return RecipeBookCategories.FURNACE_MISC
    }

    companion object {
        /**
         * altar_power may be left out of recipe data and then defaults to 0, while inputs and
         * outputs are required fields.
         */
        val MAP_CODEC: MapCodec<CauldronCraftingRecipe> = RecordCodecBuilder.mapCodec { instance ->
            instance.group(
                ItemStackWithColor.INGREDIENT_WITH_COLOR_CODEC.listOf().fieldOf("inputs")
                    .forGetter(CauldronCraftingRecipe::inputs),
                ItemStackTemplate.CODEC.listOf().fieldOf("outputs")
                    .forGetter(CauldronCraftingRecipe::outputs),
                Codec.INT.optionalFieldOf("altar_power", 0)
                    .forGetter(CauldronCraftingRecipe::altarPower)
            ).apply(instance, ::CauldronCraftingRecipe)
        }

        /**
         * Wraps the map codec for network sync with registry access, so item references in the
         * templates can be encoded and decoded.
         */
        val STREAM_CODEC: StreamCodec<RegistryFriendlyByteBuf, CauldronCraftingRecipe> = ByteBufCodecs.fromCodecWithRegistries(MAP_CODEC.codec())
        val SERIALIZER: RecipeSerializer<CauldronCraftingRecipe> = RecipeSerializer<CauldronCraftingRecipe>(MAP_CODEC, STREAM_CODEC)
    }

    override fun getSerializer(): RecipeSerializer<CauldronCraftingRecipe> {
        return WitcheryRecipeSerializers.CAULDRON_RECIPE_SERIALIZER.get()
    }

    override fun getType(): RecipeType<CauldronCraftingRecipe> {
        return WitcheryRecipeTypes.CAULDRON_RECIPE_TYPE.get()
    }
}

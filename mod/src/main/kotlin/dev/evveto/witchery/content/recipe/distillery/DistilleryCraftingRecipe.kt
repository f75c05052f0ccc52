/*
 * Holds a distillery recipe's ingredient list and outputs, plus the altar power, cooking time and
 * jar count that go, with them, to its display. matches pairs every ingredient with a distinct
 * non-empty stack, and assemble makes only the first output. MAP_CODEC reads recipe files and,
 * through STREAM_CODEC, also syncs recipes over the network.
 */
package dev.evveto.witchery.content.recipe.distillery

import com.mojang.serialization.Codec
import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder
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

/**
 * A distillery recipe: the ingredients, in any order, give the outputs, using the altar power,
 * cooking time and number of jars it names.
 */
class DistilleryCraftingRecipe(
    val inputs: List<Ingredient>,
    val outputs: List<ItemStackTemplate>,
    val altarPower: Int,
    val cookingTime: Int,
    val jarConsumption: Int,
) : Recipe<MultipleItemRecipeInput> {

    /** Each ingredient takes one of the non-empty stacks, and none is left over. */
    override fun matches(input: MultipleItemRecipeInput, level: Level): Boolean {
        // A mutable copy without the empty slots, so matched stacks can be struck off without
        // touching the input.
        val stacks = input.list.filterNot { it.isEmpty }.toMutableList()
        // With inputs [A, B] and slots [A, empty, B], the stacks are [A, B]: A takes A, B takes B,
        // and the result is true. Slots [A, A] fail because B finds no stack, and the size check
        // rules out spare stacks.
        return stacks.size == inputs.size && inputs.all { ingredient -> stacks.firstOrNull(ingredient::test)?.let(stacks::remove) == true }
    }

    /** The first output; a recipe with none gives an empty stack. */
    override fun assemble(input: MultipleItemRecipeInput): ItemStack = outputs.firstOrNull()?.create() ?: ItemStack.EMPTY

    /**
     * All five fields go to the single display, including any outputs after the first.
     */
    override fun display(): List<RecipeDisplay> =
        listOf(DistilleryCraftingRecipeDisplay(inputs, outputs, altarPower, cookingTime, jarConsumption))

    override fun showNotification(): Boolean = false

    override fun group(): String = ""

    /**
     * The ingredients, in recipe order, form the placement info.
     */
    override fun placementInfo(): PlacementInfo = PlacementInfo.create(inputs)

    /**
     * Files the recipe under the vanilla furnace misc book category.
     */
    override fun recipeBookCategory(): RecipeBookCategory = RecipeBookCategories.FURNACE_MISC

    /**
     * Returns the registered serializer entry rather than the SERIALIZER field below.
     */
    override fun getSerializer(): RecipeSerializer<DistilleryCraftingRecipe> = WitcheryRecipeSerializers.DISTILLERY_RECIPE_SERIALIZER.get()

    override fun getType(): RecipeType<DistilleryCraftingRecipe> = WitcheryRecipeTypes.DISTILLERY_RECIPE_TYPE.get()

    /**
     * Only inputs and outputs must be present; an empty outputs list still decodes, and assemble
     * then gives an empty stack.
     */
    companion object {
        /** The display's fields: altar_power defaults to 0, cooking_time to 200, jar_consumption to 1. */
        val MAP_CODEC: MapCodec<DistilleryCraftingRecipe> = RecordCodecBuilder.mapCodec { instance ->
            instance.group(
                Ingredient.CODEC.listOf().fieldOf("inputs").forGetter(DistilleryCraftingRecipe::inputs),
                ItemStackTemplate.CODEC.listOf().fieldOf("outputs").forGetter(DistilleryCraftingRecipe::outputs),
                Codec.INT.optionalFieldOf("altar_power", 0).forGetter(DistilleryCraftingRecipe::altarPower),
                Codec.INT.optionalFieldOf("cooking_time", 200).forGetter(DistilleryCraftingRecipe::cookingTime),
                Codec.INT.optionalFieldOf("jar_consumption", 1).forGetter(DistilleryCraftingRecipe::jarConsumption)
            ).apply(instance, ::DistilleryCraftingRecipe)
        }

        // Reuses MAP_CODEC with registry access, so packets carry the same fields and defaults as
        // the recipe file.
        val STREAM_CODEC: StreamCodec<RegistryFriendlyByteBuf, DistilleryCraftingRecipe> =
            ByteBufCodecs.fromCodecWithRegistries(MAP_CODEC.codec())

        val SERIALIZER: RecipeSerializer<DistilleryCraftingRecipe> = RecipeSerializer(MAP_CODEC, STREAM_CODEC)
    }
}

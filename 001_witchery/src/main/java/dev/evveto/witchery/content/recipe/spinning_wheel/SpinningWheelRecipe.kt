/*
 * A spinning wheel recipe matches a set of non-empty input stacks against its item templates in
 * any order and produces one output item. The map codec reads the inputs and output from data, and
 * the stream codec reuses it for network sync. The serializer built from both lives in the
 * companion, while getSerializer and getType return the registered instances. Altar power and
 * cooking time only reach the display; matching and assembly never read them.
 */
package dev.evveto.witchery.content.recipe.spinning_wheel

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

class SpinningWheelRecipe(
    val inputItems: List<ItemStackTemplate>,
    val outputItem: ItemStackTemplate,
    val altarPower: Int,
    val cookingTime: Int,
) : Recipe<MultipleItemRecipeInput> {

    companion object {
        /**
         * A missing altar_power reads as 0 and a missing cooking_time as 200; the field order here
         * must match the constructor's parameter order.
         */
        val MAP_CODEC: MapCodec<SpinningWheelRecipe> = RecordCodecBuilder.mapCodec { instance ->
            instance.group(
                ItemStackTemplate.CODEC.listOf().fieldOf("input_items").forGetter(SpinningWheelRecipe::inputItems),
                ItemStackTemplate.CODEC.fieldOf("output_item").forGetter(SpinningWheelRecipe::outputItem),
                Codec.INT.optionalFieldOf("altar_power", 0).forGetter(SpinningWheelRecipe::altarPower),
                Codec.INT.optionalFieldOf("cooking_time", 200).forGetter(SpinningWheelRecipe::cookingTime)
            ).apply(instance) { inputItems, outputItem, altarPower, cookingTime ->
                SpinningWheelRecipe(inputItems, outputItem, altarPower, cookingTime)
            }
        }

        /**
         * The network form is derived from the data codec, so both always encode the same fields.
         */
        val STREAM_CODEC: StreamCodec<RegistryFriendlyByteBuf, SpinningWheelRecipe> =
            ByteBufCodecs.fromCodecWithRegistries(MAP_CODEC.codec())

        val SERIALIZER: RecipeSerializer<SpinningWheelRecipe> = RecipeSerializer(MAP_CODEC, STREAM_CODEC)
    }

    override fun matches(input: MultipleItemRecipeInput, level: Level): Boolean {
        // Empty slots are dropped so gaps don't count, e.g. slots [wool, empty, wool] give two
        // stacks for a two-template recipe.
        val filteredInputList = input.list.filter { !it.isEmpty }

        // Equal counts plus one distinct template consumed per stack means every template gets
        // used exactly once.
        if (filteredInputList.size != inputItems.size) {
            return false
        }

        // Order-independent: every non-empty input stack must match a distinct recipe ingredient
        val remaining = inputItems.toMutableList()
        return filteredInputList.all { itemStack ->
            val index = remaining.indexOfFirst { ItemStack.isSameItem(itemStack, it) }
            // Removing the hit stops one template matching two stacks: templates [string, string]
            // against [string, wool] fail at wool.
            if (index >= 0) remaining.removeAt(index)
            index >= 0
        }
    }

    override fun display(): List<RecipeDisplay> {
        return listOf(SpinningWheelRecipeDisplay(inputItems, outputItem, altarPower, cookingTime))
    }

    override fun assemble(input: MultipleItemRecipeInput): ItemStack {
        // The input is ignored; each call builds a fresh stack from the template.
        return outputItem.create()
    }

    override fun showNotification(): Boolean {
        return false
    }

    override fun group(): String {
        return ""
    }

    override fun placementInfo(): PlacementInfo {
        // Each ingredient keeps only the template's item, not its count or components.
        return PlacementInfo.create(inputItems.map { Ingredient.of(it.item().value()) })
    }

    override fun recipeBookCategory(): RecipeBookCategory {
        return RecipeBookCategories.FURNACE_MISC
    }

    override fun getSerializer(): RecipeSerializer<SpinningWheelRecipe> {
        return WitcheryRecipeSerializers.SPINNING_WHEEL_RECIPE_SERIALIZER.get()
    }

    override fun getType(): RecipeType<SpinningWheelRecipe> {
        return WitcheryRecipeTypes.SPINNING_WHEEL_RECIPE_TYPE.get()
    }
}

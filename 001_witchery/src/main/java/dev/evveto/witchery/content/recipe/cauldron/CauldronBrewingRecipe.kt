/*
 * Matches a cauldron's non-empty input stacks against colored ingredient entries by item alone,
 * then creates a fresh stack from its output template. Altar power and the dimension key set are
 * passed to the recipe display but are not checked in matching. The companion codecs read the four
 * fields from data and send them over the network.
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

class CauldronBrewingRecipe(
    val inputs: List<ItemStackWithColor>,
    val outputs: ItemStackTemplate,
    val altarPower: Int,
    val dimensionKey: Set<String>
) : Recipe<MultipleItemRecipeInput> {

    override fun matches(input: MultipleItemRecipeInput, level: Level): Boolean {

        // Empty stacks are dropped first, so the number of non-empty stacks must equal the number
        // of entries; two entries with three non-empty stacks fail here at once.
        val filteredInputList = input.list.filter { !it.isEmpty }
        if (filteredInputList.size != inputs.size) {
            return false
        }

        // Each stack needs only to share its item with some entry, so count and components are
        // ignored. Entries are not paired one to one, so stacks A and A match entries A and B.
        return filteredInputList.all { itemStack ->
            inputs.any {
                ItemStack.isSameItem(itemStack, it.template)
            }
        }

    }

    override fun display(): List<RecipeDisplay> {
        return listOf(
            CauldronBrewingRecipeDisplay(inputs, outputs, altarPower, dimensionKey)
        )
    }

    override fun assemble(input: MultipleItemRecipeInput): ItemStack {
        // The input is ignored, and each call builds a new stack from the template.
        return outputs.create()
    }

    override fun showNotification(): Boolean {
        return false
    }

    override fun group(): String {
        return ""
    }

    override fun getType(): RecipeType<CauldronBrewingRecipe> {
        return WitcheryRecipeTypes.CAULDRON_BREWING_RECIPE_TYPE.get()
    }

    override fun getSerializer(): RecipeSerializer<CauldronBrewingRecipe> {
        return WitcheryRecipeSerializers.CAULDRON_BREWING_RECIPE_SERIALIZER.get()
    }

    override fun placementInfo(): PlacementInfo {
        // Each entry becomes one ingredient built from its template's item alone, so color and
        // components play no part in placement.
        return PlacementInfo.create(inputs.map {
            Ingredient.of(it.template.item().value())
        })
    }

    override fun recipeBookCategory(): RecipeBookCategory {
        return RecipeBookCategories.FURNACE_MISC
    }


    companion object {
        /**
         * A missing altar_power reads as 0, and dimensionKey is required. Its list becomes a set
         * on read, so duplicate keys collapse and their order is lost.
         */
        val MAP_CODEC: MapCodec<CauldronBrewingRecipe> = RecordCodecBuilder.mapCodec {
            i -> i.group(
                ItemStackWithColor.INGREDIENT_WITH_COLOR_CODEC.listOf().fieldOf("inputs")
                    .forGetter(CauldronBrewingRecipe::inputs),
                ItemStackTemplate.CODEC.fieldOf("outputs")
                    .forGetter(CauldronBrewingRecipe::outputs),
                Codec.INT.optionalFieldOf("altar_power", 0).forGetter(CauldronBrewingRecipe::altarPower),
                Codec.STRING.listOf().fieldOf("dimensionKey")
                    .xmap(List<String>::toSet, Set<String>::toList)
                    .forGetter(CauldronBrewingRecipe::dimensionKey)
            ).apply(i, ::CauldronBrewingRecipe)
        }
        /**
         * The network form reuses the map codec with registry access rather than a separate byte
         * layout.
         */
        val STREAM_CODEC: StreamCodec<RegistryFriendlyByteBuf, CauldronBrewingRecipe> =
            ByteBufCodecs.fromCodecWithRegistries(MAP_CODEC.codec())

        val SERIALIZER: RecipeSerializer<CauldronBrewingRecipe> =
            RecipeSerializer(MAP_CODEC, STREAM_CODEC)

    }
}

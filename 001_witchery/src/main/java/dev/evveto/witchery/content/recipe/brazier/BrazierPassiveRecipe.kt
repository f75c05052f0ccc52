/*
 * Links a brazier passive to a list of input item templates and an altar power value, and matches
 * a multi-item input against those templates. MAP_CODEC reads the fields "ritual", "inputItems"
 * and "altarPower"; STREAM_CODEC reuses it for network transfer, and SERIALIZER pairs the two.
 * Crafting yields no item, so assemble returns an empty stack, while display and placementInfo
 * expose the templates.
 */
package dev.evveto.witchery.content.recipe.brazier

import com.mojang.serialization.Codec
import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder
import dev.evveto.witchery.content.recipe.MultipleItemRecipeInput
import dev.evveto.witchery.core.api.BrazierPassive
import dev.evveto.witchery.core.registry.WitcheryBrazierRegistry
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
 * Recipe for Brazier passive effects
 */
class BrazierPassiveRecipe(
    val passive: BrazierPassive,
    val inputItems: List<ItemStackTemplate>,
    val altarPower: Int,
) : Recipe<MultipleItemRecipeInput> {

    companion object {
        /**
         * The fields in group must stay in constructor order, because apply passes them
         * positionally to ::BrazierPassiveRecipe; note that the key "ritual" fills the passive
         * property.
         */
        val MAP_CODEC: MapCodec<BrazierPassiveRecipe> = RecordCodecBuilder.mapCodec { inst ->
            inst.group(
                WitcheryBrazierRegistry.CODEC.fieldOf("ritual").forGetter { it.passive },
                ItemStackTemplate.CODEC.listOf()
                    .fieldOf("inputItems").forGetter { it.inputItems },
                Codec.INT.fieldOf("altarPower").forGetter { it.altarPower },
            ).apply(inst, ::BrazierPassiveRecipe)
        }

        /**
         * The network form comes from the same map codec, so the JSON and wire formats cannot
         * drift apart; it is decoded with registry access.
         */
        val STREAM_CODEC: StreamCodec<RegistryFriendlyByteBuf, BrazierPassiveRecipe> =
            ByteBufCodecs.fromCodecWithRegistries(MAP_CODEC.codec())

        val SERIALIZER: RecipeSerializer<BrazierPassiveRecipe> = RecipeSerializer(MAP_CODEC, STREAM_CODEC)
    }

    /**
     * Lazily built cache, null until the first placementInfo() call.
     */
    private var placementInfo: PlacementInfo? = null

    override fun matches(input: MultipleItemRecipeInput, level: Level): Boolean {
        // Empty slots are dropped, so the size check counts only occupied slots.
        val filteredInputList = input.list.filter { !it.isEmpty }

        if (filteredInputList.size != inputItems.size) {
            return false
        }

        // Matching checks the item only and is not one-to-one: with templates [A, B], the input
        // [A, A] passes because both stacks match A. Stack counts and components are ignored.
        return filteredInputList.all { ingredient ->
            inputItems.any { ItemStack.isSameItem(ingredient, it) }
        }
    }

    override fun display(): List<RecipeDisplay> =
        listOf(
            BrazierPassiveRecipeDisplay(
                passive,
                inputItems,
                altarPower
            )
        )

    /**
     * Produces no item for any input.
     */
    override fun assemble(input: MultipleItemRecipeInput): ItemStack = ItemStack.EMPTY

    override fun showNotification(): Boolean = false

    override fun group(): String = ""

    override fun placementInfo(): PlacementInfo {
        if (placementInfo == null) {
            // Builds one Ingredient per template from its item alone.
            placementInfo = PlacementInfo.create(inputItems.map { template ->
                Ingredient.of(template.item().value())
            })
        }

        return placementInfo!!
    }

    override fun recipeBookCategory(): RecipeBookCategory = RecipeBookCategories.FURNACE_MISC

    override fun getSerializer(): RecipeSerializer<BrazierPassiveRecipe> =
        WitcheryRecipeSerializers.BRAZIER_PASSIVE_RECIPE_SERIALIZER.get()

    override fun getType(): RecipeType<BrazierPassiveRecipe> =
        WitcheryRecipeTypes.BRAZIER_PASSIVE_RECIPE_TYPE.get()
}

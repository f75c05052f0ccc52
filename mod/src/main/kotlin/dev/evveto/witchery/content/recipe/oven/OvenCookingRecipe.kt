/*
 * Defines an oven recipe that matches a single input stack against one ingredient and produces the
 * result stack. The extra ingredient, extra output, its chance, experience and cooking time are
 * carried as data. matches and assemble read only the ingredient and result, while display() hands
 * every field to the recipe display. The companion builds a map codec from the data fields and
 * reuses it for network transfer, then pairs the two into a serializer. getSerializer and getType
 * return values from registry holders rather than the companion's SERIALIZER.
 */
package dev.evveto.witchery.content.recipe.oven

import com.mojang.serialization.Codec
import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder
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
import net.minecraft.world.item.crafting.SingleRecipeInput
import net.minecraft.world.item.crafting.display.RecipeDisplay
import net.minecraft.world.level.Level

/**
 * A witches' oven recipe: the ingredient cooks into the result; the extra ingredient, when there,
 * catches the extra output at its chance.
 */
class OvenCookingRecipe(
    val ingredient: Ingredient,
    val extraIngredient: ItemStackTemplate,
    val result: ItemStackTemplate,
    val extraOutput: ItemStackTemplate,
    val extraOutputChance: Float,
    val experience: Float,
    val cookingTime: Int,
) : Recipe<SingleRecipeInput> {

    /**
     * Only the main ingredient is tested against the input item; extraIngredient plays no part in
     * matching.
     */
    override fun matches(input: SingleRecipeInput, level: Level): Boolean = ingredient.test(input.item())

    /**
     * Builds a new stack from the result template on each call; extraOutput and extraOutputChance
     * are not applied here.
     */
    override fun assemble(input: SingleRecipeInput): ItemStack = result.create()

    /**
     * Hands every field, in constructor order, to the display, which is where the extra
     * ingredient, extra output and timing values reach the recipe book.
     */
    override fun display(): List<RecipeDisplay> =
        listOf(OvenCookingRecipeDisplay(ingredient, extraIngredient, result, extraOutput, extraOutputChance, experience, cookingTime))

    override fun showNotification(): Boolean = false

    override fun group(): String = ""

    /**
     * Placement is built from the main ingredient alone.
     */
    override fun placementInfo(): PlacementInfo = PlacementInfo.create(listOf(ingredient))

    override fun recipeBookCategory(): RecipeBookCategory = RecipeBookCategories.FURNACE_MISC

    /**
     * Returns the value of the registered holder, so this serializer must already be registered
     * when it is called.
     */
    override fun getSerializer(): RecipeSerializer<OvenCookingRecipe> = WitcheryRecipeSerializers.OVEN_RECIPE_SERIALIZER.get()

    override fun getType(): RecipeType<OvenCookingRecipe> = WitcheryRecipeTypes.OVEN_RECIPE_TYPE.get()

    companion object {
        /** The display's fields: extra_output_chance and experience default to 0, cooking_time to 200. */
        val MAP_CODEC: MapCodec<OvenCookingRecipe> = RecordCodecBuilder.mapCodec { instance ->
            instance.group(
                Ingredient.CODEC.fieldOf("ingredient").forGetter(OvenCookingRecipe::ingredient),
                ItemStackTemplate.CODEC.fieldOf("extra_ingredient").forGetter(OvenCookingRecipe::extraIngredient),
                ItemStackTemplate.CODEC.fieldOf("result").forGetter(OvenCookingRecipe::result),
                ItemStackTemplate.CODEC.fieldOf("extra_output").forGetter(OvenCookingRecipe::extraOutput),
                Codec.FLOAT.optionalFieldOf("extra_output_chance", 0.0f).forGetter(OvenCookingRecipe::extraOutputChance),
                Codec.FLOAT.optionalFieldOf("experience", 0.0f).forGetter(OvenCookingRecipe::experience),
                Codec.INT.optionalFieldOf("cooking_time", 200).forGetter(OvenCookingRecipe::cookingTime)
            ).apply(instance, ::OvenCookingRecipe)
        }

        // Reuses the map codec with registry access, so the network form has the same fields and
        // defaults as the data form.
        val STREAM_CODEC: StreamCodec<RegistryFriendlyByteBuf, OvenCookingRecipe> =
            ByteBufCodecs.fromCodecWithRegistries(MAP_CODEC.codec())

        val SERIALIZER: RecipeSerializer<OvenCookingRecipe> = RecipeSerializer(MAP_CODEC, STREAM_CODEC)
    }
}

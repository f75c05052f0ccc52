/*
 * Describes one witch's oven cooking recipe for display. It holds the input ingredient, an extra
 * ingredient, the result, a byproduct with its chance, the experience and the cooking time. It
 * reports its display type, its result slot and the oven that makes it. The companion defines two
 * codecs: a map codec for data files and a stream codec for network sync, both built from the same
 * seven fields.
 */
package dev.evveto.witchery.content.recipe.oven

import com.mojang.serialization.Codec
import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder
import dev.evveto.witchery.core.registry.WitcheryItems
import dev.evveto.witchery.integration.modonomicon.WitcheryPageRendererRegistry
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.codec.ByteBufCodecs
import net.minecraft.network.codec.StreamCodec
import net.minecraft.world.item.ItemStackTemplate
import net.minecraft.world.item.crafting.Ingredient
import net.minecraft.world.item.crafting.display.RecipeDisplay
import net.minecraft.world.item.crafting.display.SlotDisplay

data class OvenCookingRecipeDisplay(
    val ingredient: Ingredient,
    val extraIngredient: ItemStackTemplate,
    val result: ItemStackTemplate,
    val extraOutput: ItemStackTemplate,
    val extraOutputChance: Float,
    val experience: Float,
    val cookingTime: Int
) : RecipeDisplay {
    override fun type(): RecipeDisplay.Type<out RecipeDisplay> {
        return WitcheryPageRendererRegistry.OVEN_DISPLAY.get()
    }

    /**
     * The result is shown as its full stack template, so it keeps the template's count and
     * components.
     */
    override fun result(): SlotDisplay {
        return SlotDisplay.ItemStackSlotDisplay(result)
    }

    override fun craftingStation(): SlotDisplay {
        // The station slot shows the iron witches' oven as a plain item, so no count or components
        // are shown.
        return SlotDisplay.ItemSlotDisplay(WitcheryItems.IRON_WITCHES_OVEN.get())
    }

    companion object {
        /**
         * The ingredient and the three templates are required, so a missing key fails decoding. An
         * absent extra_output_chance or experience decodes as 0.0, and an absent cooking_time
         * decodes as 200. The fields in the group are passed to the constructor by position, so
         * their order must match its parameters.
         */
        val CODEC: MapCodec<OvenCookingRecipeDisplay> =
            RecordCodecBuilder.mapCodec { it.group(
                Ingredient.CODEC.fieldOf("ingredient").forGetter(OvenCookingRecipeDisplay::ingredient),
                ItemStackTemplate.CODEC.fieldOf("extra_ingredient").forGetter(OvenCookingRecipeDisplay::extraIngredient),
                ItemStackTemplate.CODEC.fieldOf("result").forGetter(OvenCookingRecipeDisplay::result),
                ItemStackTemplate.CODEC.fieldOf("extra_output").forGetter(OvenCookingRecipeDisplay::extraOutput),
                Codec.FLOAT.optionalFieldOf("extra_output_chance", 0.0f).forGetter(OvenCookingRecipeDisplay::extraOutputChance),
                Codec.FLOAT.optionalFieldOf("experience", 0.0f).forGetter(OvenCookingRecipeDisplay::experience),
                Codec.INT.optionalFieldOf("cooking_time", 200).forGetter(OvenCookingRecipeDisplay::cookingTime)
            ).apply(
                it,
                ::OvenCookingRecipeDisplay
            ) }

        /**
         * Unlike CODEC, this codec always writes all seven values, with no defaults. Reader and
         * writer use this same order.
         */
        val STREAM_CODEC: StreamCodec<RegistryFriendlyByteBuf, OvenCookingRecipeDisplay> =
            StreamCodec.composite(
            Ingredient.CONTENTS_STREAM_CODEC, OvenCookingRecipeDisplay::ingredient,
            ItemStackTemplate.STREAM_CODEC, OvenCookingRecipeDisplay::extraIngredient,
            ItemStackTemplate.STREAM_CODEC, OvenCookingRecipeDisplay::result,
            ItemStackTemplate.STREAM_CODEC, OvenCookingRecipeDisplay::extraOutput,
            ByteBufCodecs.FLOAT, OvenCookingRecipeDisplay::extraOutputChance,
            ByteBufCodecs.FLOAT, OvenCookingRecipeDisplay::experience,
            ByteBufCodecs.INT, OvenCookingRecipeDisplay::cookingTime,
            ::OvenCookingRecipeDisplay
        )
    }
}

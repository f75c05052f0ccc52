/*
 * Describes a cauldron infusion recipe and its two codecs. matches needs exactly two stacks, the
 * brew in slot 0 and the dipped item in slot 1; assemble then either creates the output item or
 * returns an enchanted copy of slot 1. display hands the same fields to
 * CauldronInfusionRecipeDisplay. The constructor rejects any recipe that sets both results or
 * neither.
 */
package dev.evveto.witchery.content.recipe.cauldron

import com.mojang.serialization.Codec
import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder
import dev.evveto.witchery.content.recipe.MultipleItemRecipeInput
import dev.evveto.witchery.core.registry.WitcheryRecipeSerializers
import dev.evveto.witchery.core.registry.WitcheryRecipeTypes
import net.minecraft.core.Holder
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
import net.minecraft.world.item.enchantment.Enchantment
import net.minecraft.world.level.Level
import java.util.Optional

/**
 * An item dipped into a finished brew: it turns into the output item, or takes the enchantment at
 * its level (exactly one of the two is set, as in its display). The input holds the brew in slot 0
 * and the dipped item in slot 1.
 */
class CauldronInfusionRecipe(
    val brewInput: ItemStackTemplate,
    val infusionItem: Ingredient,
    val outputItem: ItemStackTemplate?,
    val enchantment: Holder<Enchantment>?,
    val enchantmentLevel: Int,
    val altarPower: Int,
) : Recipe<MultipleItemRecipeInput> {

    init {
        // Reads as (outputItem != null) != (enchantment != null): output only passes and
        // enchantment only passes, while both or neither throw IllegalArgumentException, also when
        // MAP_CODEC builds a recipe from a file.
        require(outputItem != null != (enchantment != null)) { "A cauldron infusion needs exactly one of output_item or enchantment" }
    }

    /**
     * Any other input size fails at once; the brew is compared by item, while the dipped item is
     * tested against the ingredient.
     */
    override fun matches(input: MultipleItemRecipeInput, level: Level): Boolean =
        input.size() == 2 && ItemStack.isSameItem(input.getItem(0), brewInput) && infusionItem.test(input.getItem(1))

    /** The output item, or a copy of the dipped stack with the enchantment. */
    override fun assemble(input: MultipleItemRecipeInput): ItemStack =
        outputItem?.create() ?: input.getItem(1).copy().apply { enchant(enchantment!!, enchantmentLevel) }

    /**
     * Passes every field, altarPower included, to the single display.
     */
    override fun display(): List<RecipeDisplay> =
        listOf(CauldronInfusionRecipeDisplay(brewInput, infusionItem, outputItem, enchantment, enchantmentLevel, altarPower))

    /**
     * No toast is shown when the recipe is unlocked.
     */
    override fun showNotification(): Boolean = false

    override fun group(): String = ""

    /**
     * The brew template's item is wrapped in a plain Ingredient, so its components play no part in
     * placement.
     */
    override fun placementInfo(): PlacementInfo =
        PlacementInfo.create(listOf(Ingredient.of(brewInput.item().value()), infusionItem))

    /**
     * Files the recipe under the vanilla furnace misc book category.
     */
    override fun recipeBookCategory(): RecipeBookCategory = RecipeBookCategories.FURNACE_MISC

    /**
     * Returns the registered serializer entry rather than the SERIALIZER field below.
     */
    override fun getSerializer(): RecipeSerializer<CauldronInfusionRecipe> =
        WitcheryRecipeSerializers.CAULDRON_INFUSION_RECIPE_SERIALIZER.get()

    override fun getType(): RecipeType<CauldronInfusionRecipe> = WitcheryRecipeTypes.CAULDRON_INFUSION_RECIPE_TYPE.get()

    /**
     * Only brew_input and infusion_item are required; a missing output_item or enchantment decodes
     * to null.
     */
    companion object {
        /** An enchantment written as its id. */
        val ENCHANTMENT_CODEC: Codec<Holder<Enchantment>> = Enchantment.CODEC

        /** The display's fields: enchantment_level defaults to 1, altar_power to 0. */
        val MAP_CODEC: MapCodec<CauldronInfusionRecipe> = RecordCodecBuilder.mapCodec { instance ->
            instance.group(
                ItemStackTemplate.CODEC.fieldOf("brew_input").forGetter(CauldronInfusionRecipe::brewInput),
                Ingredient.CODEC.fieldOf("infusion_item").forGetter(CauldronInfusionRecipe::infusionItem),
                ItemStackTemplate.CODEC.optionalFieldOf("output_item").forGetter { Optional.ofNullable(it.outputItem) },
                ENCHANTMENT_CODEC.optionalFieldOf("enchantment").forGetter { Optional.ofNullable(it.enchantment) },
                Codec.INT.optionalFieldOf("enchantment_level", 1).forGetter(CauldronInfusionRecipe::enchantmentLevel),
                Codec.INT.optionalFieldOf("altar_power", 0).forGetter(CauldronInfusionRecipe::altarPower)
            ).apply(instance) { brew, infusion, output, enchantment, level, power ->
                CauldronInfusionRecipe(brew, infusion, output.orElse(null), enchantment.orElse(null), level, power)
            }
        }

        // Reuses MAP_CODEC with registry access, so packets carry the same fields and defaults as
        // the recipe file.
        val STREAM_CODEC: StreamCodec<RegistryFriendlyByteBuf, CauldronInfusionRecipe> =
            ByteBufCodecs.fromCodecWithRegistries(MAP_CODEC.codec())

        val SERIALIZER: RecipeSerializer<CauldronInfusionRecipe> = RecipeSerializer(MAP_CODEC, STREAM_CODEC)
    }
}

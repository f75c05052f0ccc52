/*
 * Holds the recipe's ingredient list and result template. matches pairs each non-empty grid stack
 * with one still-unused ingredient, and assemble builds the result from its template whatever the
 * grid holds. serializer gives every subclass a file codec and a network codec with the same four
 * fields.
 */
package dev.evveto.witchery.content.recipe

import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.codec.ByteBufCodecs
import net.minecraft.network.codec.StreamCodec
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.ItemStackTemplate
import net.minecraft.world.item.crafting.CraftingInput
import net.minecraft.world.item.crafting.CraftingRecipe
import net.minecraft.world.item.crafting.Ingredient
import net.minecraft.world.item.crafting.NormalCraftingRecipe
import net.minecraft.world.item.crafting.PlacementInfo
import net.minecraft.world.item.crafting.Recipe
import net.minecraft.world.item.crafting.RecipeSerializer
import net.minecraft.world.level.Level

/**
 * A crafting-grid recipe of the mod whose file lists its ingredients (in any slots, one stack
 * each) and its result, components included.
 */
abstract class WitcheryShapelessRecipe(
    commonInfo: Recipe.CommonInfo,
    bookInfo: CraftingRecipe.CraftingBookInfo,
    val ingredients: List<Ingredient>,
    val result: ItemStackTemplate,
) : NormalCraftingRecipe(commonInfo, bookInfo) {

    override fun matches(input: CraftingInput, level: Level): Boolean {
        // Empty slots are dropped, so where the ingredients sit in the grid does not matter.
        val stacks = input.items().filter { !it.isEmpty }
        // Counts must agree first: with ingredients [A, B], a grid holding A, B and one more stack
        // fails here before any test runs.
        if (stacks.size != ingredients.size) return false
        val left = ingredients.toMutableList()
        // Each stack takes the first remaining ingredient it satisfies, which is then removed so
        // no ingredient counts twice; a stack that satisfies none makes all() false.
        return stacks.all { stack -> left.firstOrNull { it.test(stack) }?.let(left::remove) ?: false }
    }

    /**
     * Creates a new stack from the template on every call, ignoring the grid.
     */
    override fun assemble(input: CraftingInput): ItemStack = result.create()

    override fun createPlacementInfo(): PlacementInfo = PlacementInfo.create(ingredients)

    /**
     * Both codecs list their fields in the factory's parameter order, so a subclass constructor
     * with that signature plugs straight in.
     */
    companion object {
        /** The serializer of a subclass: common and book info, "ingredients", "result". */
        fun <R : WitcheryShapelessRecipe> serializer(
            factory: (Recipe.CommonInfo, CraftingRecipe.CraftingBookInfo, List<Ingredient>, ItemStackTemplate) -> R,
        ): RecipeSerializer<R> = RecipeSerializer(
            RecordCodecBuilder.mapCodec { instance ->
                instance.group(
                    Recipe.CommonInfo.MAP_CODEC.forGetter { it.commonInfo },
                    CraftingRecipe.CraftingBookInfo.MAP_CODEC.forGetter { it.bookInfo },
                    Ingredient.CODEC.listOf().fieldOf("ingredients").forGetter { it.ingredients },
                    ItemStackTemplate.CODEC.fieldOf("result").forGetter { it.result },
                ).apply(instance, factory)
            },
            StreamCodec.composite(
                Recipe.CommonInfo.STREAM_CODEC, { it.commonInfo },
                CraftingRecipe.CraftingBookInfo.STREAM_CODEC, { it.bookInfo },
                Ingredient.CONTENTS_STREAM_CODEC.apply(ByteBufCodecs.list()), { it.ingredients },
                ItemStackTemplate.STREAM_CODEC, { it.result },
                factory,
            ),
        )
    }
}

/*
 * Defines a shapeless crafting recipe that copies effects from a potion onto a biting belt.
 * matches() accepts a grid that holds at least one belt and one potion and nothing else.
 * assemble() then sorts the potion's effects into beneficial and harmful, keeps the first of each,
 * and stores them on a copy of the belt as a dual potion component. display() and
 * createPlacementInfo() describe the recipe to the recipe book. The companion codecs carry only
 * the common and book info, since the recipe holds no other data.
 */
package dev.evveto.witchery.content.recipe

import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder
import dev.evveto.witchery.core.registry.WitcheryDataComponents
import dev.evveto.witchery.core.registry.WitcheryItems
import dev.evveto.witchery.core.registry.WitcheryRecipeSerializers
import dev.evveto.witchery.data_gen.recipe.WitcheryCauldronRecipeProvider
import net.minecraft.core.component.DataComponents
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.codec.StreamCodec
import net.minecraft.world.effect.MobEffectInstance
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import net.minecraft.world.item.PotionItem
import net.minecraft.world.item.alchemy.PotionContents
import net.minecraft.world.item.crafting.CraftingInput
import net.minecraft.world.item.crafting.CraftingRecipe
import net.minecraft.world.item.crafting.Ingredient
import net.minecraft.world.item.crafting.NormalCraftingRecipe
import net.minecraft.world.item.crafting.PlacementInfo
import net.minecraft.world.item.crafting.Recipe
import net.minecraft.world.item.crafting.RecipeSerializer
import net.minecraft.world.item.crafting.display.RecipeDisplay
import net.minecraft.world.item.crafting.display.ShapelessCraftingRecipeDisplay
import net.minecraft.world.item.crafting.display.SlotDisplay
import net.minecraft.world.level.Level
import java.util.Optional

class PotionDataComponentTransferRecipe(
    commonInfo: Recipe.CommonInfo,
    bookInfo: CraftingRecipe.CraftingBookInfo
) : NormalCraftingRecipe(commonInfo, bookInfo) {

    override fun display(): List<RecipeDisplay> {
        // Builds one potion item stack for each entry in the potion registry, so the potion slot
        // of the book display lists every registered potion.
        val allPotions =
            BuiltInRegistries.POTION.listElements().map {
                SlotDisplay.ItemStackSlotDisplay(
                    WitcheryCauldronRecipeProvider.createItemStack(
                        Items.POTION,
                        it
                    )
                )
            }
                .toList()
        val potionDisplay = SlotDisplay.Composite(
            allPotions
        )
        // A single shapeless display: a belt plus any listed potion gives a plain belt, made at a
        // crafting table. The shown result carries no copied effects.
        return listOf(
            ShapelessCraftingRecipeDisplay(
                listOf(
                    Ingredient.of(WitcheryItems.BITING_BELT.get()).display(),
                    potionDisplay
                ),
                SlotDisplay.ItemSlotDisplay(WitcheryItems.BITING_BELT.get()),
                SlotDisplay.ItemSlotDisplay(Items.CRAFTING_TABLE)
            )
        )

    }

    override fun matches(input: CraftingInput, level: Level): Boolean {
        // Empty slots are dropped first so that the all() check below only judges occupied slots.
        val stacks = input.items().filter { itemStack: ItemStack -> !itemStack.isEmpty }
        // All three checks must pass: a belt is present, a potion is present, and no other item
        // is. Duplicates are allowed, so two potions and one belt still match.
        return stacks.any { itemStack: ItemStack -> itemStack.`is`(WitcheryItems.BITING_BELT.get()) } &&
            stacks.any { itemStack: ItemStack -> itemStack.getItem() is PotionItem } &&
            stacks.all { itemStack: ItemStack ->
                itemStack.`is`(WitcheryItems.BITING_BELT.get()) || itemStack.getItem() is PotionItem
            }
    }

    override fun assemble(input: CraftingInput): ItemStack {
        var witchPotion: ItemStack? = null
        var bitingBelt: ItemStack? = null

        // Every slot is scanned and each hit overwrites the previous one, so with several potions
        // or belts the last one in grid order is used. Empty slots fall through both branches.
        for (itemStack: ItemStack in input.items()) {
            if (itemStack.getItem() is PotionItem) {
                witchPotion = itemStack
            } else if (itemStack.`is`(WitcheryItems.BITING_BELT.get())) {
                bitingBelt = itemStack
            }
        }

        // matches() requires a belt and a potion, so a grid missing either one assembles to an
        // empty stack here.
        if (witchPotion != null && bitingBelt != null) {
            val positiveEffects: MutableList<MobEffectInstance> = ArrayList()
            val negativeEffects: MutableList<MobEffectInstance> = ArrayList()

            // A potion without this component leaves both lists empty.
            val potionContents: PotionContents? = witchPotion.get(DataComponents.POTION_CONTENTS)
            if (potionContents != null) {
                for (effect: MobEffectInstance in potionContents.allEffects) {
                    // Effects not flagged beneficial, neutral ones included, go to the harmful
                    // list. Example: Regeneration, Poison and Speed give positive [Regeneration,
                    // Speed] and negative [Poison], so the belt ends up with Regeneration and
                    // Poison.
                    if (effect.effect.value().isBeneficial) {
                        positiveEffects.add(effect)
                    } else {
                        negativeEffects.add(effect)
                    }
                }
            }

            // Only the first beneficial and the first harmful effect are carried over to the belt
            val positivePotionContents: PotionContents? =
                if (positiveEffects.isEmpty()) null else PotionContents.EMPTY.withEffectAdded(
                    positiveEffects[0]
                )
            val negativePotionContents: PotionContents? =
                if (negativeEffects.isEmpty()) null else PotionContents.EMPTY.withEffectAdded(
                    negativeEffects[0]
                )

            // The belt is copied so the stack in the grid stays unchanged. The result keeps the
            // components the belt already had, and only the dual potion component is replaced.
            val resultBelt: ItemStack = bitingBelt.copy()
            // A missing kind becomes an empty Optional, so a potion with no effects still sets the
            // component, with both sides empty.
            val potionContentComponent: WitcheryDataComponents.DualPotionContents =
                WitcheryDataComponents.DualPotionContents(
                    Optional.ofNullable(
                        positivePotionContents
                    ), Optional.ofNullable(negativePotionContents)
                )
            resultBelt.set(WitcheryDataComponents.DUAL_POTION_CONTENT.get(), potionContentComponent)

            return resultBelt
        }

        return ItemStack.EMPTY
    }

    override fun getSerializer(): RecipeSerializer<PotionDataComponentTransferRecipe> {
        return WitcheryRecipeSerializers.POTION_RECIPE_SERIALIZER.get()
    }

    /**
     * Lists the belt and two potion item kinds as the ingredients the recipe book places into the
     * grid.
     */
    override fun createPlacementInfo(): PlacementInfo {
        return PlacementInfo.create(
            listOf(
                Ingredient.of(WitcheryItems.BITING_BELT.get()),
                Ingredient.of(WitcheryItems.WITCHERY_POTION.get()),
                Ingredient.of(Items.POTION)
            )
        )
    }

    companion object {
        /**
         * Only the shared recipe info and the book info are encoded. The recipe has no other
         * fields, so a data file for it needs nothing more.
         */
        val MAP_CODEC: MapCodec<PotionDataComponentTransferRecipe> = RecordCodecBuilder.mapCodec { instance ->
            instance.group(
                Recipe.CommonInfo.MAP_CODEC.forGetter(PotionDataComponentTransferRecipe::commonInfo),
                CraftingRecipe.CraftingBookInfo.MAP_CODEC.forGetter(PotionDataComponentTransferRecipe::bookInfo)
            ).apply(instance, ::PotionDataComponentTransferRecipe)
        }
        /**
         * The network form mirrors MAP_CODEC field for field and rebuilds the recipe through the
         * constructor.
         */
        val STREAM_CODEC: StreamCodec<RegistryFriendlyByteBuf, PotionDataComponentTransferRecipe> =
            StreamCodec.composite(
                Recipe.CommonInfo.STREAM_CODEC, PotionDataComponentTransferRecipe::commonInfo,
                CraftingRecipe.CraftingBookInfo.STREAM_CODEC, PotionDataComponentTransferRecipe::bookInfo,
                ::PotionDataComponentTransferRecipe
            )
        /**
         * Pairs the data codec with the network codec for this recipe type.
         */
        val SERIALIZER: RecipeSerializer<PotionDataComponentTransferRecipe> =
            RecipeSerializer(MAP_CODEC, STREAM_CODEC)
    }
}

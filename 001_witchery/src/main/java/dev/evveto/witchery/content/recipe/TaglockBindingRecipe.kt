/*
 * Crafting recipe that binds taglocks to a poppet by copying the poppet and writing the taglocks'
 * entity ids into its POPPET_BINDING component. matches and assemble scan the grid with the same
 * tests: a poppet must have at least one binding slot, and a taglock must be unexpired and carry
 * an entity id. assemble then fills the binding's primary slot first and the secondary slot only
 * on poppets with two or more slots. The codecs hold only the common and book info, so instances
 * carry no recipe-specific data. Placement info and the recipe book display list the taglock and
 * the same six poppet items.
 */
package dev.evveto.witchery.content.recipe

import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder
import dev.evveto.witchery.content.item.poppet.PoppetItem
import dev.evveto.witchery.content.item.taglock.TaglockItem
import dev.evveto.witchery.core.registry.WitcheryDataComponents
import dev.evveto.witchery.core.registry.WitcheryItems
import dev.evveto.witchery.core.registry.WitcheryRecipeSerializers
import dev.evveto.witchery.feature.poppet.PoppetBinding
import java.util.UUID
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.codec.StreamCodec
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import net.minecraft.world.item.crafting.CraftingInput
import net.minecraft.world.item.crafting.CraftingRecipe
import net.minecraft.world.item.crafting.CraftingRecipe.CraftingBookInfo
import net.minecraft.world.item.crafting.Ingredient
import net.minecraft.world.item.crafting.NormalCraftingRecipe
import net.minecraft.world.item.crafting.PlacementInfo
import net.minecraft.world.item.crafting.Recipe
import net.minecraft.world.item.crafting.Recipe.CommonInfo
import net.minecraft.world.item.crafting.RecipeSerializer
import net.minecraft.world.item.crafting.display.RecipeDisplay
import net.minecraft.world.item.crafting.display.ShapelessCraftingRecipeDisplay
import net.minecraft.world.item.crafting.display.SlotDisplay
import net.minecraft.world.level.Level

class TaglockBindingRecipe(commonInfo: CommonInfo, bookInfo: CraftingBookInfo) :
    NormalCraftingRecipe(commonInfo, bookInfo) {

    companion object {
        val MAP_CODEC: MapCodec<TaglockBindingRecipe> = RecordCodecBuilder.mapCodec { instance ->
            instance.group(
                CommonInfo.MAP_CODEC.forGetter(TaglockBindingRecipe::commonInfo),
                CraftingBookInfo.MAP_CODEC.forGetter(TaglockBindingRecipe::bookInfo),
            ).apply(instance, ::TaglockBindingRecipe)
        }

        /**
         * Encodes the same two records as MAP_CODEC, so a recipe sent over the network rebuilds
         * the same way as one loaded from data.
         */
        val STREAM_CODEC: StreamCodec<RegistryFriendlyByteBuf, TaglockBindingRecipe> = StreamCodec.composite (
            CommonInfo.STREAM_CODEC, TaglockBindingRecipe::commonInfo,
            CraftingBookInfo.STREAM_CODEC, TaglockBindingRecipe::bookInfo,
            ::TaglockBindingRecipe
        )

        val SERIALIZER: RecipeSerializer<TaglockBindingRecipe> = RecipeSerializer(MAP_CODEC, STREAM_CODEC)
    }

    /**
     * The recipe book uses this for placement: one slot takes a taglock and the other takes any of
     * the six listed poppets, whatever their binding slot count.
     */
    override fun createPlacementInfo(): PlacementInfo {
        val ingredients = buildList {
            add(Ingredient.of(WitcheryItems.TAGLOCK.get()))
            add(Ingredient.of(
                WitcheryItems.VAMPIRIC_POPPET.get(),
                WitcheryItems.VOODOO_POPPET.get(),
                WitcheryItems.ARMOR_PROTECTION_POPPET.get(),
                WitcheryItems.HUNGER_PROTECTION_POPPET.get(),
                WitcheryItems.DEATH_PROTECTION_POPPET.get(),
                WitcheryItems.CORRUPT_POPPET.get()
            ))
        }
        return PlacementInfo.create(ingredients)
    }

    /**
     * Items that pass neither test are ignored rather than failing the match, and extra poppets or
     * taglocks still match. assemble decides whether the taglocks actually fit.
     */
    override fun matches(input: CraftingInput, level: Level): Boolean {
        var hasPoppet = false
        var hasTaglock = false

        for (i in 0 until input.size()) {
            val stack = input.getItem(i)
            // A poppet with zero binding slots falls through to the taglock test, fails it, and so
            // never counts.
            if (stack.item is PoppetItem && (stack.item as PoppetItem).bindingSlots > 0) {
                hasPoppet = true
            } else if (stack.item is TaglockItem && !TaglockItem.isExpired(stack) && stack.has(
                    WitcheryDataComponents.ENTITY_ID_COMPONENT.get()
                )
            ) {
                hasTaglock = true
            }
        }

        // Both flags are needed, so an empty grid or a lone poppet gives false.
        return hasPoppet && hasTaglock
    }

    override fun assemble(input: CraftingInput): ItemStack {
        // If several bindable poppets are in the grid, the last one scanned becomes the result and
        // the others are unused.
        var poppetStack = ItemStack.EMPTY
        val taglockStacks = mutableListOf<ItemStack>()

        for (i in 0 until input.size()) {
            val stack = input.getItem(i)
            if (stack.item is PoppetItem && (stack.item as PoppetItem).bindingSlots > 0) {
                poppetStack = stack
            } else if (stack.item is TaglockItem && !TaglockItem.isExpired(stack) && stack.has(WitcheryDataComponents.ENTITY_ID_COMPONENT.get())) {
                taglockStacks.add(stack)
            }
        }

        // If either piece is missing, the result is an empty stack.
        return if (!poppetStack.isEmpty && taglockStacks.isNotEmpty()) {
            val poppetItem = poppetStack.item as PoppetItem
            // Copying leaves the input poppet untouched and keeps its existing components,
            // including any earlier binding.
            val result = poppetStack.copy()
            // A poppet without a binding starts from a fresh PoppetBinding. Slots that are already
            // filled stay as they are, and taglocks only fill empty ones.
            var binding = result.getOrDefault(
                WitcheryDataComponents.POPPET_BINDING.get(),
                PoppetBinding()
            )

            for (taglockStack in taglockStacks) {
                // A taglock with a missing id, or one that fails UUID parsing, is skipped. If
                // every taglock is skipped, the poppet comes back with its binding unchanged.
                val entityIdStr = taglockStack.get(WitcheryDataComponents.ENTITY_ID_COMPONENT.get()) ?: continue
                val entityId = try {
                    UUID.fromString(entityIdStr)
                } catch (e: Exception) {
                    continue // Skip malformed UUIDs
                }
                val displayName = taglockStack.get(WitcheryDataComponents.ENTITY_NAME_COMPONENT.get()) ?: ""

                // Example: on an unbound two-slot poppet with taglocks A and B, A becomes the
                // primary and B the secondary. A third taglock, or a second taglock on a one-slot
                // poppet, reaches the else branch and cancels the whole craft.
                if (binding.primary == null) {
                    binding = binding.withPrimary(entityId, displayName)
                } else if (poppetItem.bindingSlots >= 2 && binding.secondary == null) {
                    binding = binding.withSecondary(entityId, displayName)
                } else {
                    return ItemStack.EMPTY
                }
            }

            // The binding is written back even when no slot changed.
            result.set(WitcheryDataComponents.POPPET_BINDING.get(), binding)
            result
        } else {
            ItemStack.EMPTY
        }
    }

    /**
     * The recipe book shows the taglock plus any listed poppet, the result as a Composite cycling
     * through the same six poppets, and the crafting table as the station.
     */
    override fun display(): List<RecipeDisplay> {
        val poppets = arrayListOf(
            WitcheryItems.VAMPIRIC_POPPET.get(),
            WitcheryItems.VOODOO_POPPET.get(),
            WitcheryItems.ARMOR_PROTECTION_POPPET.get(),
            WitcheryItems.HUNGER_PROTECTION_POPPET.get(),
            WitcheryItems.DEATH_PROTECTION_POPPET.get(),
            WitcheryItems.CORRUPT_POPPET.get()
        )
        val poppetDisplays = poppets.map { SlotDisplay.ItemSlotDisplay(it) }

        val ingredients = listOf(
            Ingredient.of(WitcheryItems.TAGLOCK.get()).display(),
            Ingredient.of(
                *poppets.toTypedArray()
            ).display()
        )
        val result = SlotDisplay.Composite(poppetDisplays)

        return listOf(ShapelessCraftingRecipeDisplay(ingredients, result, SlotDisplay.ItemSlotDisplay(Items.CRAFTING_TABLE)))
    }

    /**
     * The serializer is looked up from the recipe serializer registry entry, not from the
     * SERIALIZER field.
     */
    override fun getSerializer(): RecipeSerializer<TaglockBindingRecipe> = WitcheryRecipeSerializers.TAGLOCK_BINDING.get()
}

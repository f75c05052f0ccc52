/*
 * Holds a distillery recipe for display: its input ingredients, output stack templates, and the
 * altar power, cooking time and jar consumption values. CODEC reads and writes it as data, filling
 * in defaults for the three numbers. STREAM_CODEC sends all five fields over the network in a
 * fixed order. The overrides report the display type from the page renderer registry, the first
 * output as the result, and the distillery item as the crafting station.
 */
package dev.evveto.witchery.content.recipe.distillery

import com.mojang.serialization.Codec
import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder
import dev.evveto.witchery.core.registry.WitcheryItems
import dev.evveto.witchery.integration.modonomicon.WitcheryPageRendererRegistry
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.codec.ByteBufCodecs
import net.minecraft.network.codec.StreamCodec
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.ItemStackTemplate
import net.minecraft.world.item.crafting.Ingredient
import net.minecraft.world.item.crafting.display.RecipeDisplay
import net.minecraft.world.item.crafting.display.SlotDisplay

data class DistilleryCraftingRecipeDisplay(
    val inputs: List<Ingredient>,
    val outputs: List<ItemStackTemplate>,
    val altarPower: Int,
    val cookingTime: Int,
    val jarConsumption: Int
) : RecipeDisplay {

    companion object {
        /**
         * Inputs and outputs are required, but a missing altar_power reads as 0, cooking_time as
         * 200 and jar_consumption as 1.
         */
        val CODEC: MapCodec<DistilleryCraftingRecipeDisplay> =
            RecordCodecBuilder.mapCodec { instance ->
                instance.group(
                    Ingredient.CODEC.listOf().fieldOf("inputs").forGetter { it.inputs },
                    ItemStackTemplate.CODEC.listOf().fieldOf("outputs").forGetter { it.outputs },
                    Codec.INT.optionalFieldOf("altar_power", 0).forGetter { it.altarPower },
                    Codec.INT.optionalFieldOf("cooking_time", 200).forGetter { it.cookingTime },
                    Codec.INT.optionalFieldOf("jar_consumption", 1).forGetter { it.jarConsumption }
                ).apply(instance) { inputs, outputs, altarPower, cookingTime, jarConsumption ->
                    DistilleryCraftingRecipeDisplay(inputs, outputs, altarPower, cookingTime, jarConsumption)
                }
            }

        /**
         * Pairs are written and read in the listed order, so both sides must share it. Unlike
         * CODEC, this codec has no defaults, and all three ints are always sent.
         */
        val STREAM_CODEC: StreamCodec<RegistryFriendlyByteBuf, DistilleryCraftingRecipeDisplay> =
            StreamCodec.composite(
                Ingredient.CONTENTS_STREAM_CODEC.apply(ByteBufCodecs.list()),
                { it.inputs },
                ItemStackTemplate.STREAM_CODEC.apply(ByteBufCodecs.list()),
                { it.outputs },
                ByteBufCodecs.INT,
                { it.altarPower },
                ByteBufCodecs.INT,
                { it.cookingTime },
                ByteBufCodecs.INT,
                { it.jarConsumption },
                ::DistilleryCraftingRecipeDisplay
            )
    }

    // New stacks are created on every access
    val outputItems: List<ItemStack>
        get() = outputs.map { it.create() }

    override fun type(): RecipeDisplay.Type<out RecipeDisplay> {
        return WitcheryPageRendererRegistry.DISTILLERY_DISPLAY.get()
    }

    /**
     * Only the first output is shown, and an empty outputs list makes first() throw
     * NoSuchElementException.
     */
    override fun result(): SlotDisplay {
        return SlotDisplay.ItemStackSlotDisplay(outputs.first())
    }

    /**
     * The station is shown as the plain distillery item, with no count or components.
     */
    override fun craftingStation(): SlotDisplay {
        return SlotDisplay.ItemSlotDisplay(WitcheryItems.DISTILLERY.get())
    }
}

/*
 * Describes a spinning-wheel recipe to the game's recipe display system: input and output item
 * templates plus altar power and cooking time. CODEC reads it from data and STREAM_CODEC sends it
 * over the network. type() ties it to its registered display type, result() shows the output, and
 * craftingStation() shows the spinning wheel item.
 */
package dev.evveto.witchery.content.recipe.spinning_wheel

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
import net.minecraft.world.item.crafting.display.RecipeDisplay
import net.minecraft.world.item.crafting.display.SlotDisplay

data class SpinningWheelRecipeDisplay(
    val inputItems: List<ItemStackTemplate>,
    val outputItem: ItemStackTemplate,
    val altarPower: Int,
    val cookingTime: Int
) : RecipeDisplay {
    /**
     * Maps each template through create() on every read; nothing is cached, so each access builds
     * a new list.
     */
    val inputStacks: List<ItemStack>
        get() = inputItems.map { it.create() }

    companion object {
        /**
         * altar_power and cooking_time may be left out; for example, data with only input_items
         * and output_item decodes to altarPower 0 and cookingTime 200.
         */
        val CODEC: MapCodec<SpinningWheelRecipeDisplay> = RecordCodecBuilder.mapCodec { instance: RecordCodecBuilder.Instance<SpinningWheelRecipeDisplay> ->
            instance.group(
                ItemStackTemplate.CODEC.listOf().fieldOf("input_items").forGetter(SpinningWheelRecipeDisplay::inputItems),
                ItemStackTemplate.CODEC.fieldOf("output_item").forGetter(SpinningWheelRecipeDisplay::outputItem),
                Codec.INT.optionalFieldOf("altar_power", 0).forGetter(SpinningWheelRecipeDisplay::altarPower),
                Codec.INT.optionalFieldOf("cooking_time", 200).forGetter(SpinningWheelRecipeDisplay::cookingTime)
            ).apply<SpinningWheelRecipeDisplay>(instance) { inputItems: List<ItemStackTemplate>, outputItem: ItemStackTemplate, altarPower: Int, cookingTime: Int ->
                SpinningWheelRecipeDisplay(
                    inputItems,
                    outputItem,
                    altarPower,
                    cookingTime
                )
            }
        }

        /**
         * Unlike CODEC, this always writes all four fields with no defaults, in the order inputs,
         * output, altar power, cooking time, and reads them back in that same order.
         */
        val STREAM_CODEC: StreamCodec<RegistryFriendlyByteBuf, SpinningWheelRecipeDisplay> = StreamCodec.composite(
            ItemStackTemplate.STREAM_CODEC.apply(ByteBufCodecs.list()), SpinningWheelRecipeDisplay::inputItems, ItemStackTemplate.STREAM_CODEC,
            SpinningWheelRecipeDisplay::outputItem, ByteBufCodecs.INT, SpinningWheelRecipeDisplay::altarPower,
            ByteBufCodecs.INT, SpinningWheelRecipeDisplay::cookingTime,
            ::SpinningWheelRecipeDisplay
        )
    }

    override fun type(): RecipeDisplay.Type<out RecipeDisplay> {
        // Resolved through the registry holder on each call rather than stored in the display.
        return WitcheryPageRendererRegistry.SPINNING_DISPLAY.get()
    }

    override fun result(): SlotDisplay {
        return SlotDisplay.ItemStackSlotDisplay(this.outputItem)
    }

    override fun craftingStation(): SlotDisplay {
        // Every spinning-wheel display shows the same station item, whatever its inputs.
        return SlotDisplay.ItemSlotDisplay(WitcheryItems.SPINNING_WHEEL.get())
    }
}

/*
 * Carries what a recipe viewer needs to show a cauldron brewing recipe: colored inputs, an output
 * template, the altar power it needs and the dimension keys it is tied to. The RecipeDisplay
 * overrides give the registered display type, wrap the output as the result slot and show the
 * cauldron item as the crafting station. Two companion codecs move the same four fields: CODEC for
 * data files and STREAM_CODEC for network packets.
 */
package dev.evveto.witchery.content.recipe.cauldron

import com.mojang.serialization.Codec
import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder
import dev.evveto.witchery.content.recipe.ItemStackWithColor
import dev.evveto.witchery.core.registry.WitcheryItems
import dev.evveto.witchery.integration.modonomicon.WitcheryPageRendererRegistry
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.codec.ByteBufCodecs
import net.minecraft.network.codec.StreamCodec
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.ItemStackTemplate
import net.minecraft.world.item.crafting.display.RecipeDisplay
import net.minecraft.world.item.crafting.display.SlotDisplay

data class CauldronBrewingRecipeDisplay(
    val inputs: List<ItemStackWithColor>,
    val output: ItemStackTemplate,
    val altarPower: Int,
    val dimensionKey: Set<String>
) : RecipeDisplay {

    fun getInputItems(): List<ItemStackWithColor> = inputs

    /**
     * Each call builds a new ItemStack from the template, so a caller can change the returned
     * stack without altering the stored output.
     */
    fun getOutputItem(): ItemStack = output.create()

    override fun type(): RecipeDisplay.Type<out RecipeDisplay> =
        WitcheryPageRendererRegistry.CAULDRON_BREWING_DISPLAY.get()

    override fun result(): SlotDisplay {
        return SlotDisplay.ItemStackSlotDisplay(output)
    }

    override fun craftingStation(): SlotDisplay {
        return SlotDisplay.ItemSlotDisplay(WitcheryItems.CAULDRON.get())
    }

    /**
     * In CODEC, a missing altar_power decodes as 0, but dimension_key must be present. Converting
     * it to a set drops duplicates, so ["a","a"] becomes {"a"}.
     */
    companion object {
        // Dimension keys are serialized as a list and held as a set
        val CODEC: MapCodec<CauldronBrewingRecipeDisplay> = RecordCodecBuilder.mapCodec { instance ->
            instance.group(
                ItemStackWithColor.INGREDIENT_WITH_COLOR_CODEC.listOf().fieldOf("inputs").forGetter(CauldronBrewingRecipeDisplay::inputs),
                ItemStackTemplate.CODEC.fieldOf("output").forGetter(CauldronBrewingRecipeDisplay::output),
                Codec.INT.optionalFieldOf("altar_power", 0).forGetter(CauldronBrewingRecipeDisplay::altarPower),
                Codec.STRING.listOf().fieldOf("dimension_key").xmap({ it.toSet() }, { it.toList() }).forGetter(CauldronBrewingRecipeDisplay::dimensionKey)
            ).apply(instance, ::CauldronBrewingRecipeDisplay)
        }

        /**
         * The codec pairs must follow the constructor's parameter order. Unlike CODEC, altarPower
         * is always written here. Inputs are sent through their map codec because no dedicated
         * stream codec is used.
         */
        val STREAM_CODEC: StreamCodec<RegistryFriendlyByteBuf, CauldronBrewingRecipeDisplay> = StreamCodec.composite(
            ByteBufCodecs.fromCodec(ItemStackWithColor.INGREDIENT_WITH_COLOR_CODEC).apply(ByteBufCodecs.list()),
            CauldronBrewingRecipeDisplay::inputs,
            ItemStackTemplate.STREAM_CODEC,
            CauldronBrewingRecipeDisplay::output,
            ByteBufCodecs.INT,
            CauldronBrewingRecipeDisplay::altarPower,
            ByteBufCodecs.STRING_UTF8.apply(ByteBufCodecs.list()).map({ it.toSet() }, { it.toList() }),
            CauldronBrewingRecipeDisplay::dimensionKey,
            ::CauldronBrewingRecipeDisplay
        )
    }
}

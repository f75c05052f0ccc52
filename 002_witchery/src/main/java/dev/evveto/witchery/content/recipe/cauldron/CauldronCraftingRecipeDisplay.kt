/*
 * Describes a cauldron recipe for recipe viewers and book pages: colored input stacks, output
 * templates and an altar power cost, with the cauldron item as the crafting station. CODEC stores
 * the same three fields that STREAM_CODEC sends over the network, so a display built on the server
 * can be rebuilt on the client. The displayed result is only the first output, and getOutputItems
 * is the way to reach the rest.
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

data class CauldronCraftingRecipeDisplay(
    val inputs: List<ItemStackWithColor>,
    val outputs: List<ItemStackTemplate>,
    val altarPower: Int,
) : RecipeDisplay {

    fun getInputItems(): List<ItemStackWithColor> = inputs

    fun getOutputItems(): List<ItemStack> = outputs.map { it.create() }

    override fun type(): RecipeDisplay.Type<out RecipeDisplay> {
        return WitcheryPageRendererRegistry.CAULDRON_CRAFTING_DISPLAY.get()
    }

    override fun result(): SlotDisplay {
        // first() throws NoSuchElementException when outputs is empty, so every display needs at
        // least one output.
        return SlotDisplay.ItemStackSlotDisplay(outputs.first())
    }

    override fun craftingStation(): SlotDisplay {
        return SlotDisplay.ItemSlotDisplay(WitcheryItems.CAULDRON.get())
    }

    companion object{

        val CODEC: MapCodec<CauldronCraftingRecipeDisplay> = RecordCodecBuilder.mapCodec { instance ->
            instance.group(
                ItemStackWithColor.INGREDIENT_WITH_COLOR_CODEC.listOf().fieldOf("inputs").forGetter { it.inputs },
                ItemStackTemplate.CODEC.listOf().fieldOf("outputs").forGetter { it.outputs },
                Codec.INT.optionalFieldOf("altar_power", 0).forGetter { it.altarPower }
            ).apply(instance) { input, output, altarPower ->
                CauldronCraftingRecipeDisplay(
                    inputs = input,
                    outputs = output,
                    altarPower = altarPower,
                )
            }
        }

        /**
         * Unlike CODEC, the network form always writes altarPower. The pairs must follow the
         * constructor's parameter order, because the final constructor reference receives the
         * decoded values by position.
         */
        val STREAM_CODEC: StreamCodec<RegistryFriendlyByteBuf, CauldronCraftingRecipeDisplay> =
            StreamCodec.composite(
                ByteBufCodecs.fromCodec(ItemStackWithColor.INGREDIENT_WITH_COLOR_CODEC).apply(ByteBufCodecs.list()),
                CauldronCraftingRecipeDisplay::inputs,

                ItemStackTemplate.STREAM_CODEC.apply(ByteBufCodecs.list()),
                CauldronCraftingRecipeDisplay::outputs,

                ByteBufCodecs.INT,
                CauldronCraftingRecipeDisplay::altarPower,

                ::CauldronCraftingRecipeDisplay
            )
    }

}

/*
 * A recipe display for cauldron infusions: it holds a brew input, an infusion ingredient, either
 * an output item or an enchantment with a level, and an altar power value. The init check makes
 * the output item and the enchantment mutually exclusive. result() falls back to the ingredient's
 * items when there is no output item. CODEC maps the fields to named JSON-style keys, and
 * STREAM_CODEC reuses that encoding for network transfer.
 */
package dev.evveto.witchery.content.recipe.cauldron

import com.mojang.serialization.Codec
import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder
import dev.evveto.witchery.core.registry.WitcheryItems
import dev.evveto.witchery.integration.modonomicon.WitcheryPageRendererRegistry
import java.util.Optional
import net.minecraft.core.Holder
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.codec.ByteBufCodecs
import net.minecraft.network.codec.StreamCodec
import net.minecraft.world.item.ItemStackTemplate
import net.minecraft.world.item.crafting.Ingredient
import net.minecraft.world.item.crafting.display.RecipeDisplay
import net.minecraft.world.item.crafting.display.SlotDisplay
import net.minecraft.world.item.enchantment.Enchantment

data class CauldronInfusionRecipeDisplay(
    val brewInput: ItemStackTemplate,
    val infusionItem: Ingredient,
    val outputItem: ItemStackTemplate?,
    val enchantment: Holder<Enchantment>?,
    val enchantmentLevel: Int,
    val altarPower: Int
) : RecipeDisplay {

    init {
        // Comparing the two null checks with != works as exclusive or. Output set and enchantment
        // null passes; both set or both null throw IllegalArgumentException.
        require(outputItem != null != (enchantment != null)) {
            "CauldronInfusionRecipeDisplay needs exactly one of outputItem or enchantment"
        }
    }

    override fun type(): RecipeDisplay.Type<out RecipeDisplay> {
        return WitcheryPageRendererRegistry.CAULDRON_INFUSION_DISPLAY.get()
    }

    override fun result(): SlotDisplay {
        // Without an output item, the infusion item itself is shown as the result
        return outputItem?.let { SlotDisplay.ItemStackSlotDisplay(it) }
            ?: SlotDisplay.Composite(
                infusionItem.items().map { SlotDisplay.ItemSlotDisplay(it) }.toList()
            )
    }

    /**
     * The station is the same cauldron item for every display, whatever its fields.
     */
    override fun craftingStation(): SlotDisplay {
        return SlotDisplay.ItemSlotDisplay(WitcheryItems.CAULDRON.get())
    }

    companion object {
        /**
         * Absent output_item or enchantment decode to null through orElse. Data with both or
         * neither present reaches the init check and throws there. A missing enchantment_level
         * decodes as 1 and a missing altar_power as 0.
         */
        val CODEC: MapCodec<CauldronInfusionRecipeDisplay> = RecordCodecBuilder.mapCodec { instance ->
            instance.group(
                ItemStackTemplate.CODEC.fieldOf("brew_input").forGetter(CauldronInfusionRecipeDisplay::brewInput),
                Ingredient.CODEC.fieldOf("infusion_item").forGetter(CauldronInfusionRecipeDisplay::infusionItem),
                ItemStackTemplate.CODEC.optionalFieldOf("output_item")
                    .forGetter { Optional.ofNullable(it.outputItem) },
                CauldronInfusionRecipe.ENCHANTMENT_CODEC.optionalFieldOf("enchantment")
                    .forGetter { Optional.ofNullable(it.enchantment) },
                Codec.INT.optionalFieldOf("enchantment_level", 1)
                    .forGetter(CauldronInfusionRecipeDisplay::enchantmentLevel),
                Codec.INT.optionalFieldOf("altar_power", 0).forGetter(CauldronInfusionRecipeDisplay::altarPower)
            ).apply(instance) { brew, infusion, output, ench, level, power ->
                CauldronInfusionRecipeDisplay(
                    brew,
                    infusion,
                    output.orElse(null),
                    ench.orElse(null),
                    level,
                    power
                )
            }
        }

        /**
         * Wraps the map codec with registry access, so the network form carries the same fields,
         * and the enchantment holder and ingredient can be encoded against registries.
         */
        val STREAM_CODEC: StreamCodec<RegistryFriendlyByteBuf, CauldronInfusionRecipeDisplay> =
            ByteBufCodecs.fromCodecWithRegistries(CODEC.codec())
    }
}

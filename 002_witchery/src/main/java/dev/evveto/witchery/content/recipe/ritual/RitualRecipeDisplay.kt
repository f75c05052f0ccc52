/*
 * Describes a ritual recipe for display: the ritual events, a block pattern whose characters map
 * to block identifiers, altar power needs, celestial and weather conditions, coven size and
 * whether a cat is needed. CODEC reads and writes these as named fields, and STREAM_CODEC sends
 * the same data over the network. The events are split into requirements and outputs on demand.
 */
package dev.evveto.witchery.content.recipe.ritual

import com.mojang.serialization.Codec
import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder
import dev.evveto.witchery.content.block.ritual.ritual_event.RitualEvent
import dev.evveto.witchery.core.registry.WitcheryItems
import dev.evveto.witchery.core.registry.WitcheryRitualEventRegistry
import dev.evveto.witchery.integration.modonomicon.WitcheryPageRendererRegistry
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.codec.ByteBufCodecs
import net.minecraft.network.codec.StreamCodec
import net.minecraft.resources.Identifier
import net.minecraft.world.item.crafting.display.RecipeDisplay
import net.minecraft.world.item.crafting.display.SlotDisplay

data class RitualRecipeDisplay(
    val ritualEvents: List<RitualEvent>,
    val pattern: List<String>,
    val blockMapping: Map<Char, Identifier>,
    val altarPower: Int,
    val altarPowerPerSecond: Int,
    val celestialConditions: List<RitualRecipe.Celestial>,
    val weather: List<RitualRecipe.Weather>,
    val covenCount: Int,
    val requireCat: Boolean
) : RecipeDisplay {

    companion object {
        /**
         * Only ritual_events, pattern and block_mapping must be present; a missing optional field
         * decodes as 0, an empty list or false. The fields are listed in constructor parameter
         * order, which apply needs to build the instance.
         */
        val CODEC: MapCodec<RitualRecipeDisplay> = RecordCodecBuilder.mapCodec {
            it.group(
                WitcheryRitualEventRegistry.CODEC.listOf().fieldOf("ritual_events").forGetter(RitualRecipeDisplay::ritualEvents),
                Codec.STRING.listOf().fieldOf("pattern").forGetter(RitualRecipeDisplay::pattern),
                Codec.unboundedMap(RitualRecipe.SYMBOL_CODEC, Identifier.CODEC).fieldOf("block_mapping").forGetter(RitualRecipeDisplay::blockMapping),
                Codec.INT.optionalFieldOf("altar_power", 0).forGetter(RitualRecipeDisplay::altarPower),
                Codec.INT.optionalFieldOf("altar_power_per_second", 0).forGetter(RitualRecipeDisplay::altarPowerPerSecond),
                RitualRecipe.Celestial.CODEC.listOf().optionalFieldOf("celestial_conditions", listOf()).forGetter(RitualRecipeDisplay::celestialConditions),
                RitualRecipe.Weather.CODEC.listOf().optionalFieldOf("weather", listOf()).forGetter(RitualRecipeDisplay::weather),
                Codec.INT.optionalFieldOf("coven_count", 0).forGetter(RitualRecipeDisplay::covenCount),
                Codec.BOOL.optionalFieldOf("require_cat", false).forGetter(RitualRecipeDisplay::requireCat)
            ).apply(it, ::RitualRecipeDisplay)
        }


        /**
         * Wraps the map codec, so network data follows the same field rules and defaults; the
         * registry access lets registry-backed codecs resolve entries.
         */
        val STREAM_CODEC: StreamCodec<RegistryFriendlyByteBuf, RitualRecipeDisplay> =
            ByteBufCodecs.fromCodecWithRegistries(CODEC.codec())
    }

    /**
     * Each access filters again; together the two lists split ritualEvents in their original
     * order.
     */
    val requirementEvents get() = ritualEvents.filter { it.isRequirement() }
    val outputEvents get() = ritualEvents.filter { !it.isRequirement() }

    override fun type(): RecipeDisplay.Type<out RecipeDisplay> {
        return WitcheryPageRendererRegistry.RITUAL_DISPLAY.get()
    }

    /**
     * No result item is shown for this display.
     */
    override fun result(): SlotDisplay {
        return SlotDisplay.Empty.INSTANCE
    }

    /**
     * Shows the golden ritual chalk item as the station.
     */
    override fun craftingStation(): SlotDisplay {
        return SlotDisplay.ItemSlotDisplay(WitcheryItems.GOLDEN_RITUAL_CHALK.get())
    }
}

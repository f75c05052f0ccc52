/*
 * Describes a brazier summoning recipe for display: input items, the entity types it summons and
 * an altar power value. The brazier is shown as the crafting station, with no item result. A
 * named-field map codec serializes it, and the network stream codec is built from that same codec,
 * so both formats share one field layout.
 */
package dev.evveto.witchery.content.recipe.brazier

import com.mojang.serialization.Codec
import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder
import dev.evveto.witchery.core.registry.WitcheryItems
import dev.evveto.witchery.integration.modonomicon.WitcheryPageRendererRegistry
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.codec.ByteBufCodecs
import net.minecraft.network.codec.StreamCodec
import net.minecraft.world.entity.EntityType
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.ItemStackTemplate
import net.minecraft.world.item.crafting.display.RecipeDisplay
import net.minecraft.world.item.crafting.display.SlotDisplay

data class BrazierSummoningRecipeDisplay(
    val inputItems: List<ItemStackTemplate>,
    val outputEntities: List<EntityType<*>>,
    val altarPower: Int
) : RecipeDisplay {

    /**
     * Each read creates new stacks from the templates, so callers can change them without touching
     * the display, but the list is rebuilt on every access.
     */
    val inputStacks: List<ItemStack>
        get() = inputItems.map { it.create() }

    override fun type(): RecipeDisplay.Type<out RecipeDisplay> = WitcheryPageRendererRegistry.BRAZIER_SUMMON_DISPLAY.get()

    /**
     * The outcome is entities, carried in outputEntities, so no item slot is shown as a result.
     */
    override fun result(): SlotDisplay = SlotDisplay.Empty.INSTANCE

    override fun craftingStation(): SlotDisplay = SlotDisplay.ItemSlotDisplay(WitcheryItems.BRAZIER.get())

    companion object {
        // All three keys are required, and the group order must match the constructor parameters
        // for the apply call to compile.
        val CODEC: MapCodec<BrazierSummoningRecipeDisplay> = RecordCodecBuilder.mapCodec { instance ->
            instance.group(
                ItemStackTemplate.CODEC.listOf().fieldOf("inputItems").forGetter(BrazierSummoningRecipeDisplay::inputItems),
                EntityType.CODEC.listOf().fieldOf("outputEntities").forGetter(BrazierSummoningRecipeDisplay::outputEntities),
                Codec.INT.fieldOf("altarPower").forGetter(BrazierSummoningRecipeDisplay::altarPower),
            ).apply(instance, ::BrazierSummoningRecipeDisplay)
        }

        // Wraps the map codec with registry access taken from the buffer, which registry-backed
        // item and entity codecs can use.
        val STREAM_CODEC: StreamCodec<RegistryFriendlyByteBuf, BrazierSummoningRecipeDisplay> = ByteBufCodecs.fromCodecWithRegistries(CODEC.codec())
    }
}

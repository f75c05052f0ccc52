/*
 * Describes a brazier passive as a recipe display, made of the passive, the input item templates
 * and an altar power value. The class implements RecipeDisplay by reporting its type from the page
 * renderer registry, an empty result and the brazier item as crafting station. The companion's map
 * codec reads and writes the three values as named fields. Its stream codec sends them over the
 * network in declaration order.
 */
package dev.evveto.witchery.content.recipe.brazier

import com.mojang.serialization.Codec
import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder
import dev.evveto.witchery.core.api.BrazierPassive
import dev.evveto.witchery.core.registry.WitcheryBrazierRegistry
import dev.evveto.witchery.core.registry.WitcheryItems
import dev.evveto.witchery.integration.modonomicon.WitcheryPageRendererRegistry
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.codec.ByteBufCodecs
import net.minecraft.network.codec.StreamCodec
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.ItemStackTemplate
import net.minecraft.world.item.crafting.display.RecipeDisplay
import net.minecraft.world.item.crafting.display.SlotDisplay

data class BrazierPassiveRecipeDisplay(
    val passive: BrazierPassive,
    val inputItems: List<ItemStackTemplate>,
    val altarPower: Int
) : RecipeDisplay {

    // Fresh stacks on every access, since ItemStack is mutable
    val inputStacks: List<ItemStack>
        get() = inputItems.map { it.create() }

    override fun type(): RecipeDisplay.Type<out RecipeDisplay> =
        WitcheryPageRendererRegistry.BRAZIER_DISPLAY.get()

    /**
     * Always reports an empty result slot, so no output item is shown.
     */
    override fun result(): SlotDisplay = SlotDisplay.Empty.INSTANCE

    /**
     * A fresh ItemSlotDisplay is built on each call from the registered brazier item.
     */
    override fun craftingStation(): SlotDisplay = SlotDisplay.ItemSlotDisplay(WitcheryItems.BRAZIER.get())

    companion object {
        // The passive is stored under the key "ritual", not "passive". Each of the three fields is
        // read with fieldOf, so decoding fails if any of them is missing.
        val CODEC: MapCodec<BrazierPassiveRecipeDisplay> =
            RecordCodecBuilder.mapCodec { instance: RecordCodecBuilder.Instance<BrazierPassiveRecipeDisplay> ->
                instance.group(
                    WitcheryBrazierRegistry.CODEC
                        .fieldOf("ritual")
                        .forGetter { obj: BrazierPassiveRecipeDisplay -> obj.passive },
                    ItemStackTemplate.CODEC
                        .listOf()
                        .fieldOf("inputItems")
                        .forGetter { obj: BrazierPassiveRecipeDisplay -> obj.inputItems },
                    Codec.INT
                        .fieldOf("altarPower")
                        .forGetter { obj: BrazierPassiveRecipeDisplay -> obj.altarPower }
                ).apply(instance, ::BrazierPassiveRecipeDisplay)
            }

        // Writes and reads the passive, then the template list, then the int, in that order. The
        // passive goes through its data codec with registry access, so both sides need matching
        // registry contents.
        val STREAM_CODEC: StreamCodec<RegistryFriendlyByteBuf, BrazierPassiveRecipeDisplay> =
            StreamCodec.composite<RegistryFriendlyByteBuf, BrazierPassiveRecipeDisplay, BrazierPassive, List<ItemStackTemplate>, Int>(
                ByteBufCodecs.fromCodecWithRegistries<RegistryFriendlyByteBuf, BrazierPassive>(WitcheryBrazierRegistry.CODEC),
                BrazierPassiveRecipeDisplay::passive,
                ItemStackTemplate.STREAM_CODEC.apply(
                    ByteBufCodecs.list<RegistryFriendlyByteBuf, ItemStackTemplate>()
                ) as StreamCodec<RegistryFriendlyByteBuf, List<ItemStackTemplate>>,
                BrazierPassiveRecipeDisplay::inputItems,
                ByteBufCodecs.INT,
                BrazierPassiveRecipeDisplay::altarPower,
                { passive, inputItems, altarPower ->
                    BrazierPassiveRecipeDisplay(passive, inputItems, altarPower)
                    }
            )

    }
}

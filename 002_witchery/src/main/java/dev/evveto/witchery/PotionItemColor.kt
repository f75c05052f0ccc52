/*
 * Tints witchery potion items from the ingredient list in the stack's potion content component.
 * calculate always feeds layer 0 into getColor, and the unit codec lets the tint source be named
 * by type with no data.
 */
package dev.evveto.witchery

import com.mojang.serialization.MapCodec
import dev.evveto.witchery.core.registry.WitcheryDataComponents
import java.awt.Color
import net.minecraft.client.color.item.ItemTintSource
import net.minecraft.client.multiplayer.ClientLevel
import net.minecraft.util.ARGB
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.item.ItemStack

class PotionItemColor : ItemTintSource {
    /** The item model picks the layer it tints (the overlay); it takes layer 0's colour. */
    override fun calculate(stack: ItemStack, level: ClientLevel?, entity: LivingEntity?): Int = getColor(stack, 0)

    override fun type(): MapCodec<PotionItemColor> = CODEC

    fun getColor(itemStack: ItemStack, tintIndex: Int): Int {
        // Layer 0 starts with a fixed pink-red default, while any higher layer gets -1, all bits
        // set, which is opaque white.
        var color = if (tintIndex > 0) -1 else Color(255, 20, 100).rgb

        if (itemStack.has(WitcheryDataComponents.WITCHERY_POTION_CONTENT.get())) {
            val contents = itemStack.get(WitcheryDataComponents.WITCHERY_POTION_CONTENT.get())

            // The !! relies on has() having just returned true, and an empty ingredient list keeps
            // the default colour.
            if (contents!!.isNotEmpty()) {
                // Tint with the most recently added ingredient
                color = if (tintIndex > 0) -1 else ARGB.opaque(contents.last().color)
            }
        }

        return color
    }

    companion object {
        /**
         * MapCodec.unit decodes every time to this one shared instance, because the tint source
         * has no fields to read.
         */
        val CODEC: MapCodec<PotionItemColor> = MapCodec.unit(PotionItemColor())
    }
}

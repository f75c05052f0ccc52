package dev.evveto.witchery

import dev.evveto.witchery.core.registry.WitcheryDataComponents
import java.awt.Color
import net.minecraft.client.color.item.ItemColor
import net.minecraft.util.FastColor
import net.minecraft.world.item.ItemStack

class PotionItemColor : ItemColor {
    override fun getColor(itemStack: ItemStack, i: Int): Int {
        // Only layer 0 is tinted; higher layers get -1 (white) and stay untinted. Layer 0 keeps
        // this pink without contents.
        var color = if (i > 0) -1 else Color(255, 20, 100).rgb

        if (itemStack.has(WitcheryDataComponents.WITCHERY_POTION_CONTENT.get())) {
            val contents = itemStack.get(WitcheryDataComponents.WITCHERY_POTION_CONTENT.get())

            // opaque forces alpha to 255 on the ingredient colour.
            if (contents!!.isNotEmpty()) {
                // Tint with the most recently added ingredient
                color = if (i > 0) -1 else FastColor.ARGB32.opaque(contents.last().color)
            }
        }

        return color
    }
}

package dev.evveto.witchery.content.recipe

import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.crafting.RecipeInput

/**
 * The stacks a witchery machine holds, slot by slot (empty slots included). Its recipes drop the
 * empty ones and match the rest in any order.
 */
class MultipleItemRecipeInput(val list: List<ItemStack>) : RecipeInput {
    override fun getItem(index: Int): ItemStack = list[index]

    override fun size(): Int = list.size
}

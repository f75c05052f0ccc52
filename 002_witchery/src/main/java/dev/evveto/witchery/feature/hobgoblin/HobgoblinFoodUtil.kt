/*
 * Returns true when an item stack carries any of the four raw or cooked meat or fish item tags.
 */
package dev.evveto.witchery.feature.hobgoblin

import net.minecraft.world.item.ItemStack
import net.neoforged.neoforge.common.Tags

object HobgoblinFoodUtil {
    fun isFood(stack: ItemStack): Boolean =
        stack.`is`(Tags.Items.FOODS_RAW_MEAT) ||
                stack.`is`(Tags.Items.FOODS_COOKED_MEAT) ||
                stack.`is`(Tags.Items.FOODS_RAW_FISH) ||
                stack.`is`(Tags.Items.FOODS_COOKED_FISH)
}

package dev.evveto.witchery.data_gen.recipe

import net.minecraft.core.Holder
import net.minecraft.core.component.DataComponents
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.ItemStackTemplate
import net.minecraft.world.item.alchemy.Potion
import net.minecraft.world.item.alchemy.PotionContents

/**
 * Helpers for the cauldron's recipes; createItemStack is also used at run time by recipe displays.
 */
object WitcheryCauldronRecipeProvider {
    /** One of the item holding the potion, as a template (so a display slot can show it). */
    fun createItemStack(item: Item, potion: Holder<Potion>): ItemStackTemplate =
        ItemStackTemplate.fromNonEmptyStack(ItemStack(item).apply { set(DataComponents.POTION_CONTENTS, PotionContents(potion)) })
}

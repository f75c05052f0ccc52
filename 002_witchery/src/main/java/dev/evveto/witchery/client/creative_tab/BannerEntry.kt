package dev.evveto.witchery.client.creative_tab

import net.minecraft.world.item.ItemStack

/**
 * An item displayed in a banner card, plus optional extra stacks to display beside it.
 */
data class BannerEntry(val stack: ItemStack, val extras: List<ItemStack> = emptyList())

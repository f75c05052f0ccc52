package dev.evveto.witchery.core.api

import net.minecraft.core.HolderLookup
import net.minecraft.world.item.ItemStack

/** An item that comes enchanted: the creative tab shows its enchanted stack instead of the plain one. */
interface IEnchanted {
    fun getDefaultEnchantedInstance(registries: HolderLookup.Provider): ItemStack
}

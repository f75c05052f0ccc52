// Stand-in for Curios' SlotResult: a curio found in an entity's slots (the slot itself is not modelled).
package top.theillusivec4.curios.api;

import net.minecraft.world.item.ItemStack;

public record SlotResult(ItemStack stack) {}

// Stand-in for Minecraft's TradeCost: what a villager trade asks for, an item and a count.
package net.minecraft.world.item.trading;

import net.minecraft.world.level.ItemLike;

public record TradeCost(ItemLike item, int count) {
}

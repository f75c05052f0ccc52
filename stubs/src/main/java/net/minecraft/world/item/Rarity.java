// Stand-in for Minecraft's Rarity: how rare an item is (it colours the name, which nothing here shows).
package net.minecraft.world.item;

public enum Rarity {
    COMMON, UNCOMMON, RARE, EPIC
}

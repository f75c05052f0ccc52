// Stand-in for Minecraft's ClickType: how a menu slot was clicked (a plain pick-up or put-down click).
package net.minecraft.world.inventory;

public enum ClickType { PICKUP }

// Stand-in for Minecraft's ItemUseAnimation: how an item in use is shown (drawing is not modelled).
package net.minecraft.world.item;

public enum ItemUseAnimation { NONE, BOW }

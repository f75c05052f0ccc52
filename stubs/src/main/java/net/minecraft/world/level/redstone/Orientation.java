// Stand-in for Minecraft's Orientation: the direction a neighbour update travels (null: unknown).
package net.minecraft.world.level.redstone;

public enum Orientation { UP }

// Stand-in for Minecraft's Relative: which teleport fields add to the entity's current ones.
package net.minecraft.world.entity;

public enum Relative { X, Y, Z, Y_ROT, X_ROT }

// Stand-in for Minecraft's RenderShape: whether a block draws its model or nothing.
package net.minecraft.world.level.block;

public enum RenderShape { INVISIBLE, MODEL }

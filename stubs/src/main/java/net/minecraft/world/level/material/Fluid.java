// Stand-in for Minecraft's Fluid: a kind of fluid that may flow into a block.
package net.minecraft.world.level.material;

public abstract class Fluid {}

// Stand-in for Minecraft's PushReaction: what a piston does to a block (pistons are not modelled).
package net.minecraft.world.level.material;

public enum PushReaction { NORMAL, DESTROY }

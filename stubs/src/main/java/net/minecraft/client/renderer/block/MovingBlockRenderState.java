// Stand-in for Minecraft's MovingBlockRenderState: a block drawn while it moves (a piston's or a falling block).
package net.minecraft.client.renderer.block;

public class MovingBlockRenderState {}

// Stand-in for Minecraft's BlockStateModelPart: one part of a block state's baked model.
package net.minecraft.client.renderer.block.dispatch;

public interface BlockStateModelPart {}

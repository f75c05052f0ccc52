// Stand-in for Minecraft's BlockStateModel: the baked model of a block state.
package net.minecraft.client.renderer.block.dispatch;

public interface BlockStateModel {}

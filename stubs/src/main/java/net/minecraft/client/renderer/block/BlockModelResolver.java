// Stand-in for Minecraft's BlockModelResolver: fills a block model render state with a block state to draw in a display context.
package net.minecraft.client.renderer.block;

import net.minecraft.client.renderer.block.model.BlockDisplayContext;
import net.minecraft.world.level.block.state.BlockState;

public class BlockModelResolver {
    public void update(BlockModelRenderState state, BlockState blockState, BlockDisplayContext displayContext) {
        state.blockState = blockState;
        state.displayContext = displayContext;
    }
}

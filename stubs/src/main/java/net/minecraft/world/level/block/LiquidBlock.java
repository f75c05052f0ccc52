// Stand-in for Minecraft's LiquidBlock: a block that is a source of fluid (water).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

public class LiquidBlock extends Block {
    private final FluidState fluid = new FluidState(false);

    @Override
    public FluidState getFluidState(BlockState state) { return fluid; }
}

// Stand-in for Minecraft's StandingAndWallBlockItem: places its wall block against the side of a block, its own block against the top or bottom.
package net.minecraft.world.item;

import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class StandingAndWallBlockItem extends BlockItem {
    protected final Block wallBlock;

    public StandingAndWallBlockItem(Block block, Block wallBlock, Properties properties) {
        super(block, properties);
        this.wallBlock = wallBlock;
    }

    @Override
    protected BlockState getPlacementState(BlockPlaceContext context) {
        return context.getClickedFace().getAxis().isHorizontal() ? wallBlock.getStateForPlacement(context) : super.getPlacementState(context);
    }
}

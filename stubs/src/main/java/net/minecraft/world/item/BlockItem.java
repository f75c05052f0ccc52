// Stand-in for Minecraft's BlockItem: the item form of a block; placing it sets the block's placement state where it can go and stay and hands the stack's data to the block entity.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
        BY_BLOCK.put(block, this);
    }

    public Block getBlock() { return block; }

    /** Places the block (one of the stack is used up unless the player is creative); FAIL where it cannot go. */
    public InteractionResult place(BlockPlaceContext context) {
        BlockState state = getPlacementState(context);
        if (state == null || !canPlace(context, state) || !placeBlock(context, state)) return InteractionResult.FAIL;
        ItemStack stack = context.getItemInHand();
        updateCustomBlockEntityTag(context.getClickedPos(), context.getLevel(), context.getPlayer(), stack, state);
        BlockEntity blockEntity = context.getLevel().getBlockEntity(context.getClickedPos());
        if (blockEntity != null) blockEntity.applyComponentsFromItemStack(stack);
        block.setPlacedBy(context.getLevel(), context.getClickedPos(), state, context.getPlayer(), stack);
        if (!context.getPlayer().isCreative()) stack.shrink(1);
        return InteractionResult.SUCCESS;
    }

    /** The state the block is placed in. */
    protected BlockState getPlacementState(BlockPlaceContext context) { return block.getStateForPlacement(context); }

    /** The block may go where the clicked position can be replaced and the block can stay there (its canSurvive). */
    protected boolean canPlace(BlockPlaceContext context, BlockState state) {
        return context.getLevel().getBlockState(context.getClickedPos()).canBeReplaced(context) && state.canSurvive(context.getLevel(), context.getClickedPos());
    }

    protected boolean placeBlock(BlockPlaceContext context, BlockState state) {
        return context.getLevel().setBlock(context.getClickedPos(), state, 11);
    }

    /** Hands data from the stack to the placed block entity; the base item carries none. */
    protected boolean updateCustomBlockEntityTag(BlockPos pos, Level level, Player player, ItemStack stack, BlockState state) { return false; }
}

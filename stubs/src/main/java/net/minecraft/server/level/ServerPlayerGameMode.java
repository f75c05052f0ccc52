// Stand-in for Minecraft's ServerPlayerGameMode: a player using items (PlayerInteractEvent.RightClickItem first), using them on blocks (RightClickBlock first; then the block's use; then a block item places its block), and starting to break a block (LeftClickBlock first; with no mining time it breaks at once) or breaking it: NeoForge's BreakBlockEvent may veto it; else the block goes and, unless creative, drops what the block gives.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.block.BreakBlockEvent;

public class ServerPlayerGameMode {
    private final ServerPlayer player;

    public ServerPlayerGameMode(ServerPlayer player) { this.player = player; }

    /** A right click with the item in hand: RightClickItem, then the item's use unless the event was cancelled. */
    public InteractionResult useItem(InteractionHand hand) {
        PlayerInteractEvent.RightClickItem event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player, hand));
        if (event.isCanceled()) return event.getCancellationResult();
        return player.getItemInHand(hand).getItem().use(player.level(), player, hand);
    }

    /** A right click at pos with the item in hand: RightClickBlock, then the block's use; unless that did something, a block item places its block there. */
    public InteractionResult useItemOn(InteractionHand hand, BlockPos pos) {
        PlayerInteractEvent.RightClickBlock event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, hand, pos));
        if (event.isCanceled()) return event.getCancellationResult();
        InteractionResult used = useBlock(hand, pos, Direction.UP);
        if (used != InteractionResult.PASS) return used;
        if (player.getItemInHand(hand).getItem() instanceof BlockItem item) return item.place(new BlockPlaceContext(player, hand, pos));
        return InteractionResult.PASS;
    }

    /** A right click on face of the block at pos: RightClickBlock, then the block's use; unless that did something, a block item places its block against that face, and other items are used on the block. */
    public InteractionResult useItemOn(InteractionHand hand, BlockPos pos, Direction face) {
        PlayerInteractEvent.RightClickBlock event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, hand, pos));
        if (event.isCanceled()) return event.getCancellationResult();
        InteractionResult used = useBlock(hand, pos, face);
        if (used != InteractionResult.PASS) return used;
        if (player.getItemInHand(hand).getItem() instanceof BlockItem item) return item.place(new BlockPlaceContext(player, hand, pos.relative(face), face));
        return player.getItemInHand(hand).getItem().useOn(new UseOnContext(player, hand, pos, face));
    }

    /** The block is used with the item in hand (and, if it passes that on, with an empty hand); PASS when it did nothing. */
    private InteractionResult useBlock(InteractionHand hand, BlockPos pos, Direction face) {
        BlockState state = player.level().getBlockState(pos);
        BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(pos), face, pos, false);
        InteractionResult used = state.useItemOn(player.getItemInHand(hand), player.level(), player, hand, hit);
        if (used == InteractionResult.TRY_WITH_EMPTY_HAND && hand == InteractionHand.MAIN_HAND) used = state.useWithoutItem(player.level(), player, hit);
        return used == InteractionResult.TRY_WITH_EMPTY_HAND ? InteractionResult.PASS : used;
    }

    /** The player starts breaking the block at pos: LeftClickBlock, then (no mining time here) destroyBlock unless it was cancelled. */
    public boolean handleBlockBreakAction(BlockPos pos) {
        if (NeoForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(player, pos)).isCanceled()) return false;
        return destroyBlock(pos);
    }

    /** Breaks the block at pos; false when there is none or the event was cancelled. */
    public boolean destroyBlock(BlockPos pos) {
        ServerLevel level = player.level();
        BlockState state = level.getBlockState(pos);
        if (state.isAir()) return false;
        if (NeoForge.EVENT_BUS.post(new BreakBlockEvent(level, pos, state, player)).isCanceled()) return false;
        BlockEntity blockEntity = level.getBlockEntity(pos);
        state = state.getBlock().playerWillDestroy(level, pos, state, player);
        level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
        if (!player.isCreative()) state.getBlock().playerDestroy(level, player, pos, state, blockEntity, player.getMainHandItem());
        return true;
    }
}

// Stand-in for Minecraft's BlockPlaceContext: a block being placed by a player from a hand: where, in which level, with which stack, against which face, and the horizontal direction the placer faces.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class BlockPlaceContext {
    private final Player player;
    private final InteractionHand hand;
    private final BlockPos clickedPos;
    private final Direction clickedFace;

    /** Placed on top of the block below. */
    public BlockPlaceContext(Player player, InteractionHand hand, BlockPos clickedPos) { this(player, hand, clickedPos, Direction.UP); }

    public BlockPlaceContext(Player player, InteractionHand hand, BlockPos clickedPos, Direction clickedFace) {
        this.player = player;
        this.hand = hand;
        this.clickedPos = clickedPos;
        this.clickedFace = clickedFace;
    }

    public Direction getClickedFace() { return clickedFace; }

    public Level getLevel() { return player.level(); }

    public Player getPlayer() { return player; }

    public ItemStack getItemInHand() { return player.getItemInHand(hand); }

    public BlockPos getClickedPos() { return clickedPos; }

    public Direction getHorizontalDirection() { return Direction.fromYRot(player.getYRot()); }
}

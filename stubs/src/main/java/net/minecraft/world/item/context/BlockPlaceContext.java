// Stand-in for Minecraft's BlockPlaceContext: a block being placed: where, in which level, and the horizontal direction the placer faces.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;

public class BlockPlaceContext {
    private final Level level;
    private final BlockPos clickedPos;
    private final Direction horizontalDirection;

    public BlockPlaceContext(Level level, BlockPos clickedPos, Direction horizontalDirection) {
        this.level = level;
        this.clickedPos = clickedPos;
        this.horizontalDirection = horizontalDirection;
    }

    public Level getLevel() { return level; }

    public BlockPos getClickedPos() { return clickedPos; }

    public Direction getHorizontalDirection() { return horizontalDirection; }
}

// Stand-in for Minecraft's BlockHitResult: the block a ray or a player's click met, or a miss at the ray's end.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockHitResult extends HitResult {
    private final BlockPos blockPos;
    private final boolean miss;
    private final Direction direction;

    /** A face not told is UP. */
    public BlockHitResult(Vec3 location, BlockPos blockPos, boolean miss) { this(location, blockPos, Direction.UP, miss); }

    private BlockHitResult(Vec3 location, BlockPos blockPos, Direction direction, boolean miss) {
        super(location);
        this.blockPos = blockPos;
        this.direction = direction;
        this.miss = miss;
    }

    public BlockHitResult(BlockPos blockPos) { this(Vec3.atCenterOf(blockPos), blockPos, false); }

    public BlockHitResult(Vec3 location, Direction direction, BlockPos blockPos, boolean inside) { this(location, blockPos, direction, false); }

    public static BlockHitResult miss(Vec3 location) { return new BlockHitResult(location, BlockPos.containing(location.x, location.y, location.z), true); }

    public BlockPos getBlockPos() { return blockPos; }

    /** The face of the block that was met. */
    public Direction getDirection() { return direction; }

    @Override
    public Type getType() { return miss ? Type.MISS : Type.BLOCK; }
}

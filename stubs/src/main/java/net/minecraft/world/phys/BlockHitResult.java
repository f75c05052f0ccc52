// Stand-in for Minecraft's BlockHitResult: the block a ray or a player's click met, or a miss at the ray's end.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockHitResult extends HitResult {
    private final BlockPos blockPos;
    private final boolean miss;

    public BlockHitResult(Vec3 location, BlockPos blockPos, boolean miss) {
        super(location);
        this.blockPos = blockPos;
        this.miss = miss;
    }

    public BlockHitResult(BlockPos blockPos) { this(Vec3.atCenterOf(blockPos), blockPos, false); }

    public BlockHitResult(Vec3 location, Direction direction, BlockPos blockPos, boolean inside) { this(location, blockPos, false); }

    public static BlockHitResult miss(Vec3 location) { return new BlockHitResult(location, BlockPos.containing(location.x, location.y, location.z), true); }

    public BlockPos getBlockPos() { return blockPos; }

    @Override
    public Type getType() { return miss ? Type.MISS : Type.BLOCK; }
}

// Stand-in for Minecraft's BlockHitResult: a ray cast or a player's click that met a block (or a miss, which names the block space the ray ended in).
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockHitResult extends HitResult {
    private final BlockPos blockPos;

    public BlockHitResult(BlockPos blockPos) { this(Vec3.atCenterOf(blockPos), Direction.UP, blockPos, false); }

    public BlockHitResult(Vec3 location, Direction direction, BlockPos blockPos, boolean inside) {
        super(location);
        this.blockPos = blockPos;
    }

    public BlockPos getBlockPos() { return blockPos; }
}

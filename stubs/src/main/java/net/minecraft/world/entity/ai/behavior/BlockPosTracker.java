// Stand-in for Minecraft's BlockPosTracker: a fixed block position (its centre).
package net.minecraft.world.entity.ai.behavior;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

public record BlockPosTracker(BlockPos currentBlockPosition) implements PositionTracker {
    @Override
    public Vec3 currentPosition() { return currentBlockPosition.getCenter(); }
}

// Stand-in for Minecraft's EntityTracker: follows an entity (its eyes or its feet).
package net.minecraft.world.entity.ai.behavior;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public record EntityTracker(Entity entity, boolean trackEyeHeight) implements PositionTracker {
    @Override
    public Vec3 currentPosition() { return trackEyeHeight ? new Vec3(entity.getX(), entity.getEyeY(), entity.getZ()) : entity.position(); }

    @Override
    public BlockPos currentBlockPosition() { return entity.blockPosition(); }
}

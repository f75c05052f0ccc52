// Stand-in for Minecraft's ThrowableProjectile: each tick it moves by its velocity (falling unless it has no gravity) and, when a block or an entity other than its owner lies on the way, hits it instead.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class ThrowableProjectile extends Projectile {
    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, Level level) { super(type, level); }

    @Override
    public void tick() {
        super.tick();
        Vec3 from = position(), to = from.add(getDeltaMovement());
        HitResult hit = level().clip(new ClipContext(from, to, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, this));
        if (hit.getType() != HitResult.Type.MISS) to = hit.getLocation();
        double nearest = Double.MAX_VALUE;
        for (Entity entity : level().getEntities()) {
            if (entity == this || entity == getOwner() || entity.isRemoved() || !entity.isPickable()) continue;
            var at = entity.getBoundingBox().inflate(0.3).clip(from, to);
            if (at.isPresent() && from.distanceToSqr(at.get()) < nearest) {
                nearest = from.distanceToSqr(at.get());
                hit = new EntityHitResult(entity, at.get());
            }
        }
        if (hit.getType() != HitResult.Type.MISS) {
            onHit(hit);
            return;
        }
        setPos(to.x, to.y, to.z);
        if (!isNoGravity()) setDeltaMovement(getDeltaMovement().add(0, -0.03, 0));
    }
}

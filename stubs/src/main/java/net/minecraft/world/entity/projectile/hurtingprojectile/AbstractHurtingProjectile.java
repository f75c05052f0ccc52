// Stand-in for Minecraft's AbstractHurtingProjectile: a projectile (the fireballs) that flies straight on along its velocity, without gravity, and acts on the first living entity (not its owner) or block on its way, then is gone.
package net.minecraft.world.entity.projectile.hurtingprojectile;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractHurtingProjectile extends Projectile {
    protected AbstractHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, Level level) { super(type, level); }

    /** Shot from owner's feet along movement, one block a tick. */
    protected AbstractHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, LivingEntity owner, Vec3 movement, Level level) {
        this(type, level);
        setPos(owner.getX(), owner.getY(), owner.getZ());
        setOwner(owner);
        setDeltaMovement(movement.normalize());
    }

    @Override
    public void tick() {
        super.tick();
        if (!(level() instanceof ServerLevel level) || impactOnTheWay(level, (at, hit) -> {
            setPos(at.x, at.y, at.z);
            onImpact(level, hit);
            discard();
        })) return;
        Vec3 motion = getDeltaMovement();
        setPos(getX() + motion.x, getY() + motion.y, getZ() + motion.z);
    }

    /** What the projectile does where it struck: on the entity hit, or on a block (hit null). */
    protected abstract void onImpact(ServerLevel level, LivingEntity hit);
}

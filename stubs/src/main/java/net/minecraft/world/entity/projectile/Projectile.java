// Stand-in for Minecraft's Projectile: an entity shot by an owner along a direction at a speed, that acts on what it hits.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity {
    private Entity owner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) { super(type, level); }

    public void setOwner(Entity owner) { this.owner = owner; }

    public Entity getOwner() { return owner; }

    /** Sets the velocity: the direction at that speed, spread by inaccuracy. */
    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        Vec3 dir = new Vec3(x, y, z).normalize();
        dir = dir.add((getRandom().nextDouble() - 0.5) * 0.015 * inaccuracy, (getRandom().nextDouble() - 0.5) * 0.015 * inaccuracy, (getRandom().nextDouble() - 0.5) * 0.015 * inaccuracy);
        setDeltaMovement(dir.scale(velocity));
    }

    protected void onHit(HitResult result) {}
}

// Stand-in for Minecraft's Projectile: an entity shot by an owner; shoot sets its velocity along a direction, spread by the inaccuracy.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity {
    private Entity owner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) { super(type, level); }

    public Entity getOwner() { return owner; }

    public void setOwner(Entity owner) { this.owner = owner; }

    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        Vec3 dir = new Vec3(x, y, z).normalize().add(
            (getRandom().nextDouble() - getRandom().nextDouble()) * 0.0172275 * inaccuracy,
            (getRandom().nextDouble() - getRandom().nextDouble()) * 0.0172275 * inaccuracy,
            (getRandom().nextDouble() - getRandom().nextDouble()) * 0.0172275 * inaccuracy);
        setDeltaMovement(dir.scale(velocity));
    }
}

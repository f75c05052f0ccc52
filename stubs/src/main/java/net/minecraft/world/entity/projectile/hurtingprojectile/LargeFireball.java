// Stand-in for Minecraft's LargeFireball: the ghast's fireball; where it strikes it explodes with its power.
package net.minecraft.world.entity.projectile.hurtingprojectile;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class LargeFireball extends AbstractHurtingProjectile {
    private int explosionPower = 1;

    public LargeFireball(EntityType<? extends LargeFireball> type, Level level) { super(type, level); }

    public LargeFireball(Level level, LivingEntity owner, Vec3 movement, int explosionPower) {
        super(EntityType.FIREBALL, owner, movement, level);
        this.explosionPower = explosionPower;
    }

    @Override
    protected void onImpact(ServerLevel level, LivingEntity hit) {
        // Unlike Minecraft's, the entity hit gets no direct 6 fireball damage, only this blast.
        level.explode(this, getX(), getY(), getZ(), explosionPower, Level.ExplosionInteraction.MOB);
    }
}

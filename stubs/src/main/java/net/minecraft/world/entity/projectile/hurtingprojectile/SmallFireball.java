// Stand-in for Minecraft's SmallFireball: the blaze's fireball; the entity it hits takes 5 fireball damage (the fire it lights is not modelled).
package net.minecraft.world.entity.projectile.hurtingprojectile;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class SmallFireball extends AbstractHurtingProjectile {
    public SmallFireball(EntityType<? extends SmallFireball> type, Level level) { super(type, level); }

    public SmallFireball(Level level, LivingEntity owner, Vec3 movement) { super(EntityType.SMALL_FIREBALL, owner, movement, level); }

    @Override
    protected void onImpact(ServerLevel level, LivingEntity hit) {
        if (hit != null) hit.hurtServer(level, level.damageSources().fireball(this, getOwner()), 5f);
    }
}

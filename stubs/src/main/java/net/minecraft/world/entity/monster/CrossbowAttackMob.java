// Stand-in for Minecraft's CrossbowAttackMob: a ranged mob that shoots a crossbow: an arrow made from the projectile the mob has for it (a plain arrow carrying it, as for any ammunition that is no arrow item) flies at its target, aimed above it for the drop, with the spread of normal difficulty.
package net.minecraft.world.entity.monster;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.arrow.Arrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public interface CrossbowAttackMob extends RangedAttackMob {
    void setChargingCrossbow(boolean charging);

    LivingEntity getTarget();

    void onCrossbowAttackPerformed();

    default void performCrossbowAttack(LivingEntity shooter, float velocity) {
        LivingEntity target = getTarget();
        ItemStack weapon = shooter.getMainHandItem();
        if (target != null && weapon.is(Items.CROSSBOW) && shooter.level() instanceof ServerLevel level) {
            Arrow arrow = new Arrow(level, shooter, shooter.getProjectile(weapon).copyWithCount(1), weapon);
            double dx = target.getX() - shooter.getX(), dz = target.getZ() - shooter.getZ();
            double dy = target.getY() + target.getBbHeight() / 3.0 - arrow.getY() + Math.sqrt(dx * dx + dz * dz) * 0.2;
            arrow.shoot(dx, dy, dz, velocity, 14 - 2 * 4);
            level.addFreshEntity(arrow);
        }
        onCrossbowAttackPerformed();
    }
}

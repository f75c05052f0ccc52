// Stand-in for Minecraft's CrossbowAttackMob: a ranged mob that shoots a crossbow. Projectile flight is not modelled: a shot takes the mob's projectile for its crossbow and records it on the level as aimed at the target.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public interface CrossbowAttackMob extends RangedAttackMob {
    void setChargingCrossbow(boolean charging);

    LivingEntity getTarget();

    void onCrossbowAttackPerformed();

    default void performCrossbowAttack(LivingEntity shooter, float velocity) {
        LivingEntity target = getTarget();
        ItemStack weapon = shooter.getMainHandItem();
        if (target != null && weapon.is(Items.CROSSBOW)) {
            ItemStack projectile = shooter.getProjectile(weapon);
            shooter.level().recorded.add("shot " + projectile.getItem() + " at " + target.getId() + " velocity " + velocity);
        }
        onCrossbowAttackPerformed();
    }
}

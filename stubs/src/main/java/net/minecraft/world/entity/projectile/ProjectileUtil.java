// Stand-in for Minecraft's ProjectileUtil: the arrow a mob shoots from its weapon.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.entity.projectile.arrow.Arrow;
import net.minecraft.world.item.ItemStack;

public final class ProjectileUtil {
    private ProjectileUtil() {}

    /** A plain arrow leaving the mob's eyes (the stand-in does not scale its damage by the power). */
    public static AbstractArrow getMobArrow(LivingEntity mob, ItemStack projectile, float power, ItemStack weapon) {
        return new Arrow(mob.level(), mob, projectile, weapon);
    }
}

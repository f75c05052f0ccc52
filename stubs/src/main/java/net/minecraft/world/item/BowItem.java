// Stand-in for Minecraft's BowItem: drawn while used (up to 72000 ticks); let go, a player's bow shoots an arrow from the projectile the player has for it, with power from the draw time, and uses that arrow up unless the player is creative.
package net.minecraft.world.item;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.arrow.Arrow;
import net.minecraft.world.level.Level;

public class BowItem extends Item {
    public BowItem(Properties properties) { super(properties); }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) { return 72000; }

    @Override
    public boolean releaseUsing(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
        if (!(entity instanceof Player player) || !(level instanceof ServerLevel)) return false;
        ItemStack projectile = player.getProjectile(stack);
        if (projectile.isEmpty()) return false;
        float t = (getUseDuration(stack, entity) - timeLeft) / 20f;
        float power = Math.min((t * t + t * 2) / 3, 1f);
        if (power < 0.1) return false;
        Arrow arrow = new Arrow(level, player, projectile.copyWithCount(1), stack);
        arrow.shoot(player.getLookAngle().x, player.getLookAngle().y, player.getLookAngle().z, power * 3f, 1f);
        level.addFreshEntity(arrow);
        if (!player.isCreative()) projectile.shrink(1);
        return true;
    }
}

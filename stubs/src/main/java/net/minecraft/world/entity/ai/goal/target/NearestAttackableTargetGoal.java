// Stand-in for Minecraft's NearestAttackableTargetGoal: the mob takes the nearest living entity of the class within its follow range (not creative or spectator players) as its target.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    private final Class<T> targetType;

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
        super(mob, mustSee);
        this.targetType = targetType;
        setFlags(EnumSet.of(Flag.TARGET));
    }

    @Override
    public boolean canUse() {
        double range = getFollowDistance();
        LivingEntity nearest = null;
        for (T candidate : mob.level().getEntitiesOfClass(targetType, mob.getBoundingBox().inflate(range, 4.0, range))) {
            if (candidate == mob || !candidate.isAlive()) continue;
            if (candidate instanceof Player player && (player.isCreative() || player.isSpectator())) continue;
            if (nearest == null || mob.distanceToSqr(candidate) < mob.distanceToSqr(nearest)) nearest = candidate;
        }
        targetMob = nearest;
        return nearest != null;
    }

    @Override
    public void start() { mob.setTarget(targetMob); }
}

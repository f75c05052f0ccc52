// Stand-in for Minecraft's RangedCrossbowAttackGoal: a mob holding a crossbow walks into range of its target, charges the crossbow (25 ticks), waits 20-39 ticks, shoots, and starts over.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.CrossbowAttackMob;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.item.Items;

public class RangedCrossbowAttackGoal<T extends Monster & RangedAttackMob & CrossbowAttackMob> extends Goal {
    /**
     * Fixed here; the public class charges by using the crossbow item, so the charge time comes
     * from the item.
     */
    private static final int CHARGE_TICKS = 25;
    private final T mob;
    private final double speedModifier;
    private final float attackRadiusSqr;
    private State state = State.UNCHARGED;
    private int timer;

    public RangedCrossbowAttackGoal(T mob, double speedModifier, float attackRadius) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.attackRadiusSqr = attackRadius * attackRadius;
        setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        LivingEntity target = mob.getTarget();
        return target != null && target.isAlive() && mob.isHolding(Items.CROSSBOW);
    }

    @Override
    public void stop() {
        mob.setTarget(null);
        mob.getNavigation().stop();
        if (state == State.CHARGING) mob.setChargingCrossbow(false);
        state = State.UNCHARGED;
    }

    @Override
    public void tick() {
        LivingEntity target = mob.getTarget();
        // Only distance counts here; the public class also needs the target in sight for several
        // ticks.
        boolean inRange = mob.distanceToSqr(target) <= attackRadiusSqr;
        if (inRange) mob.getNavigation().stop();
        else mob.getNavigation().moveTo(target.getX(), target.getY(), target.getZ(), speedModifier);
        mob.getLookControl().setLookAt(target.getX(), target.getEyeY(), target.getZ());
        switch (state) {
            case UNCHARGED -> {
                if (inRange) {
                    // Only the charging flag is set; the public class also starts using the
                    // crossbow in hand.
                    mob.setChargingCrossbow(true);
                    timer = CHARGE_TICKS;
                    state = State.CHARGING;
                }
            }
            case CHARGING -> {
                if (--timer <= 0) {
                    mob.setChargingCrossbow(false);
                    timer = 20 + mob.getRandom().nextInt(20);
                    state = State.CHARGED;
                }
            }
            case CHARGED -> {
                if (--timer <= 0) state = State.READY_TO_ATTACK;
            }
            case READY_TO_ATTACK -> {
                if (inRange) {
                    mob.performRangedAttack(target, 1.0f);
                    state = State.UNCHARGED;
                }
            }
        }
    }

    private enum State { UNCHARGED, CHARGING, CHARGED, READY_TO_ATTACK }
}

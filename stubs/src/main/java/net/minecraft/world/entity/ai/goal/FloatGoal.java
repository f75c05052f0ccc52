// Stand-in for Minecraft's FloatGoal: while the mob is in water it swims up (here: rises 0.04 blocks a tick, as there is no jump control).
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.Mob;

public class FloatGoal extends Goal {
    private final Mob mob;

    public FloatGoal(Mob mob) {
        this.mob = mob;
        setFlags(EnumSet.of(Flag.JUMP));
        mob.getNavigation().setCanFloat(true);
    }

    @Override
    public boolean canUse() { return mob.isInWater(); }

    @Override
    public void tick() { mob.setPos(mob.getX(), mob.getY() + 0.04, mob.getZ()); }
}

// Stand-in for Minecraft's FleeSunGoal: a mob under the open sky walks to a shaded spot nearby, the first of ten random spots up to 10 blocks away and 3 up or down that has a block above it and that it can stand in, free with a block under it, as a path reaches (the stand-in has no sunlight burning, so the base asks only for open sky).
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.PathfinderMob;

public class FleeSunGoal extends Goal {
    protected final PathfinderMob mob;
    private final double speedModifier;
    private double wantedX, wantedY, wantedZ;

    public FleeSunGoal(PathfinderMob mob, double speedModifier) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        setFlags(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean canUse() { return mob.level().canSeeSky(mob.blockPosition()) && setWantedPos(); }

    /** Picks the shaded spot to go to; false when none of the tries found one. */
    protected boolean setWantedPos() {
        for (int i = 0; i < 10; i++) {
            BlockPos pos = mob.blockPosition().offset(mob.getRandom().nextInt(20) - 10, mob.getRandom().nextInt(6) - 3, mob.getRandom().nextInt(20) - 10);
            if (!mob.level().canSeeSky(pos) && mob.level().getBlockState(pos).isAir() && !mob.level().getBlockState(pos.below()).isAir()) {
                wantedX = pos.getX() + 0.5;
                wantedY = pos.getY();
                wantedZ = pos.getZ() + 0.5;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean canContinueToUse() { return !mob.getNavigation().isDone(); }

    @Override
    public void start() { mob.getNavigation().moveTo(wantedX, wantedY, wantedZ, speedModifier); }
}

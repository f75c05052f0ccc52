// Stand-in for Minecraft's MoveToTargetSink: walks the mob to its WALK_TARGET; the memory is erased once the mob is within the target's close-enough distance (block Manhattan distance). Stopping the navigation ends the walk.
package net.minecraft.world.entity.ai.behavior;

import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;
import net.minecraft.world.entity.ai.memory.WalkTarget;
import net.minecraft.world.phys.Vec3;

public class MoveToTargetSink extends Behavior<Mob> {
    private WalkTarget walking;
    private BlockPos walkingTo;

    public MoveToTargetSink() { super(Map.of(MemoryModuleType.WALK_TARGET, MemoryStatus.VALUE_PRESENT), 150, 250); }

    @Override
    protected boolean checkExtraStartConditions(ServerLevel level, Mob mob) {
        WalkTarget target = mob.getBrain().getMemory(MemoryModuleType.WALK_TARGET).orElseThrow();
        if (!reached(mob, target)) return true;
        mob.getBrain().eraseMemory(MemoryModuleType.WALK_TARGET);
        return false;
    }

    /** Walking ends when the target is reached or gone, or when something stopped the navigation. */
    @Override
    protected boolean canStillUse(ServerLevel level, Mob mob, long gameTime) {
        return !mob.getNavigation().isDone() && mob.getBrain().getMemory(MemoryModuleType.WALK_TARGET).map(t -> !reached(mob, t)).orElse(false);
    }

    @Override
    protected void start(ServerLevel level, Mob mob, long gameTime) { walkTo(mob, mob.getBrain().getMemory(MemoryModuleType.WALK_TARGET).orElseThrow()); }

    /** Heads anew for a new walk target, or when the target moved more than two blocks. */
    @Override
    protected void tick(ServerLevel level, Mob mob, long gameTime) {
        WalkTarget target = mob.getBrain().getMemory(MemoryModuleType.WALK_TARGET).orElseThrow();
        if (target != walking || target.getTarget().currentBlockPosition().distSqr(walkingTo) > 4.0) walkTo(mob, target);
    }

    @Override
    protected void stop(ServerLevel level, Mob mob, long gameTime) {
        mob.getBrain().getMemory(MemoryModuleType.WALK_TARGET).ifPresent(target -> {
            if (reached(mob, target)) mob.getBrain().eraseMemory(MemoryModuleType.WALK_TARGET);
        });
        mob.getNavigation().stop();
        walking = null;
    }

    private void walkTo(Mob mob, WalkTarget target) {
        walking = target;
        walkingTo = target.getTarget().currentBlockPosition();
        Vec3 pos = Vec3.atBottomCenterOf(walkingTo);
        mob.getNavigation().moveTo(pos.x, pos.y, pos.z, target.getSpeedModifier());
    }

    private static boolean reached(Mob mob, WalkTarget target) {
        return target.getTarget().currentBlockPosition().distManhattan(mob.blockPosition()) <= target.getCloseEnoughDist();
    }
}

// Stand-in for Minecraft's SetWalkTargetFromAttackTargetIfTargetOutOfReach: walks toward the ATTACK_TARGET until it is in melee reach, then stops walking.
package net.minecraft.world.entity.ai.behavior;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.WalkTarget;

public class SetWalkTargetFromAttackTargetIfTargetOutOfReach {
    public static BehaviorControl<Mob> create(float speedModifier) {
        return OneShot.of("SetWalkTargetFromAttackTargetIfTargetOutOfReach", (level, mob, time) -> {
            Brain<?> brain = mob.getBrain();
            LivingEntity target = brain.getMemory(MemoryModuleType.ATTACK_TARGET).orElse(null);
            if (target == null) return false;
            // Here reach alone decides whether to stop walking; the public class also requires
            // line of sight to the target.
            if (mob.isWithinMeleeAttackRange(target)) {
                brain.eraseMemory(MemoryModuleType.WALK_TARGET);
            } else {
                brain.setMemory(MemoryModuleType.LOOK_TARGET, new EntityTracker(target, true));
                brain.setMemory(MemoryModuleType.WALK_TARGET, new WalkTarget(new EntityTracker(target, false), speedModifier, 0));
            }
            return true;
        });
    }
}

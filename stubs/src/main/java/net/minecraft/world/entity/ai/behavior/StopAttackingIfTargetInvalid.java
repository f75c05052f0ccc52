// Stand-in for Minecraft's StopAttackingIfTargetInvalid: forgets an ATTACK_TARGET that died or left the level.
package net.minecraft.world.entity.ai.behavior;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;

public class StopAttackingIfTargetInvalid {
    public static <E extends Mob> BehaviorControl<E> create() {
        return OneShot.of("StopAttackingIfTargetInvalid", (level, mob, time) -> {
            LivingEntity target = mob.getBrain().getMemory(MemoryModuleType.ATTACK_TARGET).orElse(null);
            // Unlike the public class, this stub keeps targets that cannot be attacked or have
            // long been unreachable.
            if (target == null || target.isAlive() && target.level() == level) return false;
            mob.getBrain().eraseMemory(MemoryModuleType.ATTACK_TARGET);
            return true;
        });
    }
}

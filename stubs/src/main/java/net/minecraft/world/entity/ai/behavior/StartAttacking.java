// Stand-in for Minecraft's StartAttacking: with no ATTACK_TARGET, asks the finder for one and remembers it.
package net.minecraft.world.entity.ai.behavior;

import java.util.Optional;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;

public class StartAttacking {
    public static <E extends Mob> BehaviorControl<E> create(TargetFinder<E> targetFinder) {
        return OneShot.of("StartAttacking", (level, mob, time) -> {
            if (mob.getBrain().hasMemoryValue(MemoryModuleType.ATTACK_TARGET)) return false;
            Optional<? extends LivingEntity> target = targetFinder.get(level, mob);
            // Checks only that the target is alive; the public class asks the mob's canAttack
            // instead.
            if (target.isEmpty() || !target.get().isAlive()) return false;
            mob.getBrain().setMemory(MemoryModuleType.ATTACK_TARGET, target.get());
            return true;
        });
    }

    @FunctionalInterface
    public interface TargetFinder<E> {
        Optional<? extends LivingEntity> get(ServerLevel level, E mob);
    }
}

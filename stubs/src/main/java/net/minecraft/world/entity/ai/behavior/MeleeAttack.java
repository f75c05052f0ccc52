// Stand-in for Minecraft's MeleeAttack: hits the ATTACK_TARGET once it is within reach, then cools down.
package net.minecraft.world.entity.ai.behavior;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;

/**
 * Unlike Minecraft, skips the checks that the target is among seen entities and that the mob holds
 * no usable ranged weapon.
 */
public class MeleeAttack {
    public static OneShot<Mob> create(int cooldownBetweenAttacks) {
        return OneShot.of("MeleeAttack", (level, mob, time) -> {
            Brain<?> brain = mob.getBrain();
            LivingEntity target = brain.getMemory(MemoryModuleType.ATTACK_TARGET).orElse(null);
            if (target == null || brain.hasMemoryValue(MemoryModuleType.ATTACK_COOLING_DOWN) || !mob.isWithinMeleeAttackRange(target)) return false;
            brain.setMemory(MemoryModuleType.LOOK_TARGET, new EntityTracker(target, true));
            mob.swing(InteractionHand.MAIN_HAND);
            mob.doHurtTarget(level, target);
            brain.setMemoryWithExpiry(MemoryModuleType.ATTACK_COOLING_DOWN, true, cooldownBetweenAttacks);
            return true;
        });
    }
}

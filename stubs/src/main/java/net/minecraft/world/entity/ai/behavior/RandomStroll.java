// Stand-in for Minecraft's RandomStroll: with no WALK_TARGET, picks a random spot up to 10 blocks away on the same level (the stand-in has no walkability checks) and walks there.
package net.minecraft.world.entity.ai.behavior;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.WalkTarget;

public class RandomStroll {
    public static OneShot<PathfinderMob> stroll(float speedModifier) {
        return OneShot.of("RandomStroll", (level, mob, time) -> {
            if (mob.getBrain().hasMemoryValue(MemoryModuleType.WALK_TARGET)) return false;
            BlockPos target = mob.blockPosition().offset(mob.getRandom().nextInt(21) - 10, 0, mob.getRandom().nextInt(21) - 10);
            mob.getBrain().setMemory(MemoryModuleType.WALK_TARGET, new WalkTarget(target, speedModifier, 0));
            return true;
        });
    }
}

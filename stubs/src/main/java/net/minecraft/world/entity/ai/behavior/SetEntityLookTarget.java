// Stand-in for Minecraft's SetEntityLookTarget: looks at the nearest visible entity of a type within range.
package net.minecraft.world.entity.ai.behavior;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;

public class SetEntityLookTarget {
    public static BehaviorControl<LivingEntity> create(EntityType<?> type, float maxDist) {
        return OneShot.of("SetEntityLookTarget", (level, entity, time) -> {
            if (entity.getBrain().hasMemoryValue(MemoryModuleType.LOOK_TARGET)) return false;
            return entity.getBrain().getMemory(MemoryModuleType.NEAREST_VISIBLE_LIVING_ENTITIES).flatMap(seen -> seen.stream()
                .filter(e -> e.getType() == type && e.distanceToSqr(entity) <= maxDist * maxDist).findFirst()).map(target -> {
                    entity.getBrain().setMemory(MemoryModuleType.LOOK_TARGET, new EntityTracker(target, true));
                    return true;
                }).orElse(false);
        });
    }
}

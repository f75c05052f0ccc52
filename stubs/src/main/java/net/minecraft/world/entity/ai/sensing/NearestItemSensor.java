// Stand-in for Minecraft's NearestItemSensor: the nearest item within 32 blocks that the mob wants to pick up.
package net.minecraft.world.entity.ai.sensing;

import java.util.Comparator;
import java.util.Set;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.item.ItemEntity;

public class NearestItemSensor extends Sensor<Mob> {
    @Override
    protected void doTick(ServerLevel level, Mob mob) {
        // There is no line-of-sight test here, unlike Minecraft, which skips items the mob cannot
        // see.
        mob.getBrain().setMemory(MemoryModuleType.NEAREST_VISIBLE_WANTED_ITEM,
            level.getEntitiesOfClass(ItemEntity.class, mob.getBoundingBox().inflate(32.0, 16.0, 32.0), item -> mob.wantsToPickUp(level, item.getItem()))
                .stream().min(Comparator.comparingDouble(mob::distanceToSqr)).orElse(null));
    }

    @Override
    public Set<MemoryModuleType<?>> requires() { return Set.of(MemoryModuleType.NEAREST_VISIBLE_WANTED_ITEM); }
}

// Stand-in for Minecraft's HurtBySensor: remembers the last damage taken and the living entity that dealt it.
package net.minecraft.world.entity.ai.sensing;

import java.util.Set;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;

public class HurtBySensor extends Sensor<LivingEntity> {
    @Override
    protected void doTick(ServerLevel level, LivingEntity entity) {
        DamageSource source = entity.getLastDamageSource();
        entity.getBrain().setMemory(MemoryModuleType.HURT_BY, source);
        // A source with no living attacker clears this memory here; Minecraft keeps the earlier
        // attacker while it lives in that level.
        entity.getBrain().setMemory(MemoryModuleType.HURT_BY_ENTITY,
            source != null && source.getEntity() instanceof LivingEntity attacker && attacker.isAlive() ? attacker : null);
    }

    @Override
    public Set<MemoryModuleType<?>> requires() { return Set.of(MemoryModuleType.HURT_BY, MemoryModuleType.HURT_BY_ENTITY); }
}

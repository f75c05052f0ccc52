// Stand-in for Minecraft's LookAtTargetSink: turns the mob toward its LOOK_TARGET while it has one.
package net.minecraft.world.entity.ai.behavior;

import java.util.Map;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;
import net.minecraft.world.phys.Vec3;

/**
 * Keeps looking while the memory is present at all, unlike Minecraft, which also requires the
 * target to be visible to the mob.
 */
public class LookAtTargetSink extends Behavior<Mob> {
    public LookAtTargetSink(int minDuration, int maxDuration) {
        super(Map.of(MemoryModuleType.LOOK_TARGET, MemoryStatus.VALUE_PRESENT), minDuration, maxDuration);
    }

    @Override
    protected boolean canStillUse(ServerLevel level, Mob mob, long gameTime) { return mob.getBrain().hasMemoryValue(MemoryModuleType.LOOK_TARGET); }

    @Override
    protected void tick(ServerLevel level, Mob mob, long gameTime) {
        mob.getBrain().getMemory(MemoryModuleType.LOOK_TARGET).ifPresent(target -> {
            Vec3 pos = target.currentPosition();
            mob.getLookControl().setLookAt(pos.x, pos.y, pos.z);
        });
    }

    @Override
    protected void stop(ServerLevel level, Mob mob, long gameTime) { mob.getBrain().eraseMemory(MemoryModuleType.LOOK_TARGET); }
}

// Stand-in for Minecraft's Behavior: starts when its entry memories hold and checkExtraStartConditions passes, then ticks while canStillUse holds and its run time (drawn between min and max ticks, 60 by default) is not over.
package net.minecraft.world.entity.ai.behavior;

import java.util.Map;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;

/**
 * Runs one brain behaviour: tryStart checks the entry memories and checkExtraStartConditions,
 * marks it RUNNING and draws an end time, then tickOrStop ticks it until that time passes or
 * canStillUse fails, when doStop stops it. With durations 150 and 250, nextInt(101) gives 150 to
 * 250 ticks.
 */
public abstract class Behavior<E extends LivingEntity> implements BehaviorControl<E> {
    public static final int DEFAULT_DURATION = 60;

    protected final Map<MemoryModuleType<?>, MemoryStatus> entryCondition;
    private final int minDuration, maxDuration;
    private Status status = Status.STOPPED;
    private long endTimestamp;

    public Behavior(Map<MemoryModuleType<?>, MemoryStatus> entryCondition) { this(entryCondition, DEFAULT_DURATION); }

    public Behavior(Map<MemoryModuleType<?>, MemoryStatus> entryCondition, int duration) { this(entryCondition, duration, duration); }

    public Behavior(Map<MemoryModuleType<?>, MemoryStatus> entryCondition, int minDuration, int maxDuration) {
        this.entryCondition = entryCondition;
        this.minDuration = minDuration;
        this.maxDuration = maxDuration;
    }

    @Override
    public Status getStatus() { return status; }

    @Override
    public final boolean tryStart(ServerLevel level, E entity, long gameTime) {
        if (!hasRequiredMemories(entity) || !checkExtraStartConditions(level, entity)) return false;
        status = Status.RUNNING;
        int duration = minDuration + level.getRandom().nextInt(maxDuration + 1 - minDuration);
        endTimestamp = gameTime + duration;
        start(level, entity, gameTime);
        return true;
    }

    @Override
    public final void tickOrStop(ServerLevel level, E entity, long gameTime) {
        if (gameTime <= endTimestamp && canStillUse(level, entity, gameTime)) tick(level, entity, gameTime);
        else doStop(level, entity, gameTime);
    }

    @Override
    public final void doStop(ServerLevel level, E entity, long gameTime) {
        status = Status.STOPPED;
        stop(level, entity, gameTime);
    }

    protected void start(ServerLevel level, E entity, long gameTime) {}

    protected void tick(ServerLevel level, E entity, long gameTime) {}

    protected void stop(ServerLevel level, E entity, long gameTime) {}

    protected boolean canStillUse(ServerLevel level, E entity, long gameTime) { return false; }

    protected boolean checkExtraStartConditions(ServerLevel level, E owner) { return true; }

    private boolean hasRequiredMemories(E entity) {
        for (Map.Entry<MemoryModuleType<?>, MemoryStatus> e : entryCondition.entrySet()) {
            if (!entity.getBrain().checkMemory(e.getKey(), e.getValue())) return false;
        }
        return true;
    }

    @Override
    public String debugString() { return getClass().getSimpleName(); }

    public enum Status { STOPPED, RUNNING }
}

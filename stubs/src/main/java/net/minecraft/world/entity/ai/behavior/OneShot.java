// Stand-in for Minecraft's OneShot: a behaviour that does its work while trying to start and never stays running.
package net.minecraft.world.entity.ai.behavior;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;

public abstract class OneShot<E extends LivingEntity> implements BehaviorControl<E> {
    /** Does the work; true when it did something. */
    public abstract boolean trigger(ServerLevel level, E entity, long gameTime);

    @Override
    public Behavior.Status getStatus() { return Behavior.Status.STOPPED; }

    @Override
    public final boolean tryStart(ServerLevel level, E entity, long gameTime) { return trigger(level, entity, gameTime); }

    @Override
    public final void tickOrStop(ServerLevel level, E entity, long gameTime) {}

    @Override
    public final void doStop(ServerLevel level, E entity, long gameTime) {}

    @Override
    public String debugString() { return getClass().getSimpleName(); }

    /** A one-shot from a lambda. */
    static <E extends LivingEntity> OneShot<E> of(String name, Trigger<E> trigger) {
        return new OneShot<>() {
            @Override
            public boolean trigger(ServerLevel level, E entity, long gameTime) { return trigger.trigger(level, entity, gameTime); }

            @Override
            public String debugString() { return name; }
        };
    }

    interface Trigger<E extends LivingEntity> {
        boolean trigger(ServerLevel level, E entity, long gameTime);
    }
}

// Stand-in for NeoForge's MobEffectEvent: Applicable is posted before an effect is added to an entity; DO_NOT_APPLY refuses it.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

public abstract class MobEffectEvent extends LivingEvent {
    private final MobEffectInstance effectInstance;

    protected MobEffectEvent(LivingEntity entity, MobEffectInstance effectInstance) {
        super(entity);
        this.effectInstance = effectInstance;
    }

    public MobEffectInstance getEffectInstance() { return effectInstance; }

    public static class Applicable extends MobEffectEvent {
        private Result result = Result.DEFAULT;

        public Applicable(LivingEntity entity, MobEffectInstance effectInstance) { super(entity, effectInstance); }

        public Result getResult() { return result; }

        public void setResult(Result result) { this.result = result; }

        /** Whether the effect goes on: DEFAULT leaves it to the entity's own rule (passed in). */
        public boolean getApplicationResult(boolean vanilla) {
            return result == Result.APPLY || (result == Result.DEFAULT && vanilla);
        }

        public enum Result { APPLY, DEFAULT, DO_NOT_APPLY }
    }
}

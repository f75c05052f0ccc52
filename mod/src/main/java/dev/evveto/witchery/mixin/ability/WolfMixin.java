/*
 * Marks Pack Summon wolves through SummonedWolf and counts down their life at the end of each wolf
 * tick. Unmarked wolves are never touched.
 */
package dev.evveto.witchery.mixin.ability;

import dev.evveto.witchery.core.api.SummonedWolf;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Lets Pack Summon mark its wolves. A summoned wolf loses one tick of its duration on each server
 * tick and is removed when none is left.
 */
@Mixin(Wolf.class)
public abstract class WolfMixin extends Animal implements SummonedWolf {
    @Unique
    private boolean witchery$summoned;
    @Unique
    private int witchery$summonDuration;

    protected WolfMixin(EntityType<? extends Animal> type, Level level) {
        super(type, level);
    }

    @Override
    public void witchery$setSummoned(boolean summoned) {
        this.witchery$summoned = summoned;
    }

    @Override
    public void witchery$setSummonDuration(int ticks) {
        this.witchery$summonDuration = ticks;
    }

    @Inject(method = "tick", at = @At("TAIL"))
    private void witchery$countDownSummon(CallbackInfo ci) {
        // The client returns early, so only the server's copy counts down and removes the wolf.
        if (!witchery$summoned || level().isClientSide()) return;
        // Pre-decrement: a duration of 100 discards the wolf on its 100th server tick. A marked
        // wolf whose duration is still 0 is discarded on its first tick.
        if (--witchery$summonDuration <= 0) discard();
    }
}

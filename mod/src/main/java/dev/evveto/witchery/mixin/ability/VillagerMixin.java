/*
 * Keeps two timed holds on each villager, set through VillagerTransfix and spent at the end of
 * every server AI step. The transfix and mesmerize counts run independently. When both are active
 * in the same step, the mesmerizer's look is set second, so it overrides the transfix point for
 * that step.
 */
package dev.evveto.witchery.mixin.ability;

import dev.evveto.witchery.core.api.VillagerTransfix;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Lets the Transfix ability hold a villager. Both holds run out tick by tick in the villager's
 * server AI step; while mesmerized it stops walking and looks at its mesmerizer, otherwise a
 * transfixed villager looks at the point it was given.
 */
@Mixin(Villager.class)
public abstract class VillagerMixin extends PathfinderMob implements VillagerTransfix {
    /**
     * Read only while witchery$transfixTicks is positive, and both are set together, so it is
     * never read before the first transfix.
     */
    @Unique
    private Vec3 witchery$lookAt;
    @Unique
    private int witchery$transfixTicks;
    /**
     * Looked up in the server's player list on every step rather than holding the player object.
     */
    @Unique
    private UUID witchery$mesmerizer;
    @Unique
    private int witchery$mesmerizeTicks;

    protected VillagerMixin(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
    }

    /**
     * Overwrites any running transfix instead of adding to it. For example, ticks = 40 holds the
     * look for 40 AI steps, and zero or a negative count ends it at once.
     */
    @Override
    public void witchery$setTransfixedLookVector(Vec3 lookAt, int ticks) {
        this.witchery$lookAt = lookAt;
        this.witchery$transfixTicks = ticks;
    }

    @Override
    public void witchery$setMesmerized(UUID player, int ticks) {
        this.witchery$mesmerizer = player;
        this.witchery$mesmerizeTicks = ticks;
    }

    /**
     * At TAIL, so it runs after the villager's own AI step and overrides the look it chose for
     * that step.
     */
    @Inject(method = "customServerAiStep", at = @At("TAIL"))
    private void witchery$holdLook(ServerLevel level, CallbackInfo ci) {
        if (witchery$transfixTicks > 0) {
            witchery$transfixTicks--;
            getLookControl().setLookAt(witchery$lookAt.x, witchery$lookAt.y, witchery$lookAt.z);
        }
        if (witchery$mesmerizeTicks > 0) {
            witchery$mesmerizeTicks--;
            getNavigation().stop();
            // Null once the player has left. The villager still stands still until the count runs
            // out, but it no longer turns toward anyone.
            ServerPlayer mesmerizer = level.getServer().getPlayerList().getPlayer(witchery$mesmerizer);
            if (mesmerizer != null) getLookControl().setLookAt(mesmerizer.getX(), mesmerizer.getEyeY(), mesmerizer.getZ());
        }
    }
}

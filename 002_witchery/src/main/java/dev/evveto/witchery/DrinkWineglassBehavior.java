/*
 * A villager brain behavior that turns a villager into a vampire once it has drunk from a wine
 * glass carrying vampire blood near a coffin. checkExtraStartConditions checks the held glass and
 * stores the nearest coffin position in coffinPos. start begins the drink animation and sets a
 * countdown, and tick counts it down. canStillUse keeps the behavior running while the countdown
 * is positive. stop uses the glass's blood UUID and the stored coffin to create the vampire, then
 * clears coffinPos.
 */
package dev.evveto.witchery;

import dev.evveto.witchery.content.block.coffin.CoffinBlockEntity;
import dev.evveto.witchery.content.entity.VampireEntity;
import dev.evveto.witchery.content.item.wine_glass.WineGlassItem;
import dev.evveto.witchery.core.registry.WitcheryBlocks;
import dev.evveto.witchery.core.registry.WitcheryDataComponents;

import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.behavior.Behavior;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class DrinkWineglassBehavior extends Behavior<Villager> {
    /**
     * Starting value of the drinkTicks countdown, in ticks.
     */
    private static final int DRINK_TIME = 100;
    private int drinkTicks;
    /**
     * Written by checkExtraStartConditions and read in stop, so it only holds a value between a
     * successful start check and the end of the run.
     */
    @Nullable
    private BlockPos coffinPos;

    public DrinkWineglassBehavior() {
        // An empty map means the brain needs no memory state to start this behavior.
        super(Map.of());
    }

    /**
     * A position counts only if it holds the coffin block and its block entity is a
     * CoffinBlockEntity; a null position is rejected before any lookup.
     */
    public static boolean isValidCoffin(ServerLevel level, BlockPos pos) {
        if (pos == null) return false;

        BlockState state = level.getBlockState(pos);
        if (!state.is(WitcheryBlocks.INSTANCE.getCOFFIN().get())) return false;

        BlockEntity be = level.getBlockEntity(pos);
        if (!(be instanceof CoffinBlockEntity)) return false;

        return true;
    }

    @Override
    protected boolean checkExtraStartConditions(ServerLevel level, Villager villager) {
        ItemStack stack = villager.getMainHandItem();
        if (!(stack.getItem() instanceof WineGlassItem)) return false;

        if (!stack.has(WitcheryDataComponents.INSTANCE.getVAMPIRE_BLOOD().get())) return false;

        // The search result doubles as the last start condition: no coffin in range means the
        // behavior does not start.
        coffinPos = findAvailableCoffin(level, villager.blockPosition());
        return coffinPos != null;
    }

    @Override
    protected boolean canStillUse(ServerLevel level, Villager villager, long gameTime) {
        // Once tick has brought drinkTicks down to 0, the brain ends the behavior and calls stop.
        return this.drinkTicks > 0;
    }

    @Override
    protected void start(ServerLevel level, Villager villager, long gameTime) {
        this.drinkTicks = DRINK_TIME;
        villager.getNavigation().stop();
        // Clearing the walk target after stopping navigation keeps the villager from pathing again
        // while it drinks.
        villager.getBrain().eraseMemory(MemoryModuleType.WALK_TARGET);
        villager.startUsingItem(InteractionHand.MAIN_HAND);
    }

    @Override
    protected void tick(ServerLevel level, Villager villager, long gameTime) {
        this.drinkTicks--;
        // With drinkTicks starting at 100 and falling by one per tick, the event fires at 96, 92,
        // and so on down to 0.
        if (this.drinkTicks % 4 == 0) {
            level.broadcastEntityEvent(villager, (byte) 9);
        }
    }

    @Override
    protected void stop(ServerLevel level, Villager villager, long gameTime) {
        villager.stopUsingItem();

        if (!level.isClientSide()) {
            ItemStack glass = villager.getMainHandItem();
            // stop runs however the behavior ends, so this looks for the BLOOD component on
            // whatever the villager holds at that moment.
            if (glass.has(WitcheryDataComponents.INSTANCE.getBLOOD())) {
                UUID uuid = glass.get(WitcheryDataComponents.INSTANCE.getBLOOD());
                // The glass is consumed before the conversion, which receives the UUID read just
                // above.
                glass.shrink(1);

                VampireEntity.createVampireFromVillager(level, villager, uuid, coffinPos);
            }
        }
        // Reset so that a later run cannot reuse a stale coffin position.
        coffinPos = null;
    }

    @Nullable
    public static BlockPos findAvailableCoffin(ServerLevel level, BlockPos origin) {
        // One mutable position is reused across the whole scan, so the match is copied with
        // immutable() before it is returned.
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        int range = 8;

        // Scans a 17×9×17 box (8 blocks each way horizontally, 4 vertically) with x outermost,
        // then y, then z, and returns the first coffin found, not the nearest.
        for (int dx = -range; dx <= range; dx++) {
            for (int dy = -4; dy <= 4; dy++) {
                for (int dz = -range; dz <= range; dz++) {
                    pos.set(origin.getX() + dx, origin.getY() + dy, origin.getZ() + dz);

                    if (level.getBlockState(pos).is(WitcheryBlocks.INSTANCE.getCOFFIN().get())) {
                        BlockEntity be = level.getBlockEntity(pos);
                        if (be instanceof CoffinBlockEntity) {
                            return pos.immutable();
                        }
                    }
                }
            }
        }
        return null;
    }
}

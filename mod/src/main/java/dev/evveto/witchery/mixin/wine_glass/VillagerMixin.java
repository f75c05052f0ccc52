package dev.evveto.witchery.mixin.wine_glass;

import com.google.common.collect.ImmutableList;
import com.mojang.datafixers.util.Pair;

import dev.evveto.witchery.DrinkWineglassBehavior;

import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.schedule.Activity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Puts DrinkWineglassBehavior in every villager's core activity, so a villager handed a glass of a
 * vampire's blood drinks it beside a coffin whatever else it is doing.
 */
@Mixin(Villager.class)
public abstract class VillagerMixin {
    @Inject(method = "registerBrainGoals", at = @At("TAIL"))
    private void witchery$drinkWineglass(Brain<Villager> brain, CallbackInfo ci) {
        brain.addActivity(Activity.CORE, ImmutableList.of(Pair.of(0, new DrinkWineglassBehavior())));
    }
}

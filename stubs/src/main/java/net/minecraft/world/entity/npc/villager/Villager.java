// Stand-in for Minecraft's Villager: a village mob (no trading of its own here) that thinks with a brain, ticked in its custom server AI step, where mods hook in; registerBrainGoals sets its core and idle activities (empty: the game's own villager behaviours are not modelled) and is where mods add theirs.
package net.minecraft.world.entity.npc.villager;

import java.util.List;
import java.util.Set;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.schedule.Activity;
import net.minecraft.world.level.Level;

public class Villager extends PathfinderMob {
    public Villager(EntityType<? extends Villager> type, Level level) { super(type, level); }

    @Override
    protected Brain<?> makeBrain(Brain.Packed packed) {
        Brain<Villager> brain = Brain.<Villager>provider(List.of(), List::of).makeBrain(this, packed);
        registerBrainGoals(brain);
        return brain;
    }

    private void registerBrainGoals(Brain<Villager> brain) {
        brain.setCoreActivities(Set.of(Activity.CORE));
        brain.setDefaultActivity(Activity.IDLE);
        brain.useDefaultActivity();
    }

    @SuppressWarnings("unchecked")
    @Override
    public Brain<Villager> getBrain() { return (Brain<Villager>) super.getBrain(); }

    @Override
    protected void customServerAiStep(ServerLevel level) {
        getBrain().tick(level, this);
        super.customServerAiStep(level);
    }
}

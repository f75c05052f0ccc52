// Stand-in for Minecraft's Villager: a village mob (no AI or trading of its own here); its custom server AI step is where mods hook in.
package net.minecraft.world.entity.npc.villager;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public class Villager extends PathfinderMob {
    public Villager(EntityType<? extends Villager> type, Level level) { super(type, level); }

    @Override
    protected void customServerAiStep(ServerLevel level) { super.customServerAiStep(level); }
}

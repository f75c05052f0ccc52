// Stand-in for Minecraft's Swim: while the mob stands in water it rises (chance per tick), keeping its head up.
package net.minecraft.world.entity.ai.behavior;

import java.util.Map;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Mob;

public class Swim<T extends Mob> extends Behavior<T> {
    private final float chance;

    public Swim(float chance) {
        super(Map.of());
        this.chance = chance;
    }

    @Override
    protected boolean checkExtraStartConditions(ServerLevel level, T mob) { return mob.isInWater(); }

    @Override
    protected boolean canStillUse(ServerLevel level, T mob, long gameTime) { return checkExtraStartConditions(level, mob); }

    @Override
    protected void tick(ServerLevel level, T mob, long gameTime) {
        if (mob.getRandom().nextFloat() < chance) mob.setPos(mob.getX(), mob.getY() + 0.1, mob.getZ());
    }
}

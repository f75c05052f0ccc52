// Stand-in for Minecraft's Wolf: an animal a player can tame; it ticks as any mob does (its tick is where mods hook in).
package net.minecraft.world.entity.animal.wolf;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;

public class Wolf extends Animal {
    public Wolf(EntityType<? extends Wolf> type, Level level) { super(type, level); }

    @Override
    public void tick() { super.tick(); }
}

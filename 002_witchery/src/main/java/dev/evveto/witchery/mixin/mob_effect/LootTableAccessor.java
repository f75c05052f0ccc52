/*
 * Exposes a loot table's private list of pools through a getter that Mixin generates on LootTable.
 */
package dev.evveto.witchery.mixin.mob_effect;

import java.util.List;

import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(LootTable.class)
public interface LootTableAccessor {
    @Accessor("pools")
    List<LootPool> getPools();
}

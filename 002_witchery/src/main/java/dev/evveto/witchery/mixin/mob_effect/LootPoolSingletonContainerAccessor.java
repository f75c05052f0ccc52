/*
 * Exposes the private list of item functions attached to a single loot pool entry, the functions
 * applied to the items that entry produces.
 */
package dev.evveto.witchery.mixin.mob_effect;

import java.util.List;

import net.minecraft.world.level.storage.loot.entries.LootPoolSingletonContainer;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(LootPoolSingletonContainer.class)
public interface LootPoolSingletonContainerAccessor {
    @Accessor("functions")
    List<LootItemFunction> getFunctions();
}

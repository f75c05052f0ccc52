// Stand-in for Minecraft's LootContextParams: the loot context parameters the mod reads.
package net.minecraft.world.level.storage.loot.parameters;

import net.minecraft.resources.Identifier;
import net.minecraft.util.context.ContextKey;
import net.minecraft.world.entity.Entity;

public final class LootContextParams {
    public static final ContextKey<Entity> ATTACKING_ENTITY = new ContextKey<>(Identifier.withDefaultNamespace("attacking_entity"));

    private LootContextParams() {}
}

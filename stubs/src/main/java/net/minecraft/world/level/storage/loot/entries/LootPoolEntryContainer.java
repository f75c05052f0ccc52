// Stand-in for Minecraft's LootPoolEntryContainer: an entry of a loot pool, decoded by its registered "type".
package net.minecraft.world.level.storage.loot.entries;

import com.mojang.serialization.MapCodec;

public abstract class LootPoolEntryContainer {
    public abstract MapCodec<? extends LootPoolEntryContainer> codec();
}

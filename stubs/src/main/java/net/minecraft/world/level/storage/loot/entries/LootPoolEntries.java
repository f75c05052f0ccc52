// Stand-in for Minecraft's LootPoolEntries: the entry codec, dispatching on the entry types it registers (item, alternatives).
package net.minecraft.world.level.storage.loot.entries;

import com.mojang.serialization.Codec;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class LootPoolEntries {
    public static final Codec<LootPoolEntryContainer> CODEC = BuiltInRegistries.LOOT_POOL_ENTRY_TYPE.byNameCodec()
        .dispatch("type", LootPoolEntryContainer::codec, codec -> codec);

    // After CODEC: composite entries decode their children with it.
    static {
        Registry.register(BuiltInRegistries.LOOT_POOL_ENTRY_TYPE, Identifier.withDefaultNamespace("item"), LootItem.CODEC);
        Registry.register(BuiltInRegistries.LOOT_POOL_ENTRY_TYPE, Identifier.withDefaultNamespace("alternatives"), AlternativesEntry.CODEC);
    }

    private LootPoolEntries() {}
}

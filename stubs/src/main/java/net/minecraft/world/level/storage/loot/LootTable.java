// Stand-in for Minecraft's LootTable: a table of loot pools, decoded from a data pack's JSON.
package net.minecraft.world.level.storage.loot;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.List;

public class LootTable {
    public static final Codec<LootTable> DIRECT_CODEC = RecordCodecBuilder.create(instance -> instance.group(
        LootPool.CODEC.listOf().optionalFieldOf("pools", List.of()).forGetter(table -> table.pools)
    ).apply(instance, LootTable::new));

    private final List<LootPool> pools;

    LootTable(List<LootPool> pools) { this.pools = pools; }
}

// Stand-in for Minecraft's LootPool: one pool of a loot table with its entries.
package net.minecraft.world.level.storage.loot;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.List;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntries;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;

public class LootPool {
    /**
     * Decodes only "entries" and ignores other keys; Minecraft's pool codec also requires "rolls".
     */
    public static final Codec<LootPool> CODEC = RecordCodecBuilder.create(instance -> instance.group(
        LootPoolEntries.CODEC.listOf().fieldOf("entries").forGetter(pool -> pool.entries)
    ).apply(instance, LootPool::new));

    private final List<LootPoolEntryContainer> entries;

    LootPool(List<LootPoolEntryContainer> entries) { this.entries = entries; }
}

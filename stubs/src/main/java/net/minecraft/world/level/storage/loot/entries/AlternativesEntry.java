// Stand-in for Minecraft's AlternativesEntry: the "minecraft:alternatives" entry, whose children are tried in order.
package net.minecraft.world.level.storage.loot.entries;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.List;

public class AlternativesEntry extends CompositeEntryBase {
    /**
     * Reads only "children"; the entry "conditions" that Minecraft decodes are ignored here.
     */
    public static final MapCodec<AlternativesEntry> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
        LootPoolEntries.CODEC.listOf().fieldOf("children").forGetter(entry -> entry.children)
    ).apply(instance, AlternativesEntry::new));

    AlternativesEntry(List<LootPoolEntryContainer> children) { super(children); }

    @Override
    public MapCodec<AlternativesEntry> codec() { return CODEC; }
}

// Stand-in for Minecraft's LootItem: the "minecraft:item" entry, dropping its named item.
package net.minecraft.world.level.storage.loot.entries;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.List;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;

public class LootItem extends LootPoolSingletonContainer {
    /**
     * Only "name" and "functions" are decoded; "weight", "quality" and "conditions", which
     * Minecraft's codec reads, are ignored.
     */
    public static final MapCodec<LootItem> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
        BuiltInRegistries.ITEM.byNameCodec().fieldOf("name").forGetter(entry -> entry.item),
        LootItemFunction.DIRECT_CODEC.listOf().optionalFieldOf("functions", List.of()).forGetter(entry -> entry.functions)
    ).apply(instance, LootItem::new));

    private final Item item;

    LootItem(Item item, List<LootItemFunction> functions) {
        super(functions);
        this.item = item;
    }

    @Override
    public MapCodec<LootItem> codec() { return CODEC; }
}

// Stand-in for Minecraft's TradeCost: what a villager trade asks for, an item and a count, saved as its id and count.
package net.minecraft.world.item.trading;

import net.minecraft.world.level.ItemLike;

public record TradeCost(ItemLike item, int count) {
    public static final com.mojang.serialization.Codec<TradeCost> CODEC = com.mojang.serialization.codecs.RecordCodecBuilder.create(i -> i.group(
        net.minecraft.core.registries.BuiltInRegistries.ITEM.byNameCodec().fieldOf("id").forGetter(c -> c.item().asItem()),
        com.mojang.serialization.Codec.INT.optionalFieldOf("count", 1).forGetter(TradeCost::count)
    ).apply(i, TradeCost::new));
}

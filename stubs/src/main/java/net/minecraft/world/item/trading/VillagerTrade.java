// Stand-in for Minecraft's VillagerTrade: one data-driven villager offer (costs, result, uses, xp, price multiplier, condition, result functions), saved through its codec.
package net.minecraft.world.item.trading;

import java.util.List;
import java.util.Optional;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public record VillagerTrade(TradeCost wants, Optional<TradeCost> additionalWants, ItemStackTemplate gives, int maxUses, int xp,
                            float reputationDiscount, Optional<LootItemCondition> merchantPredicate, List<LootItemFunction> givenItemModifiers) {
    public static final com.mojang.serialization.Codec<VillagerTrade> CODEC = com.mojang.serialization.codecs.RecordCodecBuilder.create(i -> i.group(
        TradeCost.CODEC.fieldOf("wants").forGetter(VillagerTrade::wants),
        TradeCost.CODEC.optionalFieldOf("additional_wants").forGetter(VillagerTrade::additionalWants),
        ItemStackTemplate.CODEC.fieldOf("gives").forGetter(VillagerTrade::gives),
        com.mojang.serialization.Codec.INT.fieldOf("max_uses").forGetter(VillagerTrade::maxUses),
        com.mojang.serialization.Codec.INT.fieldOf("xp").forGetter(VillagerTrade::xp),
        com.mojang.serialization.Codec.FLOAT.fieldOf("reputation_discount").forGetter(VillagerTrade::reputationDiscount),
        LootItemCondition.DIRECT_CODEC.optionalFieldOf("merchant_predicate").forGetter(VillagerTrade::merchantPredicate),
        LootItemFunction.DIRECT_CODEC.listOf().optionalFieldOf("given_item_modifiers", List.of()).forGetter(VillagerTrade::givenItemModifiers)
    ).apply(i, VillagerTrade::new));
}

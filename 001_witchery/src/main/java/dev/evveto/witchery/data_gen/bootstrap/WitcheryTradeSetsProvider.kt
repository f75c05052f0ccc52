/*
 * Registers one trade set for each of the five fortune-teller levels, and each set draws its
 * trades from the matching villager-trade tag.
 */
package dev.evveto.witchery.data_gen.bootstrap

import dev.evveto.witchery.core.registry.WitcheryTags
import dev.evveto.witchery.core.registry.WitcheryVillagers
import kotlin.jvm.JvmStatic
import net.minecraft.core.registries.Registries
import net.minecraft.data.worldgen.BootstrapContext
import net.minecraft.resources.ResourceKey
import net.minecraft.tags.TagKey
import net.minecraft.world.item.trading.TradeSet
import net.minecraft.world.item.trading.VillagerTrade
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue
import java.util.Optional

object WitcheryTradeSetsProvider {

    @JvmStatic
    fun bootstrap(context: BootstrapContext<TradeSet>) {
        register(context, WitcheryVillagers.FORTUNE_LEVEL_1, WitcheryTags.FORTUNE_TELLER_LEVEL_1)
        register(context, WitcheryVillagers.FORTUNE_LEVEL_2, WitcheryTags.FORTUNE_TELLER_LEVEL_2)
        register(context, WitcheryVillagers.FORTUNE_LEVEL_3, WitcheryTags.FORTUNE_TELLER_LEVEL_3)
        register(context, WitcheryVillagers.FORTUNE_LEVEL_4, WitcheryTags.FORTUNE_TELLER_LEVEL_4)
        register(context, WitcheryVillagers.FORTUNE_LEVEL_5, WitcheryTags.FORTUNE_TELLER_LEVEL_5)
    }

    /**
     * getOrThrow fails data generation when the tag cannot be resolved. The amount is a constant
     * provider that yields 2 each time it is read. The identifier reuses the key with trade_set/
     * prefixed to its path, so a key path level_1 becomes trade_set/level_1 in the same namespace.
     */
    fun register(
        context: BootstrapContext<TradeSet>,
        key: ResourceKey<TradeSet>,
        tag: TagKey<VillagerTrade>
    ) {
        context.register(
            key, TradeSet(
                context.lookup(Registries.VILLAGER_TRADE)
                    .getOrThrow(tag),
                ConstantValue.exactly(2f),
                false,
                Optional.of(key.identifier().withPrefix("trade_set/"))
            )
        )
    }
}

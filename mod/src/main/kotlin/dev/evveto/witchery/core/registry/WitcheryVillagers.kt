package dev.evveto.witchery.core.registry

import dev.evveto.witchery.Witchery
import net.minecraft.core.registries.Registries
import net.minecraft.resources.ResourceKey
import net.minecraft.world.entity.ai.village.poi.PoiType
import net.minecraft.world.item.trading.TradeSet

/**
 * Keys of the mod's villager parts: the fortune teller's job site, which the data run lists among the
 * job sites a villager may claim, and its trade sets by level.
 */
object WitcheryVillagers {
    val FORTUNE_TELLER_KEY: ResourceKey<PoiType> = ResourceKey.create(Registries.POINT_OF_INTEREST_TYPE, Witchery.id("fortune_teller"))

    /** The fortune teller's offers at levels 1 to 5, each drawn from its level's trade tag. */
    val FORTUNE_LEVEL_1: ResourceKey<TradeSet> = fortuneLevel(1)
    val FORTUNE_LEVEL_2: ResourceKey<TradeSet> = fortuneLevel(2)
    val FORTUNE_LEVEL_3: ResourceKey<TradeSet> = fortuneLevel(3)
    val FORTUNE_LEVEL_4: ResourceKey<TradeSet> = fortuneLevel(4)
    val FORTUNE_LEVEL_5: ResourceKey<TradeSet> = fortuneLevel(5)

    private fun fortuneLevel(level: Int): ResourceKey<TradeSet> = ResourceKey.create(Registries.TRADE_SET, Witchery.id("fortune_teller/level_$level"))
}

/*
 * Generates villager trade tag data for the witchery namespace. Trade keys from the trades
 * bootstrap are grouped into one tag per fortune teller level, levels 1 through 5. addTags fills
 * each tag by chaining entries onto the builder that tag() returns.
 */
package dev.evveto.witchery.data_gen

import dev.evveto.witchery.core.registry.WitcheryTags
import dev.evveto.witchery.data_gen.bootstrap.WitcheryVillagerTradesBootstrap
import java.util.concurrent.CompletableFuture
import net.minecraft.core.HolderLookup
import net.minecraft.core.registries.Registries
import net.minecraft.data.PackOutput
import net.minecraft.data.tags.KeyTagProvider
import net.minecraft.world.item.trading.VillagerTrade

class WitcheryVillagerTradeTagProvider(
    output: PackOutput,
    lookupProvider: CompletableFuture<HolderLookup.Provider>
) : KeyTagProvider<VillagerTrade>(output, Registries.VILLAGER_TRADE, lookupProvider, "witchery") {

    /**
     * The lookup provider is never read here, because every entry is referenced only by its
     * resource key.
     */
    override fun addTags(lookupProvider: HolderLookup.Provider) {
        // Every entry is optional, so a trade key that is missing when the tag loads is skipped
        // rather than making the whole tag fail.
        tag(WitcheryTags.FORTUNE_TELLER_LEVEL_1)
            .addOptional(WitcheryVillagerTradesBootstrap.FORTUNE_TELLER_1_GYPSUM)
            .addOptional(WitcheryVillagerTradesBootstrap.FORTUNE_TELLER_1_CANDLE)
            .addOptional(WitcheryVillagerTradesBootstrap.FORTUNE_TELLER_1_QUARTZ_SPHERE)

        tag(WitcheryTags.FORTUNE_TELLER_LEVEL_2)
            .addOptional(WitcheryVillagerTradesBootstrap.FORTUNE_TELLER_2_BONE_NEEDLE)
            .addOptional(WitcheryVillagerTradesBootstrap.FORTUNE_TELLER_2_AMETHYST)

        tag(WitcheryTags.FORTUNE_TELLER_LEVEL_3)
            .addOptional(WitcheryVillagerTradesBootstrap.FORTUNE_TELLER_3_DREAM_WEAVER)
            .addOptional(WitcheryVillagerTradesBootstrap.FORTUNE_TELLER_3_GOLDEN_THREAD)
            .addOptional(WitcheryVillagerTradesBootstrap.FORTUNE_TELLER_3_LAPIS)

        tag(WitcheryTags.FORTUNE_TELLER_LEVEL_4)
            .addOptional(WitcheryVillagerTradesBootstrap.FORTUNE_TELLER_4_HAPPENSTANCE_OIL)
            .addOptional(WitcheryVillagerTradesBootstrap.FORTUNE_TELLER_4_ATTUNED_STONE)
            .addOptional(WitcheryVillagerTradesBootstrap.FORTUNE_TELLER_4_ECHO_SHARD)

        // Level 5 holds a single trade, while levels 1 to 4 each hold two or three.
        tag(WitcheryTags.FORTUNE_TELLER_LEVEL_5)
            .addOptional(WitcheryVillagerTradesBootstrap.FORTUNE_TELLER_5_TAROT_DECK)
    }
}

/*
 * Loads hobgoblin trade definitions from JSON data files on each resource reload into a shared
 * list, then turns a random subset of them into merchant offers. The reload listener decodes each
 * file through the codec, whether it holds one trade object or an array of them, and keeps only
 * trades whose item ids are all registered. rollOffers later reads that list, so it reflects the
 * most recent reload; before any reload it yields no offers.
 */
package dev.evveto.witchery.core.reload_listener

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.mojang.serialization.Codec
import com.mojang.serialization.JsonOps
import com.mojang.serialization.codecs.RecordCodecBuilder
import dev.evveto.witchery.Witchery
import kotlin.random.Random
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.packs.resources.ResourceManager
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener
import net.minecraft.util.profiling.ProfilerFiller
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.trading.ItemCost
import net.minecraft.world.item.trading.MerchantOffer

object HobgoblinTradeReloadListener {
    /**
     * Reads JSON files under the hobgoblin_trades data directory, the same name held in folder.
     */
    val LOADER = HobgoblinTradeResourceReloadListener(Gson(), "hobgoblin_trades")
    /**
     * Shared state: apply clears and refills it on each reload, while rollOffers only reads it.
     */
    val TRADES = mutableListOf<HobgoblinTradeData>()
    const val folder: String = "hobgoblin_trades"

    class HobgoblinTradeResourceReloadListener(gson: Gson, directory: String) : SimpleJsonResourceReloadListener(gson, directory) {
        override fun apply(
            `object`: MutableMap<ResourceLocation, JsonElement>,
            resourceManager: ResourceManager,
            profiler: ProfilerFiller
        ) {
            // Clearing first means trades deleted from the data files don't survive a reload.
            TRADES.clear()

            for ((file, element) in `object`) {
                try {
                    when {
                        element.isJsonArray -> {
                            val jsonArray = element.asJsonArray
                            // asJsonObject throws for any array entry that isn't an object, and
                            // the catch below turns that into a failure for the whole file.
                            jsonArray.map { it.asJsonObject }.forEach { jsonObject ->
                                parseTrade(jsonObject)
                            }
                        }
                        // Elements that are neither an array nor an object add nothing and raise
                        // no error.
                        element.isJsonObject -> {
                            val jsonObject = element.asJsonObject
                            parseTrade(jsonObject)
                        }
                    }
                } catch (e: Exception) {
                    // The wrapped error names the file id; it propagates out of apply, so later
                    // files are not read, while trades already added from earlier files stay in
                    // TRADES.
                    throw IllegalArgumentException("Failed to parse $file", e)
                }
            }
        }

        private fun parseTrade(jsonObject: JsonObject) {
            // getOrThrow raises with the codec's message when a required field such as costA or
            // result is missing or malformed.
            val trade = HobgoblinTradeData.CODEC.decode(JsonOps.INSTANCE, jsonObject)
                .getOrThrow { IllegalArgumentException(it) }
                .first

            // Validate items exist
            if (BuiltInRegistries.ITEM.getOptional(trade.costAItem).isEmpty) {
                // A trade naming an unregistered item is skipped silently instead of failing the
                // reload.
                return
            }
            if (BuiltInRegistries.ITEM.getOptional(trade.resultItem).isEmpty) {
                return
            }
            // A null costBItem means a single-cost trade, so the id is checked only when present.
            if (trade.costBItem != null && BuiltInRegistries.ITEM.getOptional(trade.costBItem).isEmpty) {
                return
            }

            TRADES.add(trade)
        }
    }

    data class HobgoblinTradeData(
        val costAItem: ResourceLocation,
        val costACount: Int,
        val costBItem: ResourceLocation?,
        val costBCount: Int,
        val resultItem: ResourceLocation,
        val resultCount: Int,
        val maxUses: Int,
        val xp: Int,
        val priceMultiplier: Float,
        val chance: Float = 1.0f
    ) {
        companion object {
            /**
             * Only costA and result are required; counts default to 1, maxUses to 12, xp to 1,
             * priceMultiplier to 0.05 and chance to 1.0, so an entry with just those two ids
             * trades one item for one item, twelve times.
             */
            val CODEC: Codec<HobgoblinTradeData> = RecordCodecBuilder.create { instance ->
                instance.group(
                    ResourceLocation.CODEC.fieldOf("costA").forGetter(HobgoblinTradeData::costAItem),
                    Codec.INT.optionalFieldOf("costACount", 1).forGetter(HobgoblinTradeData::costACount),
                    ResourceLocation.CODEC.optionalFieldOf("costB", null).forGetter(HobgoblinTradeData::costBItem),
                    Codec.INT.optionalFieldOf("costBCount", 1).forGetter(HobgoblinTradeData::costBCount),
                    ResourceLocation.CODEC.fieldOf("result").forGetter(HobgoblinTradeData::resultItem),
                    Codec.INT.optionalFieldOf("resultCount", 1).forGetter(HobgoblinTradeData::resultCount),
                    Codec.INT.optionalFieldOf("maxUses", 12).forGetter(HobgoblinTradeData::maxUses),
                    Codec.INT.optionalFieldOf("xp", 1).forGetter(HobgoblinTradeData::xp),
                    Codec.FLOAT.optionalFieldOf("priceMultiplier", 0.05f).forGetter(HobgoblinTradeData::priceMultiplier),
                    Codec.FLOAT.optionalFieldOf("chance", 1.0f).forGetter(HobgoblinTradeData::chance)
                ).apply(instance, ::HobgoblinTradeData)
            }
        }

        /**
         * Ids are looked up again here; for trades taken from TRADES, apply has already confirmed
         * each id is registered.
         */
        fun toMerchantOffer(): MerchantOffer {
            val costA = ItemCost(
                BuiltInRegistries.ITEM.get(costAItem),
                costACount
            )

            // An absent second cost becomes an empty Optional, which MerchantOffer takes as a
            // one-cost trade.
            val costB = if (costBItem != null) {
                java.util.Optional.of(
                    ItemCost(
                        BuiltInRegistries.ITEM.get(costBItem),
                        costBCount
                    )
                )
            } else {
                java.util.Optional.empty()
            }

            val result = ItemStack(
                BuiltInRegistries.ITEM.get(resultItem),
                resultCount
            )

            return MerchantOffer(
                costA,
                costB,
                result,
                maxUses,
                xp,
                priceMultiplier
            )
        }
    }

    /**
     * Each trade is kept independently with probability chance, then at most count survivors are
     * returned in random order; with eight trades of chance 1.0 and count 5, five random ones come
     * back.
     */
    fun rollOffers(count: Int = 5, random: Random = Random.Default): List<MerchantOffer> {
        if (TRADES.isEmpty()) return emptyList()

        // Sample trades based on individual chance values
        val selectedTrades = TRADES.filter { trade ->
            val roll = random.nextFloat()
            // nextFloat lies in [0, 1), so a chance of 1.0 always selects and a chance of 0 or
            // below never does.
            val selected = roll < trade.chance

            // Log for debugging when chance is being used
            if (trade.chance < 1.0f) {
                // Only chance-limited trades are logged, once per roll, at info level.
                Witchery.LOGGER.info("Hobgoblin trade ${trade.resultItem}: rolled $roll against ${trade.chance}, selected=$selected")
            }

            selected
        }

        // Shuffle and take up to the requested count
        return selectedTrades
            .shuffled(java.util.Random(random.nextLong()))
            .take(count.coerceAtMost(TRADES.size))
            .map { it.toMerchantOffer() }
    }
}

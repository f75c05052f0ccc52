/*
 * Loads hobgoblin trade definitions from datapack JSON on each resource reload into a shared list,
 * then turns a random subset of them into merchant offers. The listener's apply empties TRADES,
 * decodes each file as one trade or an array of trades through CODEC, skips trades naming
 * unregistered items, and appends the rest. rollOffers reads that same list: each trade must pass
 * its own chance roll, and the survivors are shuffled, capped and converted with toMerchantOffer.
 * Offers therefore reflect whatever the most recent reload left in TRADES.
 */
package dev.evveto.witchery.core.reload_listener

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.mojang.serialization.Codec
import com.mojang.serialization.JsonOps
import com.mojang.serialization.codecs.RecordCodecBuilder
import dev.evveto.witchery.Witchery
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.resources.FileToIdConverter
import net.minecraft.resources.Identifier
import net.minecraft.server.packs.resources.ResourceManager
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener
import net.minecraft.util.ExtraCodecs
import net.minecraft.util.profiling.ProfilerFiller
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.trading.ItemCost
import net.minecraft.world.item.trading.MerchantOffer
import net.minecraft.world.level.ItemLike
import java.util.Optional
import kotlin.random.Random

/**
 * Data-driven hobgoblin trades loaded from datapack.
 * Location: data/<namespace>/hobgoblin_trades/<name>.json
 *
 * Each file can be a single trade object or an array of trades.
 */
object HobgoblinTradeReloadListener {

    val LOADER = HobgoblinTradeResourceReloadListener()
    /**
     * Filled only by parseTrade and emptied at the start of each apply; entries keep the order in
     * which files and array elements were read.
     */
    val TRADES = mutableListOf<HobgoblinTradeData>()

    const val folder = "hobgoblin_trades"

    class HobgoblinTradeResourceReloadListener :
        SimpleJsonResourceReloadListener<JsonElement>(ExtraCodecs.JSON, FileToIdConverter.json(folder)) {

        override fun apply(
            `object`: MutableMap<Identifier, JsonElement>,
            resourceManager: ResourceManager,
            profiler: ProfilerFiller
        ) {
            // Clearing first makes a reload replace the trades instead of adding to them; if a
            // later file throws, only trades from files handled before it remain.
            TRADES.clear()

            for ((id, element) in `object`) {
                try {
                    // A file whose top level is neither an array nor an object, such as a bare
                    // number, is ignored without error.
                    if (element.isJsonArray) {
                        // Every array element must be an object, since asJsonObject throws
                        // otherwise and that aborts the whole reload through the catch below.
                        element.asJsonArray.map { it.asJsonObject }.forEach { parseTrade(it) }
                    } else if (element.isJsonObject) {
                        val json = element.asJsonObject
                        parseTrade(json)
                    }
                } catch (e: Exception) {
                    // The file id is added to the message so the failing file can be found; the
                    // exception leaves apply instead of skipping the file.
                    throw IllegalArgumentException("Failed to parse $id", e)
                }
            }
        }

        private fun parseTrade(json: JsonObject) {
            val result = HobgoblinTradeData.CODEC.decode(JsonOps.INSTANCE, json)
            // A missing required field such as "costA" or "result" turns the decode error message
            // into an IllegalArgumentException.
            val data = result.getOrThrow { IllegalArgumentException(it) }.first

            // Validate that costA item exists
            if (BuiltInRegistries.ITEM.getOptional(data.costAItem).isEmpty) {
                // Unknown items drop just this trade with no log, unlike decode errors, which fail
                // the reload.
                return
            }

            // Validate that result item exists
            if (BuiltInRegistries.ITEM.getOptional(data.resultItem).isEmpty) {
                return
            }

            // Validate costB item if present
            if (data.costBItem != null && BuiltInRegistries.ITEM.getOptional(data.costBItem).isEmpty) {
                return
            }

            TRADES.add(data)
        }
    }

    data class HobgoblinTradeData(
        val costAItem: Identifier,
        val costACount: Int,
        val costBItem: Identifier?,
        val costBCount: Int,
        val resultItem: Identifier,
        val resultCount: Int,
        val maxUses: Int,
        val xp: Int,
        val priceMultiplier: Float,
        /** Chance (0.0 to 1.0) that this trade will be selected when rolling offers. Default is 1.0 (always offered). */
        val chance: Float = 1.0f
    ) {
        fun toMerchantOffer(): MerchantOffer {
            // For entries taken from TRADES, parseTrade has already confirmed each id is
            // registered before the trade was stored.
            val costA = ItemCost(BuiltInRegistries.ITEM.getValue(costAItem) as ItemLike, costACount)
            // costBCount is read only when costBItem is set, so a count without an item has no
            // effect.
            val costB = if (costBItem != null) {
                Optional.of(ItemCost(BuiltInRegistries.ITEM.getValue(costBItem) as ItemLike, costBCount))
            } else {
                Optional.empty()
            }
            val result = ItemStack(BuiltInRegistries.ITEM.getValue(resultItem), resultCount)
            return MerchantOffer(costA, costB, result, maxUses, xp, priceMultiplier)
        }

        companion object {
            /**
             * Omitted fields take these defaults, so
             * {"costA":"minecraft:emerald","result":"minecraft:bread"} decodes to one emerald for
             * one bread, 12 uses, 1 xp, multiplier 0.05 and chance 1.0.
             */
            val CODEC: Codec<HobgoblinTradeData> = RecordCodecBuilder.create { instance ->
                instance.group(
                    Identifier.CODEC.fieldOf("costA").forGetter(HobgoblinTradeData::costAItem),
                    Codec.INT.optionalFieldOf("costACount", 1).forGetter(HobgoblinTradeData::costACount),
                    Identifier.CODEC.optionalFieldOf("costB", null).forGetter(HobgoblinTradeData::costBItem),
                    Codec.INT.optionalFieldOf("costBCount", 1).forGetter(HobgoblinTradeData::costBCount),
                    Identifier.CODEC.fieldOf("result").forGetter(HobgoblinTradeData::resultItem),
                    Codec.INT.optionalFieldOf("resultCount", 1).forGetter(HobgoblinTradeData::resultCount),
                    Codec.INT.optionalFieldOf("maxUses", 12).forGetter(HobgoblinTradeData::maxUses),
                    Codec.INT.optionalFieldOf("xp", 1).forGetter(HobgoblinTradeData::xp),
                    Codec.FLOAT.optionalFieldOf("priceMultiplier", 0.05f).forGetter(HobgoblinTradeData::priceMultiplier),
                    Codec.FLOAT.optionalFieldOf("chance", 1.0f).forGetter(HobgoblinTradeData::chance)
                ).apply(instance, ::HobgoblinTradeData)
            }
        }
    }

    /**
     * Roll for which trades appear based on each trade's chance.
     * Returns up to [count] randomly selected trades from those that pass their chance roll.
     * @param count Target number of offers (may return fewer if not enough trades pass their chance)
     * @param random Random source for both chance rolls and selection
     */
    fun rollOffers(count: Int = 5, random: Random = Random.Default): List<MerchantOffer> {
        if (TRADES.isEmpty()) return emptyList()

        // Roll each trade's chance
        val passedTrades = TRADES.filter {
            // nextFloat lies in [0, 1), so chance 1.0 always passes and 0 never does; with chance
            // 0.25 a roll of 0.1 passes and 0.3 fails.
            val roll = random.nextFloat()
            val selected = roll < it.chance
            if (it.chance < 1.0f) {
                Witchery.LOGGER.info("Hobgoblin trade ${it.resultItem}: rolled $roll against ${it.chance}, selected=$selected")
            }
            selected
        }

        // Shuffle and take up to count
        return passedTrades.shuffled(java.util.Random(random.nextLong()))
            .take(count.coerceAtMost(TRADES.size))
            .map { it.toMerchantOffer() }
    }
}

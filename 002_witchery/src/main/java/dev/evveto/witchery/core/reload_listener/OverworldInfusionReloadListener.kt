/*
 * Loads the JSON files under the "overworld_infusion" data directory on each resource reload and
 * turns every entry into a source-block to target-block-plus-item mapping held in a shared map.
 * The listener's apply clears that map, then passes each file's object, or each object of a
 * top-level array, to parseJson. parseJson checks the ids, decodes them with BlockData's codec and
 * resolves them in the built-in registries.
 */
package dev.evveto.witchery.core.reload_listener

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.mojang.serialization.Codec
import com.mojang.serialization.JsonOps
import com.mojang.serialization.codecs.RecordCodecBuilder
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.packs.resources.ResourceManager
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener
import net.minecraft.util.profiling.ProfilerFiller
import net.minecraft.world.item.Item
import net.minecraft.world.level.block.Block

object OverworldInfusionReloadListener {
    val LOADER = ErosionResourceReloadListener(Gson(), "overworld_infusion")

    /**
     * Keyed by source block, so a later entry with the same fromBlock replaces an earlier one. It
     * is rebuilt on every reload.
     */
    val BLOCK_PAIR = mutableMapOf<Block, Pair<Block, Item>>()

    class ErosionResourceReloadListener(gson: Gson, directory: String) :
        SimpleJsonResourceReloadListener(gson, directory) {
        override fun apply(
            jsonElements: MutableMap<ResourceLocation, JsonElement>,
            resourceManager: ResourceManager,
            profiler: ProfilerFiller
        ) {
            // Clearing first keeps entries from removed or edited files from surviving a reload.
            BLOCK_PAIR.clear()
            for ((file, element) in jsonElements) {
                try {
                    if (element.isJsonArray) {
                        val jsonArray: JsonArray = element.asJsonArray
                        // Every array element must be an object. Any other element throws here,
                        // and the catch below rethrows it.
                        jsonArray.map { it.asJsonObject }.forEach { json ->
                            parseJson(json)
                        }
                    } else if (element.isJsonObject) {
                        val json: JsonObject = element.asJsonObject
                        parseJson(json)
                    }
                } catch (e: Exception) {
                    // Wrapping adds the file id, so a bad entry aborts the reload with a message
                    // naming the file.
                    throw IllegalArgumentException("Failed to parse $file", e)
                }
            }
        }

        private fun parseJson(json: JsonObject) {
            val fromBlockJson = json.get("fromBlock")?.asString
            val toBlockJson = json.get("toBlock")?.asString
            val itemJson = json.get("item")?.asString

            // An absent fromBlock or an unparsable id skips the entry. Once fromBlock is present,
            // a missing toBlock or item throws and surfaces as the per-file failure.
            if (fromBlockJson != null && ResourceLocation.tryParse(fromBlockJson) != null && ResourceLocation.tryParse(
                    toBlockJson!!
                ) != null && ResourceLocation.tryParse(itemJson!!) != null
            ) {
                // decode yields a pair of value and leftover input, and first keeps the BlockData.
                val blockData = BlockData.CODEC.decode(JsonOps.INSTANCE, json)
                    .getOrThrow(::IllegalArgumentException).first

                val fromBlock = BuiltInRegistries.BLOCK.getOptional(blockData.fromBlock)
                val toBlock = BuiltInRegistries.BLOCK.getOptional(blockData.toBlock)
                val item = BuiltInRegistries.ITEM.getOptional(blockData.itemResourceLocation)

                // The entry is stored only when all three ids resolve in the registries.
                if (fromBlock.isPresent && toBlock.isPresent && item.isPresent) {
                    BLOCK_PAIR[fromBlock.get()] = Pair(toBlock.get(), item.get())
                }

            }
        }
    }

    const val folder: String = "overworld_infusion"

    data class BlockData(
        val fromBlock: ResourceLocation,
        val toBlock: ResourceLocation,
        val itemResourceLocation: ResourceLocation
    ) {
        companion object {
            /**
             * JSON keys map to fields, with "item" going to itemResourceLocation. For example,
             * fromBlock "minecraft:stone", toBlock "minecraft:cobblestone" and item
             * "minecraft:flint" give BLOCK_PAIR[stone] = (cobblestone, flint).
             */
            val CODEC: Codec<BlockData> = RecordCodecBuilder.create { instance ->
                instance.group(
                    ResourceLocation.CODEC.fieldOf("fromBlock")
                        .forGetter(BlockData::fromBlock),
                    ResourceLocation.CODEC.fieldOf("toBlock")
                        .forGetter(BlockData::toBlock),
                    ResourceLocation.CODEC.fieldOf("item")
                        .forGetter(BlockData::itemResourceLocation)
                ).apply(instance, ::BlockData)
            }
        }

    }
}

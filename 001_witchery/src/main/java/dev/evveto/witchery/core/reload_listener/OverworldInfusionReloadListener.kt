/*
 * Builds a shared table from data-pack JSON in the overworld_infusion folder, mapping a source
 * block to a target block and an item. On each reload, apply empties BLOCK_PAIR and sends each
 * file's object, or each element of its array, to parseJson. parseJson decodes the entry with
 * BlockData.CODEC and resolves its three ids in the built-in block and item registries. An entry
 * is stored only if all three ids are registered.
 */
package dev.evveto.witchery.core.reload_listener

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.mojang.serialization.Codec
import com.mojang.serialization.JsonOps
import com.mojang.serialization.codecs.RecordCodecBuilder
import kotlin.Pair
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.resources.FileToIdConverter
import net.minecraft.resources.Identifier
import net.minecraft.server.packs.resources.ResourceManager
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener
import net.minecraft.util.ExtraCodecs
import net.minecraft.util.profiling.ProfilerFiller
import net.minecraft.world.item.Item
import net.minecraft.world.level.block.Block

object OverworldInfusionReloadListener {

    val LOADER = ErosionResourceReloadListener()
    /**
     * Holds the results of the most recent reload; apply empties it first, so it stays empty until
     * that reload's entries are stored.
     */
    val BLOCK_PAIR: MutableMap<Block, Pair<Block, Item>> = mutableMapOf()

    const val folder = "overworld_infusion"

    data class BlockData(
        val fromBlock: Identifier,
        val toBlock: Identifier,
        val itemIdentifier: Identifier
        ) {

        companion object {
            val CODEC: Codec<BlockData> = RecordCodecBuilder.create { instance ->
                instance.group(
                    Identifier.CODEC
                        .fieldOf("fromBlock")
                        .forGetter(BlockData::fromBlock),
                    Identifier.CODEC
                        .fieldOf("toBlock")
                        .forGetter(BlockData::toBlock),
                    Identifier.CODEC
                        .fieldOf("item")
                        .forGetter(BlockData::itemIdentifier)
                ).apply(instance) { fromBlock, toBlock, item ->
                    BlockData(fromBlock, toBlock, item)
                }
            }

        }
    }

    /**
     * Each file is kept as a raw JsonElement, so one file may hold either one entry or an array of
     * them.
     */
    class ErosionResourceReloadListener : SimpleJsonResourceReloadListener<JsonElement>(
        ExtraCodecs.JSON,
        FileToIdConverter.json(folder)
    ) {
        override fun apply(
            jsonMap: MutableMap<Identifier, JsonElement>,
            resourceManager: ResourceManager,
            profiler: ProfilerFiller
        ) {
            // Clearing first drops entries whose files were removed since the last reload.
            BLOCK_PAIR.clear()
            jsonMap.forEach { (file, element) ->
                try {
                    // A top-level value that is neither an array nor an object is skipped; an
                    // array element that is not an object throws in asJsonObject.
                    if (element.isJsonArray) {
                        val jsonObjects: List<JsonObject> = element.asJsonArray.map { it.asJsonObject }
                        jsonObjects.forEach { parseJson(it) }
                    } else if (element.isJsonObject) {
                        val jsonObject = element.asJsonObject
                        parseJson(jsonObject)
                    }
                } catch (e: Exception) {
                    // Rethrowing ends the forEach, so files after the failing one are not read and
                    // the map keeps only the entries stored before it.
                    throw IllegalArgumentException("Failed to parse $file", e)
                }
            }
        }

        private fun parseJson(json: JsonObject) {
            val blockJson = json.get("fromBlock")?.asString
            val targetJson = json.get("toBlock")?.asString
            val itemJson = json.get("item")?.asString

            // A missing fromBlock or an id string that tryParse rejects skips the entry quietly; a
            // missing toBlock or item fails the `!!` and the whole file.
            if (blockJson != null && Identifier.tryParse(blockJson) != null && Identifier.tryParse(
                    targetJson!!
                ) != null && Identifier.tryParse(itemJson!!) != null
            ) {

                val blockData: BlockData = BlockData.CODEC.decode(JsonOps.INSTANCE, json)
                    .getOrThrow(::IllegalArgumentException).first

                val (fromBlock, toBlock, item) = blockData.run {
                    Triple(
                        BuiltInRegistries.BLOCK.getOptional(fromBlock),
                        BuiltInRegistries.BLOCK.getOptional(toBlock),
                        BuiltInRegistries.ITEM.getOptional(itemIdentifier)
                    )
                }

                // An id that parses but is not registered, such as an unknown item, leaves the map
                // unchanged.
                if (fromBlock.isPresent && toBlock.isPresent && item.isPresent) {
                    // A later entry with the same source block overwrites the earlier one.
                    BLOCK_PAIR[fromBlock.get()] = toBlock.get() to item.get()
                }
            }
        }
    }

}

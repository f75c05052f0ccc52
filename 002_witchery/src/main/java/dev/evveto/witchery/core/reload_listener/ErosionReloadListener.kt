/*
 * Loads block erosion pairs from the JSON data files in the erosion directory each time resources
 * reload. Each file may hold a single object or an array of objects, and each object goes to
 * parseJson. parseJson checks the fromBlock and toBlock strings, decodes them through
 * ErosionData.CODEC, looks both up in the block registry and records the pair in EROSION_PAIR.
 * apply clears that shared map before refilling it, so readers see only the entries from the
 * latest reload.
 */
package dev.evveto.witchery.core.reload_listener

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.mojang.serialization.Codec
import com.mojang.serialization.JsonOps
import com.mojang.serialization.codecs.RecordCodecBuilder
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.resources.FileToIdConverter
import net.minecraft.resources.Identifier
import net.minecraft.server.packs.resources.ResourceManager
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener
import net.minecraft.util.ExtraCodecs
import net.minecraft.util.profiling.ProfilerFiller
import net.minecraft.world.level.block.Block

object ErosionReloadListener {
    val LOADER = ErosionResourceReloadListener(
        Gson(),
        "erosion"
    )

    const val folder: String = "erosion"

    /**
     * Maps a source block to the block it turns into; a later entry for the same source block
     * overwrites an earlier one.
     */
    val EROSION_PAIR: MutableMap<Block, Block> = mutableMapOf()

    class ErosionResourceReloadListener(gson: Gson, directory: String) :
        SimpleJsonResourceReloadListener<JsonElement>(ExtraCodecs.JSON, FileToIdConverter.json(directory)) {

        override fun apply(`object`: Map<Identifier, JsonElement>, resourceManager: ResourceManager, profiler: ProfilerFiller) {

            // Emptied first so that pairs from files removed since the last reload do not remain.
            EROSION_PAIR.clear()
            for ((resourceLocation, value) in `object`) {
                try {
                    if (value.isJsonArray) {
                        val jsonArray = value.asJsonArray

                        // An array element that is not a JSON object throws here, and the catch
                        // below reports it with the file's identifier.
                        jsonArray.map(JsonElement::getAsJsonObject)
                            .forEach(::parseJson)
                    } else if (value.isJsonObject) {
                        parseJson(value.asJsonObject)
                    }
                } catch (exception: Exception) {
                    // Any parse failure in a file is rethrown with that file's identifier attached
                    // to the message.
                    throw IllegalArgumentException("Failed to parse $resourceLocation", exception)
                }
            }

        }

        private fun parseJson(json: JsonObject) {
            val blockJson = json.get("fromBlock")?.asString
            val targetJson = json.get("toBlock")?.asString

            if (blockJson == null) return
            // A malformed identifier skips the entry without an error, but a present fromBlock
            // with a missing toBlock throws at the !! below.
            if (Identifier.tryParse(blockJson) == null) return
            if (Identifier.tryParse(targetJson!!) == null) return

            val data = ErosionData.CODEC.decode(JsonOps.INSTANCE, json)
                .getOrThrow { IllegalArgumentException(it) }.first

            val getFromBlock = BuiltInRegistries.BLOCK.getOptional(data.fromBlock)
            val getToBlock = BuiltInRegistries.BLOCK.getOptional(data.toBlock)

            // Identifiers that are not in the block registry leave the entry out without an error.
            if (getFromBlock.isPresent && getToBlock.isPresent) {
                EROSION_PAIR[getFromBlock.get()] = getToBlock.get()
            }
        }
    }

    data class ErosionData(val fromBlock: Identifier, val toBlock: Identifier) {
        companion object {
            val CODEC: Codec<ErosionData> = RecordCodecBuilder.create { instance: RecordCodecBuilder.Instance<ErosionData> ->
                instance.group(
                    Identifier.CODEC.fieldOf("fromBlock").forGetter(ErosionData::fromBlock),
                    Identifier.CODEC.fieldOf("toBlock").forGetter(ErosionData::toBlock)
                )
                    .apply(
                        instance
                    ) { fromBlock: Identifier, toBlock: Identifier ->
                        ErosionData(fromBlock, toBlock)
                    }
            }
        }
    }
}

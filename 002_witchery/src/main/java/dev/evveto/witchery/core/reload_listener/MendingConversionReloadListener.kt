/*
 * Loads JSON files from the mending_conversion resource folder on each resource reload and turns
 * them into rules for what a block becomes when mended, then answers lookups for a block state.
 * Listener.apply empties both rule tables, decodes each file through MendingConversionData.CODEC,
 * and parseEntry files the resulting Kill or Replace rule under a resolved block or appends it
 * under a block tag. getRule reads those shared tables, checking the block map before the tag
 * list.
 */
package dev.evveto.witchery.core.reload_listener

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.mojang.datafixers.util.Either
import com.mojang.serialization.Codec
import com.mojang.serialization.DataResult
import com.mojang.serialization.JsonOps
import com.mojang.serialization.codecs.RecordCodecBuilder
import dev.evveto.witchery.Witchery
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.core.registries.Registries
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.packs.resources.ResourceManager
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener
import net.minecraft.tags.TagKey
import net.minecraft.util.profiling.ProfilerFiller
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.state.BlockState
import java.util.Optional

object MendingConversionReloadListener {

    const val folder = "mending_conversion"

    /**
     *  Maps individual source blocks to their rules.
     *  Keyed by block identity for O(1) lookup.
     */
    private val BLOCK_RULES: MutableMap<Block, MendingConversionRule> = LinkedHashMap()

    /**
     * Ordered list of tag-based rules. Queried on each miss of [BLOCK_RULES].
     */
    private val TAG_RULES: MutableList<Pair<TagKey<Block>, MendingConversionRule>> = mutableListOf()

    /**
     * The rule tables are filled only when this listener's apply runs, so until then getRule
     * returns null for every state.
     */
    val LOADER = Listener(Gson(), folder)

    /**
     * Returns the rule for [state]'s block, or null if no conversion applies.
     * Explicit [BLOCK_RULES] entries win over tag rules.
     */
    fun getRule(state: BlockState): MendingConversionRule? {
        val block = state.block
        BLOCK_RULES[block]?.let { return it }
        // Tags are scanned in insertion order, so if a block belongs to several ruled tags, the
        // rule added first wins.
        return MendingConversionReloadListener.TAG_RULES.firstOrNull { state.`is`(it.first) }?.second
    }

    class Listener(gson: Gson, directory: String) : SimpleJsonResourceReloadListener(gson, directory) {
        override fun apply(
            objectMap: Map<ResourceLocation, JsonElement>,
            resourceManager: ResourceManager,
            profiler: ProfilerFiller
        ) {
            // Clearing first means rules from files removed or edited since the last reload do not
            // linger.
            BLOCK_RULES.clear()
            TAG_RULES.clear()

            for ((id, jsonElement) in objectMap) {
                // Each file is isolated: a decode failure or exception is logged with the file id,
                // and the remaining files still load.
                try {
                    // getOrThrow turns a DataResult error message into an IllegalArgumentException
                    // caught below; first takes the decoded value from the result pair.
                    val entry = MendingConversionData.CODEC.decode(JsonOps.INSTANCE, jsonElement)
                        .getOrThrow { IllegalArgumentException(it) }.first
                    parseEntry(entry)
                } catch (e: Exception) {
                    Witchery.LOGGER.error("Failed to parse mending conversion entry in {}", id, e)
                }
            }
        }

        private fun parseEntry(entry: MendingConversionData) {
            // kill wins over to, so a file with both set becomes Kill and its to is never
            // resolved.
            val rule: MendingConversionRule = if (entry.kill) {
                MendingConversionRule.Kill
            } else {
                // A non-kill entry without to is dropped without any log.
                val toId = entry.to ?: return
                // A to id that is not in the block registry likewise drops the entry silently.
                val block: Block = BuiltInRegistries.BLOCK.getOptional(toId).orElse(null) ?: return
                MendingConversionRule.Replace(block)
            }

            // Tag sources are stored as-is without checking the tag exists, while block ids are
            // resolved now; an unknown source block is skipped, and a repeated block id keeps the
            // rule from the file processed last.
            entry.from.map(
                { tag -> TAG_RULES.add(tag to rule) },
                { blockId ->
                    val block = BuiltInRegistries.BLOCK.getOptional(blockId).orElse(null)
                    if (block != null) BLOCK_RULES[block] = rule
                    // Both branches of Either.map must return the same type, so the block branch
                    // returns Unit to match the discarded add result.
                    Unit
                }
            )
        }
    }

    /**
     * Raw data record decoded from an [MendingConversionReloadListener] JSON file.
     *
     * @property from Either a block ID (e.g. `"minecraft:sculk"`) or a block tag
     *                (prefixed with `#`, e.g. `"#witchery:mending_converts_to_air"`).
     * @property to   The block ID to replace [from] with when mending succeeds.
     *                Ignored when [kill] is `true`.
     * @property kill If `true`, [to] is implicitly `minecraft:air`.
     */
    data class MendingConversionData(
        val from: Either<TagKey<Block>, ResourceLocation>,
        val to: ResourceLocation?,
        val kill: Boolean
    ) {
        companion object {
            /**
             * "#witchery:x" decodes to a left tag and "minecraft:sculk" to a right block id; an
             * unparseable id is a DataResult error that fails the whole file. Encoding puts the #
             * back on tags.
             */
            private val FROM_CODEC: Codec<Either<TagKey<Block>, ResourceLocation>> = Codec.STRING.comapFlatMap(
                { str ->
                    if (str.startsWith("#")) {
                        ResourceLocation.tryParse(str.substring(1))?.let { loc ->
                            DataResult.success(Either.left(TagKey.create(Registries.BLOCK, loc)))
                        } ?: DataResult.error { "Invalid tag id $str" }
                    } else {
                        ResourceLocation.tryParse(str)?.let { loc ->
                            DataResult.success(Either.right(loc))
                        } ?: DataResult.error { "Invalid block id $str" }
                    }
                },
                { either ->
                    either.map({ "#${it.location()}" }, { it.toString() })
                }
            )

            /**
             * to is optional and becomes null when absent, and kill defaults to false, so
             * {"from":"minecraft:sculk"} decodes but parseEntry then skips it.
             */
            val CODEC: Codec<MendingConversionData> = RecordCodecBuilder.create { inst ->
                inst.group(
                    FROM_CODEC.fieldOf("from").forGetter(MendingConversionData::from),
                    ResourceLocation.CODEC.optionalFieldOf("to").forGetter { Optional.ofNullable(it.to) },
                    Codec.BOOL.optionalFieldOf("kill", false).forGetter(MendingConversionData::kill),
                ).apply(inst) { from, to, kill ->
                    MendingConversionData(from, to.orElse(null), kill)
                }
            }
        }
    }
}

/*
 * Loads data files from the mending_conversion folder into two lookup tables and answers which
 * conversion rule applies to a block state. On each reload, Listener.apply clears both tables and
 * parses every decoded entry. Each entry becomes a Kill rule or a Replace rule with the target
 * block, and its from value files the rule under an exact block or a block tag. getRule checks the
 * exact-block map first and falls back to the first matching tag in load order. Both tables are
 * shared mutable state that start empty, so lookups find nothing until apply has run.
 */
package dev.evveto.witchery.core.reload_listener

import com.mojang.datafixers.util.Either
import com.mojang.serialization.Codec
import com.mojang.serialization.DataResult
import com.mojang.serialization.codecs.RecordCodecBuilder
import dev.evveto.witchery.Witchery
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.core.registries.Registries
import net.minecraft.resources.FileToIdConverter
import net.minecraft.resources.Identifier
import net.minecraft.server.packs.resources.ResourceManager
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener
import net.minecraft.tags.TagKey
import net.minecraft.util.profiling.ProfilerFiller
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.state.BlockState
import java.util.Optional

object MendingConversionReloadListener {

    const val folder = "mending_conversion"

    private val BLOCK_RULES = mutableMapOf<Block, MendingConversionRule>()
    private val TAG_RULES = mutableListOf<Pair<TagKey<Block>, MendingConversionRule>>()

    /**
     * Exact-block rules win over tag rules, and among tags the earliest added match wins. For
     * example, a block that has its own file and also belongs to a tag in another file gets its
     * own rule.
     */
    fun getRule(state: BlockState): MendingConversionRule? {
        return BLOCK_RULES[state.block]
            ?: TAG_RULES.firstOrNull { state.`is`(it.first) }?.second
    }

    val LOADER = Listener(MendingConversionData.CODEC)

    class Listener(codec: Codec<MendingConversionData>) :
        SimpleJsonResourceReloadListener<MendingConversionData>(
            codec,
            FileToIdConverter.json(folder)
        ) {

        override fun apply(
            objectMap: Map<Identifier, MendingConversionData>,
            resourceManager: ResourceManager,
            profiler: ProfilerFiller
        ) {
            // Clearing first means removed or edited files leave no stale rules behind after a
            // reload.
            BLOCK_RULES.clear()
            TAG_RULES.clear()

            // A failing entry is logged with its file id and skipped, so one bad file does not
            // stop the rest from loading.
            objectMap.forEach { (file, entry) ->
                try {
                    parseEntry(entry)
                } catch (e: Exception) {
                    Witchery.LOGGER.error("Failed to parse mending conversion entry in {}", file, e)
                }
            }
        }

        private fun parseEntry(entry: MendingConversionData) {
            // Kill takes precedence, so when kill is true any to value is ignored.
            val rule: MendingConversionRule = if (entry.kill) {
                MendingConversionRule.Kill
            } else {
                // Without kill, an entry that lacks to, or names a block not in the registry, is
                // dropped silently with no rule and no log.
                val toId = entry.to ?: return
                val toBlock = BuiltInRegistries.BLOCK.getOptional(toId).orElse(null) ?: return
                MendingConversionRule.Replace(toBlock)
            }

            // Left holds a tag and right a block id. Tag rules are appended, so duplicates all
            // stay, while block rules overwrite, so the last processed entry for a block wins.
            entry.from.map(
                { tag ->
                    TAG_RULES.add(tag to rule)
                },
                { blockId ->
                    val block = BuiltInRegistries.BLOCK.getOptional(blockId).orElse(null)
                    // Block ids missing from the registry are skipped without error.
                    if (block != null) {
                        BLOCK_RULES[block] = rule
                    }
                }
            )
        }
    }

    data class MendingConversionData(
        val from: Either<TagKey<Block>, Identifier>,
        val to: Identifier?,
        val kill: Boolean
    ) {
        companion object {
            /**
             * Strings starting with # decode as block tags and all others as block ids. For
             * example, "#minecraft:logs" becomes a tag key for minecraft:logs, and encoding adds
             * the # back so the value round-trips.
             */
            private val FROM_CODEC: Codec<Either<TagKey<Block>, Identifier>> = Codec.STRING.comapFlatMap(
                { str ->
                    if (str.startsWith("#")) {
                        val idStr = str.substring(1)
                        val loc = Identifier.tryParse(idStr)
                        if (loc != null) DataResult.success(
                            Either.left(
                                TagKey.create(
                                    Registries.BLOCK,
                                    loc
                                )
                            )
                        )
                        else DataResult.error { "Invalid tag id $str" }
                    } else {
                        val loc = Identifier.tryParse(str)
                        if (loc != null) DataResult.success(Either.right(loc))
                        else DataResult.error { "Invalid block id $str" }
                    }
                },
                { either ->
                    either.map(
                        { tag -> "#${tag.location()}" },
                        { id -> id.toString() }
                    )
                }
            )

            /**
             * from is required, to is optional and becomes null when absent, and kill defaults to
             * false.
             */
            val CODEC: Codec<MendingConversionData> = RecordCodecBuilder.create { instance ->
                instance.group(
                    FROM_CODEC.fieldOf("from").forGetter { it.from },
                    Identifier.CODEC.optionalFieldOf("to").forGetter { Optional.ofNullable(it.to) },
                    Codec.BOOL.optionalFieldOf("kill", false).forGetter { it.kill }
                ).apply(instance) { from, to, kill ->
                    MendingConversionData(from, to.orElse(null), kill)
                }
            }
        }
    }
}

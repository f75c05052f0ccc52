/*
 * Generates the mending conversion JSON entries as data-pack output, encoded with
 * MendingConversionData.CODEC. gather declares each conversion through four helpers, and each
 * helper builds one MendingConversionData and hands it to unconditional. The source is either a
 * block tag or a block id, held in an Either. The result is either a target block or a kill flag
 * with no target.
 */
package dev.evveto.witchery.data_gen

import com.mojang.datafixers.util.Either
import dev.evveto.witchery.Witchery
import dev.evveto.witchery.core.reload_listener.MendingConversionReloadListener.MendingConversionData
import net.minecraft.core.HolderLookup
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.data.PackOutput
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.packs.PackType
import net.minecraft.tags.BlockTags
import net.minecraft.tags.TagKey
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.Blocks
import net.neoforged.neoforge.common.data.ExistingFileHelper
import net.neoforged.neoforge.common.data.JsonCodecProvider
import java.util.concurrent.CompletableFuture

/**
 * The "mending_conversion" string passed to the superclass is the data folder the entries go into,
 * under the "witchery" mod id.
 */
class WitcheryMendingConversionProvider(
    output: PackOutput,
    lookupProvider: CompletableFuture<HolderLookup.Provider>,
    existingFileHelper: ExistingFileHelper
) : JsonCodecProvider<MendingConversionData>(
    output,
    PackOutput.Target.DATA_PACK,
    "mending_conversion",
    PackType.SERVER_DATA,
    MendingConversionData.CODEC,
    lookupProvider,
    "witchery",
    existingFileHelper
) {
    override fun getName(): String = "mending_conversion"

    /**
     * Each call names its entry by the source's path alone, so the sources must have distinct
     * paths for every entry to keep its own name.
     */
    override fun gather() {
        makeBlock(Blocks.GRASS_BLOCK, Blocks.DIRT)

        makeTag(BlockTags.SAPLINGS, Blocks.DEAD_BUSH)

        makeKill(Blocks.TALL_GRASS)
        makeKill(Blocks.SHORT_GRASS)
        makeKill(Blocks.WHEAT)
        makeKill(Blocks.CARROTS)
        makeKill(Blocks.POTATOES)
        makeKill(Blocks.BEETROOTS)

        makeTagKill(BlockTags.LEAVES)
        makeTagKill(BlockTags.FLOWERS)
    }

    /**
     * For example, GRASS_BLOCK has the path "grass_block", which becomes the entry name and
     * converts to DIRT's id with the kill flag false.
     */
    private fun makeBlock(from: Block, to: Block) {
        val fromId = BuiltInRegistries.BLOCK.getKey(from)
        val toId = BuiltInRegistries.BLOCK.getKey(to)
        val location = Witchery.id(fromId.path)
        unconditional(location, MendingConversionData(Either.right(fromId), toId, false))
    }

    private fun makeTag(from: TagKey<Block>, to: Block) {
        val toId = BuiltInRegistries.BLOCK.getKey(to)
        val location = Witchery.id(from.location().path)
        unconditional(location, MendingConversionData(Either.left(from), toId, false))
    }

    /**
     * Kill entries set the target to null and the flag to true instead of naming a replacement
     * block.
     */
    private fun makeKill(from: Block) {
        val fromId = BuiltInRegistries.BLOCK.getKey(from)
        val location = Witchery.id(fromId.path)
        unconditional(location, MendingConversionData(Either.right(fromId), null, true))
    }

    /**
     * The tag's namespace is dropped, so BlockTags.LEAVES yields the entry name "leaves".
     */
    private fun makeTagKill(from: TagKey<Block>) {
        val location = Witchery.id(from.location().path)
        unconditional(location, MendingConversionData(Either.left(from), null, true))
    }
}

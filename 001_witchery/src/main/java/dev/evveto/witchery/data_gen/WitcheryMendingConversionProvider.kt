/*
 * Generates data pack JSON entries for block conversion rules, encoded with
 * MendingConversionData.CODEC into the mending_conversion directory. gather registers every rule
 * through one of four helpers, and each helper looks up registry keys, builds an entry id and
 * passes both to unconditional. A single block goes in the right side of the Either and a block
 * tag goes in the left side. Kill rules carry a null target and a true flag, while the others
 * carry a target key and false.
 */
package dev.evveto.witchery.data_gen

import com.mojang.datafixers.util.Either
import dev.evveto.witchery.Witchery
import dev.evveto.witchery.core.reload_listener.MendingConversionReloadListener
import net.minecraft.core.HolderLookup
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.data.PackOutput
import net.minecraft.resources.Identifier
import net.minecraft.tags.BlockTags
import net.minecraft.tags.TagKey
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.Blocks
import net.neoforged.neoforge.common.data.JsonCodecProvider
import java.util.concurrent.CompletableFuture

class WitcheryMendingConversionProvider(
    output: PackOutput,
    lookupProvider: CompletableFuture<HolderLookup.Provider>
) : JsonCodecProvider<MendingConversionReloadListener.MendingConversionData>(
    output,
    PackOutput.Target.DATA_PACK,
    "mending_conversion",
    MendingConversionReloadListener.MendingConversionData.CODEC,
    lookupProvider,
    "witchery"
) {

    override fun getName(): String = "mending_conversion"

    override fun gather() {
        // 1. Grass Block -> Dirt
        makeBlock(Blocks.GRASS_BLOCK, Blocks.DIRT)

        // 2. Saplings -> Dead Bush
        makeTag(BlockTags.SAPLINGS, Blocks.DEAD_BUSH)

        // 3. Plants -> Kill
        makeKill(Blocks.TALL_GRASS)
        makeKill(Blocks.SHORT_GRASS)
        makeKill(Blocks.WHEAT)
        makeKill(Blocks.CARROTS)
        makeKill(Blocks.POTATOES)
        makeKill(Blocks.BEETROOTS)

        // 4. Leaves and Flowers -> Kill
        makeTagKill(BlockTags.LEAVES)
        makeTagKill(BlockTags.FLOWERS)
    }

    private fun makeBlock(from: Block, to: Block) {
        val fromKey = BuiltInRegistries.BLOCK.getKey(from)
        val toKey = BuiltInRegistries.BLOCK.getKey(to)
        // The id is built from the key path alone, so grass_block and a tag whose path is also
        // grass_block would produce the same id.
        val id = Witchery.id(fromKey.path)
        unconditional(id, MendingConversionReloadListener.MendingConversionData(Either.right(fromKey), toKey, false))
    }

    private fun makeTag(from: TagKey<Block>, to: Block) {
        val toKey = BuiltInRegistries.BLOCK.getKey(to)
        // Only the tag's path is used, so the saplings tag gives the id built from saplings.
        val id = Witchery.id(from.location().path)
        unconditional(id, MendingConversionReloadListener.MendingConversionData(Either.left(from), toKey, false))
    }

    private fun makeKill(from: Block) {
        val fromKey = BuiltInRegistries.BLOCK.getKey(from)
        val id = Witchery.id(fromKey.path)
        // There is no target block here, and the true flag is what marks this entry as a kill
        // rule.
        unconditional(id, MendingConversionReloadListener.MendingConversionData(Either.right(fromKey), null, true))
    }

    private fun makeTagKill(from: TagKey<Block>) {
        val id = Witchery.id(from.location().path)
        unconditional(id, MendingConversionReloadListener.MendingConversionData(Either.left(from), null, true))
    }
}

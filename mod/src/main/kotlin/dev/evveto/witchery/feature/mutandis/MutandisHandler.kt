package dev.evveto.witchery.feature.mutandis

import net.minecraft.core.BlockPos
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.tags.BlockTags
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.DoublePlantBlock
import java.util.WeakHashMap

/**
 * Mutandis's mutations: a plant it is used on changes into another plant. For a short time after,
 * the spot keeps to the kind of plant it became, so repeated use cycles through that kind; the
 * level's tick counts that time down.
 */
object MutandisHandler {
    /** The kinds of plant mutandis changes. */
    private val PLANTS = listOf(BlockTags.SAPLINGS, BlockTags.FLOWERS)

    /** How long (ticks) a changed spot keeps to its plant's kind. */
    private const val SAME_KIND_TICKS = 100

    /** Per level, the spots changed lately, with the ticks they still keep to their kind. */
    private val recent = WeakHashMap<Level, MutableMap<BlockPos, Int>>()

    /**
     * Changes the plant at [pos] into another, at random: of any kind, or of its own kind when the
     * spot was changed a short time ago. No plant, a blacklisted block (MutandisBlacklist) or the
     * client: nothing changes (false).
     */
    fun mutate(level: Level, pos: BlockPos): Boolean {
        if (level.isClientSide) return false
        val state = level.getBlockState(pos)
        val kind = PLANTS.firstOrNull { state.`is`(it) } ?: return false
        if (MutandisBlacklist.isBlacklisted(state.block)) return false
        val spots = recent.getOrPut(level) { mutableMapOf() }
        val choices = (if (pos in spots) listOf(kind) else PLANTS)
            .flatMap { tag -> BuiltInRegistries.BLOCK.getTagOrEmpty(tag).map { it.value() } }
            .filter { it != state.block && !it.defaultBlockState().`is`(BlockTags.LEAVES) }
            .filter { it !is DoublePlantBlock || level.isEmptyBlock(pos.above()) }
        if (choices.isEmpty()) return false
        val chosen = choices[level.random.nextInt(choices.size)]
        if (chosen is DoublePlantBlock) DoublePlantBlock.placeAt(level, chosen.defaultBlockState(), pos, Block.UPDATE_ALL)
        else level.setBlockAndUpdate(pos, chosen.defaultBlockState())
        spots[pos] = SAME_KIND_TICKS
        return true
    }

    /** Counts down the level's changed spots; a spot whose time is up takes any kind again. */
    fun tick(level: Level) {
        val spots = recent[level] ?: return
        spots.replaceAll { _, ticks -> ticks - 1 }
        spots.values.removeIf { it <= 0 }
    }
}

/*
 * Checks the mutandis item on the server. Used on a plant, it replaces the block with a different
 * flower or sapling and takes one item from the stack. A plant listed in the MUTANDIS_BLACKLIST
 * config is left as it is, and nothing is used.
 */
package dev.evveto.witchery.feature.mutandis

import dev.evveto.witchery.Config
import dev.evveto.witchery.TestHost
import dev.evveto.witchery.core.registry.WitcheryItems
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.tags.BlockTags
import net.minecraft.world.InteractionHand
import net.minecraft.world.InteractionResult
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.block.Blocks
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class MutandisTest {
    private val server = TestHost.server
    private val level = server.overworld()

    @Test
    fun `mutandis turns a plant into another and is used up, but leaves a blacklisted plant alone`() {
        val player = server.placeNewPlayer("mutandis_user")
        // Two mutandis, so the count after each use shows whether one was spent: 2 to 1 on the
        // poppy, still 1 on the blacklisted sapling.
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack(WitcheryItems.MUTANDIS.get(), 2))
        val poppy = BlockPos(0, 1, 16600)
        val sapling = BlockPos(2, 1, 16600)
        level.setBlockAndUpdate(poppy, Blocks.POPPY.defaultBlockState())
        level.setBlockAndUpdate(sapling, Blocks.OAK_SAPLING.defaultBlockState())

        assertEquals(InteractionResult.SUCCESS, player.gameMode.useItemOn(InteractionHand.MAIN_HAND, poppy, Direction.UP))
        val mutated = level.getBlockState(poppy)
        // The result is random, so the test accepts any flower or sapling other than a poppy.
        assertTrue(!mutated.`is`(Blocks.POPPY) && (mutated.`is`(BlockTags.FLOWERS) || mutated.`is`(BlockTags.SAPLINGS)))
        assertEquals(1, player.mainHandItem.count)

        // Config is shared by all tests; the finally block resets the blacklist to empty even if
        // the assertion fails.
        Config.MUTANDIS_BLACKLIST.set(listOf("minecraft:oak_sapling"))
        try {
            // PASS means the item did nothing.
            assertEquals(InteractionResult.PASS, player.gameMode.useItemOn(InteractionHand.MAIN_HAND, sapling, Direction.UP))
        } finally {
            Config.MUTANDIS_BLACKLIST.set(listOf())
        }
        assertTrue(level.getBlockState(sapling).`is`(Blocks.OAK_SAPLING))
        assertEquals(1, player.mainHandItem.count)
    }
}

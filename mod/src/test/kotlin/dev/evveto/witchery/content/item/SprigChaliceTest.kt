/*
 * Checks two item behaviours on the shared test server. A mutating sprig used on a block posts a
 * use event and then a mutate event. A chalice that is set down keeps its soup as the placed
 * block's HAS_SOUP property. The companion registers listeners on the global NeoForge bus that act
 * only at fixed positions, so the sprig test learns which event ran from the result returned and
 * the block left behind. Each test places its own player and blocks before using items, so neither
 * test relies on the other's state.
 */
package dev.evveto.witchery.content.item

import dev.evveto.witchery.TestHost
import dev.evveto.witchery.content.block.chalice.ChaliceBlock
import dev.evveto.witchery.core.api.event.MutatingSprigEvents
import dev.evveto.witchery.core.api.event.MutatingSprigMutateEvent
import dev.evveto.witchery.core.registry.WitcheryDataComponents
import dev.evveto.witchery.core.registry.WitcheryItems
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.world.InteractionHand
import net.minecraft.world.InteractionResult
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.block.Blocks
import net.neoforged.neoforge.common.NeoForge
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class SprigChaliceTest {
    companion object {
        /** A listener that claims the sprig's use on this spot, before any mutation. */
        val CLAIMED = BlockPos(300, 64, 0)
        /**
         * Only the mutate listener answers here, so with no use listener claiming the spot, the
         * dirt turns to grass and the use returns SUCCESS.
         */
        val MUTATED = BlockPos(302, 64, 0)

        /**
         * Runs when the class is loaded, so both listeners are on the bus before either test runs.
         */
        init {
            // Read only for its effect before the listeners are added; the value is unused.
            TestHost.loader
            NeoForge.EVENT_BUS.addListener { e: MutatingSprigEvents.UseOn ->
                if (e.pos == CLAIMED) { e.isCanceled = true; e.result = InteractionResult.CONSUME }
            }
            // Also answers at CLAIMED, so when the dirt there stays dirt, that shows the cancelled
            // use event kept the mutation from being asked for.
            NeoForge.EVENT_BUS.addListener { e: MutatingSprigMutateEvent ->
                if (e.pos == CLAIMED || e.pos == MUTATED) {
                    e.level.setBlockAndUpdate(e.pos, Blocks.GRASS_BLOCK.defaultBlockState())
                    // A cancelled mutate event with SUCCESS makes useItemOn report SUCCESS, as the
                    // test checks at MUTATED.
                    e.isCanceled = true
                    e.result = InteractionResult.SUCCESS
                }
            }
        }
    }

    /**
     * These are getters, so each use reads TestHost.server afresh instead of holding one instance.
     */
    private val server get() = TestHost.server
    private val overworld get() = server.overworld()

    @Test
    fun `a mutating sprig asks the mutate listeners to change the block, unless a use listener claims it first`() {
        val player = server.placeNewPlayer("sprig_user")
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack(WitcheryItems.MUTATING_SPRIG.get()))
        // Puts dirt at all three spots; the third is four blocks east of MUTATED, at (306, 64, 0),
        // where neither listener acts.
        for (pos in listOf(CLAIMED, MUTATED, MUTATED.offset(4, 0, 0))) overworld.setBlockAndUpdate(pos, Blocks.DIRT.defaultBlockState())

        assertEquals(InteractionResult.SUCCESS, player.gameMode.useItemOn(InteractionHand.MAIN_HAND, MUTATED, Direction.UP))
        assertTrue(overworld.getBlockState(MUTATED).`is`(Blocks.GRASS_BLOCK))

        assertEquals(InteractionResult.CONSUME, player.gameMode.useItemOn(InteractionHand.MAIN_HAND, CLAIMED, Direction.UP))
        assertTrue(overworld.getBlockState(CLAIMED).`is`(Blocks.DIRT))

        // No listener answers at (306, 64, 0), so the sprig alone gives PASS.
        assertEquals(InteractionResult.PASS, player.gameMode.useItemOn(InteractionHand.MAIN_HAND, MUTATED.offset(4, 0, 0), Direction.UP))
    }

    @Test
    fun `a chalice is set down filled only when the item held soup`() {
        val player = server.placeNewPlayer("chalice_placer")
        val ground = BlockPos(310, 64, 0)
        for (pos in listOf(ground, ground.offset(1, 0, 0))) overworld.setBlockAndUpdate(pos, Blocks.STONE.defaultBlockState())

        // Only this stack carries HAS_SOUP; the second chalice has no such component, and the test
        // expects its absence to place an empty chalice.
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack(WitcheryItems.CHALICE.get()).apply { set(WitcheryDataComponents.HAS_SOUP.get(), true) })
        player.gameMode.useItemOn(InteractionHand.MAIN_HAND, ground, Direction.UP)
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack(WitcheryItems.CHALICE.get()))
        player.gameMode.useItemOn(InteractionHand.MAIN_HAND, ground.offset(1, 0, 0), Direction.UP)

        // The chalice lands on top of the clicked stone, so the block is read one above it.
        assertEquals(true, overworld.getBlockState(ground.above()).getValue(ChaliceBlock.HAS_SOUP))
        assertEquals(false, overworld.getBlockState(ground.offset(1, 0, 0).above()).getValue(ChaliceBlock.HAS_SOUP))
    }
}

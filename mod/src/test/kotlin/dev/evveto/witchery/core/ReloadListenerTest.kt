/*
 * Checks the global tables that the data-driven reload listeners fill from the shipped data:
 * hobgoblin trades, mending conversion rules, and infusion and erosion pairs. Some tests reload a
 * single LOADER against a named TestHost pack to see how bad or missing files are handled. Those
 * tests end with server.reloadResources(), which loads the shipped data again. The tables are
 * shared static state, and later tests expect the shipped contents.
 */
package dev.evveto.witchery.core

import dev.evveto.witchery.TestHost
import dev.evveto.witchery.core.reload_listener.ErosionReloadListener
import dev.evveto.witchery.core.reload_listener.HobgoblinTradeReloadListener
import dev.evveto.witchery.core.reload_listener.MendingConversionReloadListener
import dev.evveto.witchery.core.reload_listener.MendingConversionRule
import dev.evveto.witchery.core.reload_listener.OverworldInfusionReloadListener
import net.minecraft.world.item.Items
import net.minecraft.world.level.block.Blocks
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import kotlin.random.Random

class ReloadListenerTest {
    private val server = TestHost.server

    @Test
    fun `hobgoblin offers are rolled from the shipped trades`() {
        assertEquals(3, HobgoblinTradeReloadListener.TRADES.size)
        // Seeds 0 to 19 make the 20 rolls the same on every run, so the assertion that both
        // 2-offer and 3-offer rolls appear is fixed, not flaky.
        val offers = (0 until 20).map { HobgoblinTradeReloadListener.rollOffers(5, Random(it)) }
        // Two trades always pass; the third has a 0.5 chance, so some rolls hold it and some do not.
        assertEquals(setOf(2, 3), offers.map { it.size }.toSet())
        val bread = offers.flatten().first { it.result.item == Items.BREAD }
        assertEquals(Items.EMERALD, bread.itemCostA.item)
        assertEquals(2, bread.itemCostA.count)
        assertEquals(3, bread.result.count)
        assertEquals(12, bread.maxUses)
        assertTrue(offers.flatten().any { it.itemCostB.isPresent && it.itemCostB.get().item == Items.EMERALD })
        // With a first argument of 1, only one offer comes back, even though two trades always
        // pass.
        assertEquals(1, HobgoblinTradeReloadListener.rollOffers(1, Random(1)).size)
    }

    @Test
    fun `a bad hobgoblin trade file aborts the reload`() {
        // The bad pack makes the loader throw IllegalArgumentException out of reload. The full
        // resource reload afterwards must leave the three shipped trades in place.
        assertThrows<IllegalArgumentException> { HobgoblinTradeReloadListener.LOADER.reload(TestHost.pack("bad_trades")) }
        server.reloadResources()
        assertEquals(3, HobgoblinTradeReloadListener.TRADES.size)
    }

    @Test
    fun `mending rules come from block ids and tags, and a bad entry is skipped`() {
        assertEquals(MendingConversionRule.Replace(Blocks.DIRT), MendingConversionReloadListener.getRule(Blocks.GRASS_BLOCK.defaultBlockState()))
        assertEquals(Blocks.AIR.defaultBlockState(), MendingConversionReloadListener.getRule(Blocks.OAK_LEAVES.defaultBlockState())!!.resultFor(Blocks.OAK_LEAVES.defaultBlockState()))
        assertNull(MendingConversionReloadListener.getRule(Blocks.STONE.defaultBlockState()))

        // The bad entry in this pack is skipped without throwing. The rules the pack does define
        // replace the shipped set: grass still maps to dirt, and leaves no longer have a rule.
        MendingConversionReloadListener.LOADER.reload(TestHost.pack("bad_mending"))
        assertNull(MendingConversionReloadListener.getRule(Blocks.STONE.defaultBlockState()))
        assertNull(MendingConversionReloadListener.getRule(Blocks.OAK_LEAVES.defaultBlockState()))
        assertEquals(MendingConversionRule.Replace(Blocks.DIRT), MendingConversionReloadListener.getRule(Blocks.GRASS_BLOCK.defaultBlockState()))
        server.reloadResources()
    }

    @Test
    fun `infusion and erosion pairs load, and a reload without them drops them`() {
        assertEquals(Blocks.STONE to Items.IRON_INGOT, OverworldInfusionReloadListener.BLOCK_PAIR[Blocks.IRON_BLOCK])
        assertEquals(Blocks.COBBLESTONE, ErosionReloadListener.EROSION_PAIR[Blocks.STONE])

        // The bad_mending pack has no infusion or erosion files, so reloading from it leaves both
        // pair maps empty. The maps are cleared, not kept from the previous load.
        OverworldInfusionReloadListener.LOADER.reload(TestHost.pack("bad_mending"))
        ErosionReloadListener.LOADER.reload(TestHost.pack("bad_mending"))
        assertTrue(OverworldInfusionReloadListener.BLOCK_PAIR.isEmpty())
        assertTrue(ErosionReloadListener.EROSION_PAIR.isEmpty())
        server.reloadResources()
    }
}

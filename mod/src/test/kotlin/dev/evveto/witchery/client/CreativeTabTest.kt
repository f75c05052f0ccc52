/*
 * Builds the mod's creative tab from its registry entry with the joined client's registry access,
 * the way the creative screen does, and checks the listed order and variants. A second test opens
 * the screen, ticks and renders it, and reads the captured blits for the icon's bubbles.
 */
package dev.evveto.witchery.client

import dev.evveto.witchery.TestHost
import dev.evveto.witchery.Witchery
import dev.evveto.witchery.core.registry.WitcheryDataComponents
import dev.evveto.witchery.core.registry.WitcheryDataComponents.HagType
import dev.evveto.witchery.core.registry.WitcheryItems
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.world.item.CreativeModeTab
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import kotlin.math.abs

/** The mod's creative tab, built as the creative screen builds it on a joined player's client. */
class CreativeTabTest {
    @Test
    fun `the tab lists the mod's items in order, each followed by its variants, leaving out the blacklisted hag's ring`() {
        val client = TestHost.server.placeNewPlayer("creative_tab").connection.client()
        val tab = BuiltInRegistries.CREATIVE_MODE_TAB.getValue(Witchery.id("witchery"))
        tab.buildContents(CreativeModeTab.ItemDisplayParameters(client.level.registryAccess()))
        val shown = tab.displayItems.toList()

        // The search tab must hold the same stacks in the same order.
        assertEquals(shown, tab.searchTabDisplayItems.toList())
        // One banner only: no header rows of empty slots.
        assertFalse(shown.any { it.isEmpty })
        // The tab starts with the first item registered in WitcheryItems, so the list follows
        // registration order.
        assertEquals(WitcheryItems.ITEMS.entries.first().get(), shown.first().item)
        val ring = shown.indexOfFirst { it.`is`(WitcheryItems.GOLD_RING.get()) }
        // The three typed hag's rings follow the gold ring directly. Since only 3 hag's rings are
        // listed, none without a type appears.
        assertEquals(listOf(HagType.MINER, HagType.LUMBER, HagType.REACH),
            shown.subList(ring + 1, ring + 4).map { it.get(WitcheryDataComponents.HAG_RING_TYPE.get()) })
        assertEquals(3, shown.count { it.`is`(WitcheryItems.HAGS_RING.get()) })
        val urn = shown.indexOfFirst { it.`is`(WitcheryItems.LEONARDS_URN.get()) }
        // The urn appears first without a level, then at levels 1, 2 and 3.
        assertEquals(listOf(null, 1, 2, 3), shown.subList(urn, urn + 4).map { it.get(WitcheryDataComponents.URN_LEVEL.get()) })
    }

    @Test
    fun `purple bubbles rise from the tab's icon while the creative screen shows it, and go when it closes`() {
        val client = TestHost.server.placeNewPlayer("creative_bubbles").connection.client()
        client.setScreen(CreativeModeInventoryScreen())
        // Five ticks let bubbles spawn before the first render.
        repeat(5) { client.tick() }
        client.gameRenderer.render()
        // The tab is the first on the top row: its icon's centre is at (129, 41) on the 427x240 screen.
        val bubbles = client.gameRenderer.screenGraphics!!.blits
        assertEquals(4, bubbles.size)
        // Each of the 4 bubbles sits within 6 pixels of x 129 and between y 30 and the icon's
        // centre at 41, so all are at or above it.
        assertTrue(bubbles.all { it.texture == Witchery.id("color_bubble") && abs(it.x - 129) <= 6 && it.y in 30..41 })
        // Only the red (122) and blue (191) channels are checked; green is left free.
        assertTrue(bubbles.all { (it.color shr 16 and 0xFF) == 122 && (it.color and 0xFF) == 191 })

        client.setScreen(null)
        // One tick with no screen clears the bubbles, so reopening renders none before any tick.
        client.tick()
        client.setScreen(CreativeModeInventoryScreen())
        client.gameRenderer.render()
        assertTrue(client.gameRenderer.screenGraphics!!.blits.isEmpty())
    }
}

/*
 * Puts Death's hood, robe and boots on a player one at a time and reads the wearingDeathSet flag
 * from the client's copy of that player. The flag must stay false while any piece is missing, turn
 * true with all three, and turn false again once the robe comes off. No tick is run before any of
 * these reads.
 */
package dev.evveto.witchery.feature.death

import dev.evveto.witchery.TestHost
import dev.evveto.witchery.core.registry.WitcheryItems
import net.minecraft.core.component.DataComponents
import net.minecraft.world.entity.EquipmentSlot
import net.minecraft.world.item.ItemStack
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/** A player who puts on Death's hood, robe and boots wears Death's set, and its client knows it. */
class DeathEquipmentTest {
    @Test
    fun `wearing Death's hood, robe and boots together reaches the client, and ends when one comes off`() {
        val player = TestHost.server.placeNewPlayer("death_wearer")
        val client = player.connection.client()
        for ((slot, item) in listOf(EquipmentSlot.HEAD to WitcheryItems.DEATH_HOOD, EquipmentSlot.CHEST to WitcheryItems.DEATH_ROBE,
            EquipmentSlot.FEET to WitcheryItems.DEATH_BOOTS)) {
            val stack = ItemStack(item.get())
            // Each item's equippable component must name the slot it is put into.
            assertEquals(slot, stack.get(DataComponents.EQUIPPABLE)!!.slot())
            // Read before each piece goes on, so the set still counts as incomplete after the hood
            // alone and after the hood and robe.
            assertFalse(DeathPlayerAttachment.getData(client.player!!).wearingDeathSet)
            player.setItemSlot(slot, stack)
        }
        assertTrue(DeathPlayerAttachment.getData(client.player!!).wearingDeathSet)
        player.setItemSlot(EquipmentSlot.CHEST, ItemStack.EMPTY)
        assertFalse(DeathPlayerAttachment.getData(client.player!!).wearingDeathSet)
    }
}

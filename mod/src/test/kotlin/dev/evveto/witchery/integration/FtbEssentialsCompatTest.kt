/*
 * Calls FtbEssentialsCompat's hooks directly to take one survival player into the dream level and
 * back, and checks that a creative player is left alone. The hooks read the player's current
 * state, so their answers change after each route. Before entering, only a teleport into the dream
 * is intercepted. Once there, only an exit is, and the ender chest is blocked. After the exit,
 * neither holds. route leaves a shell in the overworld holding the inventory, and routeExit merges
 * it back.
 */
package dev.evveto.witchery.integration

import dev.evveto.witchery.TestHost
import dev.evveto.witchery.content.entity.player_shell.PlayerShellEntity
import dev.evveto.witchery.content.worldgen.WitcheryWorldgenKeys
import dev.evveto.witchery.integration.ftb.FtbEssentialsCompat
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import net.minecraft.world.level.GameType
import net.minecraft.world.phys.AABB
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/** FTB Essentials' teleports into and out of the spirit world, through the hooks its mixins call. */
class FtbEssentialsCompatTest {
    private val server = TestHost.server
    private val overworld = server.overworld()
    private val dream = server.getLevel(WitcheryWorldgenKeys.DREAM)!!

    @Test
    fun `a teleport into the spirit world leaves a shell behind, one out of it merges with the shell again`() {
        val player = server.placeNewPlayer("ftb_traveller")
        // Places the player at the spot that the shell search box below is centred on.
        player.teleportTo(overworld, 0.5, 1.0, 20100.5, emptySet(), 0f, 0f, true)
        // Bread in slot 5 traces the inventory into the shell and back.
        player.inventory.setItem(5, ItemStack(Items.BREAD))
        assertFalse(FtbEssentialsCompat.shouldIntercept(player, overworld))
        assertFalse(FtbEssentialsCompat.shouldBlockEnderChest(player))
        assertTrue(FtbEssentialsCompat.shouldIntercept(player, dream))
        // True means the hook handled the teleport itself.
        assertTrue(FtbEssentialsCompat.route(player, dream, 0.5, 1.0, 20100.5))

        assertEquals(dream, player.level())
        // single() fails unless exactly one shell lies within 1.5 blocks of the departure point on
        // each horizontal axis.
        val shell = overworld.getEntitiesOfClass(PlayerShellEntity::class.java, AABB(-1.0, 0.0, 20099.0, 2.0, 3.0, 20102.0)).single()
        assertTrue(shell.items[5].`is`(Items.BREAD))
        assertTrue(FtbEssentialsCompat.shouldBlockEnderChest(player))
        assertFalse(FtbEssentialsCompat.shouldIntercept(player, dream))
        assertTrue(FtbEssentialsCompat.shouldInterceptExit(player, overworld))
        // The exit target is 10 blocks from the shell, yet the bread returns and the shell dies,
        // so merging does not wait for the player to reach the shell.
        assertTrue(FtbEssentialsCompat.routeExit(player, overworld, 0.5, 1.0, 20110.5))

        assertEquals(overworld, player.level())
        assertTrue(player.inventory.getItem(5).`is`(Items.BREAD))
        assertFalse(shell.isAlive)
        assertFalse(FtbEssentialsCompat.shouldInterceptExit(player, overworld))
    }

    @Test
    fun `creative players are let through both ways`() {
        val player = server.placeNewPlayer("ftb_creative").apply { gameType = GameType.CREATIVE }
        assertFalse(FtbEssentialsCompat.shouldIntercept(player, dream))
        // A plain teleport that bypasses route; even in the dream, the ender chest stays open to a
        // creative player.
        player.teleportTo(dream, 0.5, 1.0, 20200.5, emptySet(), 0f, 0f, true)
        assertFalse(FtbEssentialsCompat.shouldBlockEnderChest(player))
    }
}

/*
 * Covers the Brew of Sleeping round trip. Drinking in the overworld leaves a PlayerShellEntity
 * holding the body's inventory and belt, force-loads its chunk, and sends the player to the dream
 * dimension keeping only the charm. Waking in a bed or dying there brings the player back into the
 * shell and ends it. SleepingPlayerHandler links each sleeper to their shell and ShellChunkLoader
 * holds the shell's chunk, both across a restart. Each test works at its own z, from 12000 to
 * 12400, with drink doing the shared setup.
 */
package dev.evveto.witchery.feature.spirit_world

import dev.evveto.witchery.TestHost
import dev.evveto.witchery.content.entity.player_shell.PlayerShellEntity
import dev.evveto.witchery.content.worldgen.WitcheryWorldgenKeys
import dev.evveto.witchery.core.registry.WitcheryItems
import net.minecraft.core.BlockPos
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.InteractionHand
import net.minecraft.world.entity.item.ItemEntity
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import net.minecraft.world.level.ChunkPos
import net.minecraft.world.phys.AABB
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import top.theillusivec4.curios.api.CuriosApi

/** The Brew of Sleeping, the shell it leaves, and the way back from the spirit world. */
class SpiritWorldTest {
    private val server = TestHost.server
    private val overworld = server.overworld()
    private val dream = server.getLevel(WitcheryWorldgenKeys.DREAM)!!

    /**
     * Reads slot 0 of the named curio slot; the Curios inventory and the slot must exist, or get()
     * and !! fail.
     */
    private fun curio(player: ServerPlayer, slot: String) =
        CuriosApi.getCuriosInventory(player).get().curios[slot]!!.stacks.getStackInSlot(0)

    /** A player at z, carrying bread, wearing Gulg's gurdle on the belt and [charm] (the dreamweaver charm), drinks the brew. */
    private fun drink(name: String, z: Double, charm: Item = WitcheryItems.DREAMWEAVER_CHARM.get()): ServerPlayer {
        val player = server.placeNewPlayer(name)
        TestHost.floor(overworld, -1..1, z.toInt() - 1..z.toInt() + 1)
        player.teleportTo(overworld, 0.5, 1.0, z, emptySet(), 0f, 0f, true)
        // Bread in inventory slot 5 marks the body's things; the tests look for it in the shell
        // and back in the player's slot 5.
        player.inventory.setItem(5, ItemStack(Items.BREAD, 3))
        CuriosApi.getCuriosInventory(player).get().setEquippedCurio("belt", 0, ItemStack(WitcheryItems.GULGS_GURDLE.get()))
        CuriosApi.getCuriosInventory(player).get().setEquippedCurio("charm", 0, ItemStack(charm))
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack(WitcheryItems.BREW_OF_SLEEPING.get()))
        player.gameMode.useItem(InteractionHand.MAIN_HAND)
        // Thirty-two ticks let the drinking finish.
        repeat(32) { server.tickServer() }
        return player
    }

    /**
     * Shells in a small box around (0.5, 1, z).
     */
    private fun shellAt(z: Double) = overworld.getEntitiesOfClass(PlayerShellEntity::class.java, AABB(-1.0, 0.0, z - 1, 2.0, 3.0, z + 1))

    @Test
    fun `drinking leaves a sleeping shell with the body's things and the spirit goes to the dream with the charm alone`() {
        val player = drink("brew_drinker", 12000.5)
        assertEquals(WitcheryWorldgenKeys.DREAM, player.level().dimension())
        val shell = shellAt(12000.5).single()
        assertEquals(player.uuid, shell.owner)
        assertTrue(shell.items[5].`is`(Items.BREAD))
        // The spirit arrives with an empty inventory and no belt; only the charm goes along.
        assertTrue(player.inventory.isEmpty)
        assertTrue(curio(player, "belt").isEmpty)
        assertTrue(curio(player, "charm").`is`(WitcheryItems.DREAMWEAVER_CHARM.get()))
        // The shell's chunk is force-loaded while the player is away.
        assertTrue(ChunkPos.containing(shell.blockPosition()) in overworld.chunkSource.forced)
        // The handler maps the sleeping player's UUID to their shell.
        assertEquals(shell.uuid, SleepingPlayerHandler.getPlayerFromSleeping(player.uuid, overworld)!!.uuid)
    }

    @Test
    fun `waking in the dream leaves its loot there and brings the player back into the shell, wearing its poppet`() {
        // Wears the death protection poppet as the charm, to see it stay on when the player
        // returns to the body.
        val player = drink("dream_waker", 12100.5, WitcheryItems.DEATH_PROTECTION_POPPET.get())
        val shell = shellAt(12100.5).single()
        // An item gained in the dream, which must stay there.
        player.inventory.setItem(0, ItemStack(Items.EMERALD))
        player.startSleeping(player.blockPosition())
        repeat(5) { server.tickServer() }
        // Waking from sleep in the dream is what returns the player.
        player.stopSleepInBed(true, true)

        assertEquals(overworld, player.level())
        // Back at the shell's block.
        assertEquals(BlockPos(0, 1, 12100), player.blockPosition())
        assertTrue(player.inventory.getItem(5).`is`(Items.BREAD))
        assertTrue(player.inventory.getItem(0).isEmpty)
        // The emerald was dropped in the dream near where the player slept.
        assertTrue(dream.getEntitiesOfClass(ItemEntity::class.java, AABB(-1.0, 0.0, 12099.0, 2.0, 3.0, 12102.0)).single().item.`is`(Items.EMERALD))
        assertTrue(curio(player, "belt").`is`(WitcheryItems.GULGS_GURDLE.get()))
        // The charm worn in the dream stays on; the belt comes back from the shell.
        assertTrue(curio(player, "charm").`is`(WitcheryItems.DEATH_PROTECTION_POPPET.get()))
        assertFalse(shell.isAlive)
        assertNull(SleepingPlayerHandler.getPlayerFromSleeping(player.uuid, overworld))
        // The shell, the handler entry and the chunk hold are all gone.
        assertFalse(ChunkPos.containing(shell.blockPosition()) in overworld.chunkSource.forced)
    }

    @Test
    fun `dying in the dream respawns the player in the shell`() {
        val player = drink("dream_dier", 12200.5)
        player.kill(dream)
        // respawn returns a new player object, and the checks use it.
        val respawned = server.respawn(player)
        server.tickServer()
        assertEquals(BlockPos(0, 1, 12200), respawned.blockPosition())
        assertTrue(respawned.inventory.getItem(5).`is`(Items.BREAD))
        // The respawn takes the shell's place and things, so no shell is left.
        assertTrue(shellAt(12200.5).isEmpty())
    }

    @Test
    fun `after a restart the sleeper's shell still lies there with their things and its chunk held, a ticket of no sleeper is dropped, and the sleeper rejoins in the dream and wakes in the shell`() {
        val player = drink("restart_sleeper", 12400.5)
        val shell = shellAt(12400.5).single()
        // A chunk held for a random UUID that no sleeper has, far from any shell.
        ShellChunkLoader.hold(overworld, java.util.UUID.randomUUID(), ChunkPos(5000, 5000))

        // This local shadows the class field, which still holds the overworld of the server from
        // before the restart.
        val overworld = TestHost.loader.restartServer().overworld()
        val kept = overworld.getEntity(shell.uuid) as PlayerShellEntity
        assertEquals(player.uuid, kept.owner)
        assertTrue(kept.items[5].`is`(Items.BREAD))
        assertTrue(ChunkPos.containing(kept.blockPosition()) in overworld.chunkSource.forced)
        // The held chunk with no sleeper is not kept after the restart.
        assertFalse(ChunkPos(5000, 5000) in overworld.chunkSource.forced)

        // TestHost.server here, not the server field, which was captured before the restart.
        val back = TestHost.server.placeNewPlayer("restart_sleeper")
        // Rejoining puts the sleeper back in the dream.
        assertEquals(WitcheryWorldgenKeys.DREAM, back.level().dimension())
        back.startSleeping(back.blockPosition())
        back.stopSleepInBed(true, true)
        assertEquals(BlockPos(0, 1, 12400), back.blockPosition())
        assertTrue(back.inventory.getItem(5).`is`(Items.BREAD))
    }

    @Test
    fun `the brew is refused away from the overworld`() {
        val player = server.placeNewPlayer("dream_refused")
        player.teleportTo(dream, 0.5, 1.0, 12300.5, emptySet(), 0f, 0f, true)
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack(WitcheryItems.BREW_OF_SLEEPING.get()))
        player.gameMode.useItem(InteractionHand.MAIN_HAND)
        repeat(32) { server.tickServer() }
        // The brew is not drunk: the player stays, the stack still holds one, and no shell
        // appears.
        assertEquals(dream, player.level())
        assertEquals(1, player.mainHandItem.count)
        assertTrue(overworld.getEntitiesOfClass(PlayerShellEntity::class.java, AABB(-1.0, 0.0, 12299.0, 2.0, 3.0, 12302.0)).isEmpty())
    }
}

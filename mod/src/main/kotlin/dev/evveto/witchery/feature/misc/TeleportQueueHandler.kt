package dev.evveto.witchery.feature.misc

import dev.evveto.witchery.content.entity.player_shell.PlayerShellEntity
import dev.evveto.witchery.core.util.WitcheryUtil
import dev.evveto.witchery.feature.spirit_world.CurioTransferHandler
import dev.evveto.witchery.feature.spirit_world.ShellChunkLoader
import dev.evveto.witchery.feature.spirit_world.SleepingLevelAttachment
import java.util.UUID
import net.minecraft.resources.ResourceKey
import net.minecraft.server.MinecraftServer
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.Containers
import net.minecraft.world.entity.EquipmentSlot
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.ChunkPos
import net.minecraft.world.level.Level
import net.minecraft.world.phys.Vec3

/**
 * Teleports put off to the next server tick, for players who cannot be moved where the move is
 * decided (such as a player being remade on respawn), and a spirit's return to its shell.
 */
object TeleportQueueHandler {
    private data class Teleport(val player: UUID, val level: ResourceKey<Level>, val pos: Vec3)

    private val queue = mutableListOf<Teleport>()

    fun queue(player: Player, level: ResourceKey<Level>, pos: Vec3) {
        queue.add(Teleport(player.uuid, level, pos))
    }

    /** Makes each queued teleport once; one whose player has left or whose level is gone is dropped. */
    fun processQueue(server: MinecraftServer) {
        if (queue.isEmpty()) return
        val due = queue.toList()
        queue.clear()
        for (teleport in due) {
            val player = server.playerList.getPlayer(teleport.player) ?: continue
            val level = server.getLevel(teleport.level) ?: continue
            WitcheryUtil.teleportToPos(player, level, teleport.pos)
        }
    }

    /**
     * Everything [player] carries in the spirit world (inventory and equipment) is left there, dropped
     * at ([x], [y], [z]) in [level].
     */
    fun dropDreamLeftovers(player: Player, level: Level, x: Double, y: Double, z: Double) {
        val inventory = player.inventory
        for (i in 0 until inventory.containerSize) {
            Containers.dropItemStack(level, x, y, z, inventory.getItem(i).takeUnless { it.isEmpty } ?: continue)
            inventory.setItem(i, ItemStack.EMPTY)
        }
        for (slot in EquipmentSlot.entries) {
            Containers.dropItemStack(level, x, y, z, player.getItemBySlot(slot).takeUnless { it.isEmpty } ?: continue)
            player.setItemSlot(slot, ItemStack.EMPTY)
        }
    }

    /**
     * [player] takes up their body again: the sleep record on [overworld] and the hold on its chunk
     * go, and a shell still standing gives back its equipment, items and curios and is removed.
     * False when there was no shell left to merge with.
     */
    fun mergeWithShell(player: Player, shell: PlayerShellEntity?, overworld: ServerLevel): Boolean {
        val data = SleepingLevelAttachment.getData(overworld)
        data.entries[player.uuid]?.let { ShellChunkLoader.release(overworld, player.uuid, ChunkPos.containing(it.pos)) }
        SleepingLevelAttachment.setData(overworld, SleepingLevelAttachment.Data((data.entries - player.uuid).toMutableMap()))
        if (shell == null || !shell.isAlive) return false
        for (slot in EquipmentSlot.entries) player.setItemSlot(slot, shell.getItemBySlot(slot))
        shell.items.forEachIndexed { i, stack -> player.inventory.setItem(i, stack) }
        CurioTransferHandler.restoreCurios(player, shell.curios)
        shell.discard()
        return true
    }

    /** Drops what an earlier server left queued. */
    fun clearQueue(server: MinecraftServer) {
        queue.clear()
    }
}

package dev.evveto.witchery.feature.misc

import dev.evveto.witchery.core.util.WitcheryUtil
import java.util.UUID
import net.minecraft.resources.ResourceKey
import net.minecraft.server.MinecraftServer
import net.minecraft.world.entity.player.Player
import net.minecraft.world.level.Level
import net.minecraft.world.phys.Vec3

/**
 * Teleports put off to the next server tick, for players who cannot be moved where the move is
 * decided (such as a player being remade on respawn).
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

    /** Drops what an earlier server left queued. */
    fun clearQueue(server: MinecraftServer) {
        queue.clear()
    }
}

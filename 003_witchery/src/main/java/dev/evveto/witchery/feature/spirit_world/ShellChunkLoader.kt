/*
 * Force-loads chunks on behalf of individual players, with each ticket owned by the player's UUID
 * so that holds by different players stay independent. The controller's validation callback drops
 * the tickets of owners that are no longer found as sleeping.
 */
package dev.evveto.witchery.feature.spirit_world

import dev.evveto.witchery.Witchery
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.level.ChunkPos
import net.neoforged.neoforge.common.world.chunk.TicketController
import java.util.UUID

/**
 * Force-loads chunks with a [TicketController] ticket owned by a player's UUID, so each player
 * holds a chunk independently. When tickets are validated, those whose owner is no longer
 * sleeping are removed.
 */
object ShellChunkLoader {
    val CONTROLLER: TicketController = TicketController(Witchery.id("shell_chunks")) { level, helper ->
        helper.entityTickets.keys
            .filter { SleepingPlayerHandler.getPlayerFromSleeping(it, level) == null }
            .forEach(helper::removeAllTickets)
    }

    fun hold(level: ServerLevel, player: UUID, chunk: ChunkPos) {
        // The add flag is true here, and the ticket is ticking.
        CONTROLLER.forceChunk(level, player, chunk.x(), chunk.z(), true, true)
    }

    fun release(level: ServerLevel, player: UUID, chunk: ChunkPos) {
        // The ticking flag matches the one in hold, so this removes the same ticket that hold
        // added for this player and chunk.
        CONTROLLER.forceChunk(level, player, chunk.x(), chunk.z(), false, true)
    }
}

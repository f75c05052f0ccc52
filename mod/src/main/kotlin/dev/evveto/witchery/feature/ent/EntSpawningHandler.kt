package dev.evveto.witchery.feature.ent

import net.minecraft.server.MinecraftServer

/**
 * Spawns the ents, on the server tick. The mod holds no ent yet, so a tick has nothing to spawn.
 */
object EntSpawningHandler {
    fun serverTick(server: MinecraftServer) {}
}

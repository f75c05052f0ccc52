package dev.evveto.witchery.core.registry

import net.minecraft.server.MinecraftServer

/**
 * Adds the mod's structure pieces to the game's structure pools once the server has started. The
 * mod ships no pieces for a pool (its village walls are laid by the chunk generator hook, around
 * the village), so none are added.
 */
object WitcheryStructureInjects {
    fun addStructure(server: MinecraftServer) {}
}

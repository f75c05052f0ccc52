package dev.evveto.witchery.feature.affliction.vampire.children

import net.minecraft.server.MinecraftServer
import net.minecraft.server.level.ServerLevel

/**
 * Runs the hunts of vampire children (the mobs a vampire turned, which hunt for it at night) in
 * every level of the server.
 */
object VampireChildrenHuntHandler {

    /** A vampire child; the entities that are one implement it with their hunt. */
    interface Child {
        fun tickHunt(level: ServerLevel)
    }

    /** Each server tick, every living vampire child in every level takes its hunt one step further. */
    fun tickHuntAllLevels(server: MinecraftServer) {
        for (level in server.allLevels) {
            for (entity in level.allEntities) {
                if (entity is Child && entity.isAlive) entity.tickHunt(level)
            }
        }
    }
}

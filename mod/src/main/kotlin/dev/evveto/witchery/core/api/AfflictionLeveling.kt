package dev.evveto.witchery.core.api

import net.minecraft.server.level.ServerPlayer

/**
 * The levels of one affliction: level 0 is a human, MAX_LEVEL the last. A player rises one level
 * when it has met the needs of its current one; commands set the level directly.
 */
interface AfflictionLeveling {
    val MAX_LEVEL: Int

    fun getLevel(player: ServerPlayer): Int

    fun setLevel(player: ServerPlayer, level: Int)

    /** Raises the player one level if it has met the needs of its current level; otherwise does nothing. */
    fun checkAndLevelUp(player: ServerPlayer)
}

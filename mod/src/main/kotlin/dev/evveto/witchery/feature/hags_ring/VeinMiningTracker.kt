package dev.evveto.witchery.feature.hags_ring

import net.minecraft.server.level.ServerPlayer

/**
 * Tracks the vein mining of players wearing a Hag's Ring. The mod holds no Hag's Ring yet, so no
 * player is vein mining and there is nothing to cancel.
 */
object VeinMiningTracker {
    fun cancelVeinMining(player: ServerPlayer) {}
}

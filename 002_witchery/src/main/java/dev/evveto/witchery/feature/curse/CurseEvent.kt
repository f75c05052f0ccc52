/*
 * Carries a curse being added to a player as a cancellable bus event; its fields are vars so
 * listeners can change them, and sourcePlayer may be null.
 */
package dev.evveto.witchery.feature.curse

import net.minecraft.resources.Identifier
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.player.Player
import net.neoforged.bus.api.Event
import net.neoforged.bus.api.ICancellableEvent

object CurseEvent {
    class Added(
        var player: Player,
        var sourcePlayer: ServerPlayer?,
        var curse: Identifier,
        var catBoosted: Boolean
    ) : Event(), ICancellableEvent
}

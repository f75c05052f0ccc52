package dev.evveto.witchery.feature.curse

import net.minecraft.resources.ResourceLocation
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.player.Player
import net.neoforged.bus.api.Event
import net.neoforged.bus.api.ICancellableEvent

object CurseEvent {
    /**
     * Cancellable event for a curse being added; sourcePlayer may be null.
     */
    class Added(
        var player: Player,
        var sourcePlayer: ServerPlayer?,
        var curse: ResourceLocation,
        var catBoosted: Boolean
    ) : Event(), ICancellableEvent
}

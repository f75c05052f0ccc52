/*
 * Forwards client tick and level-unload events to the shared texture-effect handler built on
 * FreezeTextureManager, so the frozen texture state is advanced each client tick and dropped when
 * a level goes away.
 */
package dev.evveto.witchery.feature.special_potion

import dev.evveto.witchery.core.api.abstract_petrify.TextureEffectClientHandler
import net.neoforged.api.distmarker.Dist
import net.neoforged.bus.api.SubscribeEvent
import net.neoforged.fml.common.EventBusSubscriber
import net.neoforged.neoforge.client.event.ClientTickEvent
import net.neoforged.neoforge.event.level.LevelEvent

/**
 * Manages the client-side freeze texture lifecycle.
 */
@EventBusSubscriber(value = [Dist.CLIENT], modid = "witchery")
object FreezeClientHandler : TextureEffectClientHandler(FreezeTextureManager) {

    @SubscribeEvent
    fun onClientTick(event: ClientTickEvent.Post) {
        onClientTick()
    }

    @SubscribeEvent
    fun onWorldUnload(event: LevelEvent.Unload) {
        // Only the side flag of the unloading level is passed on, so the base handler can ignore
        // server-side unloads.
        onWorldUnload(event.level.isClientSide)
    }
}

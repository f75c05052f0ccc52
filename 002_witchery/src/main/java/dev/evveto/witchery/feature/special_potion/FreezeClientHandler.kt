/*
 * Client-only listener that passes each post-client-tick and each level unload to the inherited
 * texture-effect handler built on FreezeTextureManager. On unload it passes along whether the
 * unloading level is client-side.
 */
package dev.evveto.witchery.feature.special_potion

import dev.evveto.witchery.core.api.abstract_petrify.TextureEffectClientHandler
import net.neoforged.api.distmarker.Dist
import net.neoforged.bus.api.SubscribeEvent
import net.neoforged.fml.common.EventBusSubscriber
import net.neoforged.neoforge.client.event.ClientTickEvent
import net.neoforged.neoforge.event.level.LevelEvent

@EventBusSubscriber(value = [Dist.CLIENT], modid = "witchery")
object FreezeClientHandler : TextureEffectClientHandler(
    FreezeTextureManager
) {
    @SubscribeEvent
    fun onClientTick(event: ClientTickEvent.Post) {
        onClientTick()
    }

    @SubscribeEvent
    fun onWorldUnload(event: LevelEvent.Unload) {
        onWorldUnload(event.level.isClientSide)
    }
}

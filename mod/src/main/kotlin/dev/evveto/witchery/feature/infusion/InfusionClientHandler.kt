package dev.evveto.witchery.feature.infusion

import dev.evveto.witchery.core.registry.WitcheryInfusions
import dev.evveto.witchery.network.payload.c2s.InfusionUseC2SPayload
import net.minecraft.client.Minecraft
import net.minecraft.network.protocol.common.ServerboundCustomPayloadPacket
import net.neoforged.api.distmarker.Dist
import net.neoforged.bus.api.SubscribeEvent
import net.neoforged.fml.common.EventBusSubscriber
import net.neoforged.neoforge.client.event.ClientTickEvent

/**
 * Client side of the infusions' right-click powers: while the player holds an infusion and the use
 * key is down with an empty hand, the server is told each tick; when the key goes up, it is told once.
 */
@EventBusSubscriber(value = [Dist.CLIENT], modid = "witchery")
object InfusionClientHandler {
    private var holding = false

    @SubscribeEvent
    fun onClientTick(event: ClientTickEvent.Post) {
        val minecraft = Minecraft.getInstance()
        val player = minecraft.player ?: return
        val held = minecraft.options.keyUse.isDown && player.mainHandItem.isEmpty && InfusionPlayerAttachment.getData(player).type != WitcheryInfusions.NONE.get()
        if (held || holding) minecraft.connection?.send(ServerboundCustomPayloadPacket(InfusionUseC2SPayload(held)))
        holding = held
    }
}

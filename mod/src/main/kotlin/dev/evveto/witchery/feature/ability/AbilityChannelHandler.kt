package dev.evveto.witchery.feature.ability

import dev.evveto.witchery.network.payload.c2s.AbilityChannelC2SPayload
import dev.evveto.witchery.network.payload.c2s.AbilityChannelEndC2SPayload
import net.minecraft.client.Minecraft
import net.minecraft.network.protocol.common.ServerboundCustomPayloadPacket

/**
 * Client side of channeled abilities: when the use key goes down with a channeled ability active
 * and an entity under the crosshair, the server is told to start channelling it on that entity;
 * when the key is let go (or the active ability changes), to end it.
 */
object AbilityChannelHandler {
    /** The slot whose channel this client started, or null while none runs. */
    private var channelling: Int? = null

    fun tick() {
        val minecraft = Minecraft.getInstance()
        val player = minecraft.player
        val slot = player?.let { AbilityPlayerAttachment.getData(it).active } ?: -1
        val holding = player != null && minecraft.options.keyUse.isDown &&
            AbilityPlayerAttachment.getActiveAbility(player)?.channeled == true

        channelling?.let {
            if (holding && it == slot) return
            minecraft.connection?.send(ServerboundCustomPayloadPacket(AbilityChannelEndC2SPayload(it)))
            channelling = null
        }
        if (!holding) return
        val target = minecraft.crosshairPickEntity ?: return
        minecraft.connection?.send(ServerboundCustomPayloadPacket(AbilityChannelC2SPayload(slot, target.id)))
        channelling = slot
    }
}

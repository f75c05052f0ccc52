package dev.evveto.witchery.feature.ability

import dev.evveto.witchery.network.payload.c2s.AbilitySelectC2SPayload
import net.minecraft.client.Minecraft
import net.minecraft.network.protocol.common.ServerboundCustomPayloadPacket
import net.minecraft.world.entity.player.Player

/**
 * Client side of choosing the active ability.
 */
object ClientAbilityHandler {

    /**
     * The mod holds no selection screen, so the selection key steps through the player's selected
     * abilities: each press makes the next one active, and after the last none. A player with no
     * selected ability has nothing to choose.
     */
    fun openSelectionScreen(player: Player) {
        val data = AbilityPlayerAttachment.getData(player)
        if (data.abilities.isEmpty()) return
        val next = if (data.active + 1 >= data.abilities.size) -1 else data.active + 1
        Minecraft.getInstance().connection?.send(ServerboundCustomPayloadPacket(AbilitySelectC2SPayload(next)))
    }
}

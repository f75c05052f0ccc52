package dev.evveto.witchery.feature.ability

import dev.evveto.witchery.client.screen.AbilitySelectionScreen
import net.minecraft.client.Minecraft
import net.minecraft.world.entity.player.Player

/**
 * Client side of choosing the active ability.
 */
object ClientAbilityHandler {

    /** Opens the ability selection on the player's selected abilities; a player with none has nothing to choose. */
    fun openSelectionScreen(player: Player) {
        val data = AbilityPlayerAttachment.getData(player)
        if (data.abilities.isEmpty()) return
        Minecraft.getInstance().setScreen(AbilitySelectionScreen(data.abilities, data.active))
    }
}

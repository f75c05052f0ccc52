/*
 * Flips the vampire night-vision flag stored on the player and reports the new state: true when
 * the flag was just switched on, false when it was just switched off.
 */
package dev.evveto.witchery.content.ability

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.core.api.IAbility
import dev.evveto.witchery.feature.affliction.vampire.VampirePlayerAttachment
import net.minecraft.world.entity.player.Player

class NightVisionAbility : IAbility {
    override val id = Witchery.id("night_vision")
    override val cooldown = 100

    override fun use(player: Player): Boolean {
        val data = VampirePlayerAttachment.getData(player)
        val wasActive = data.nightVisionActive
        VampirePlayerAttachment.setData(player, data.copy(nightVisionActive = !data.nightVisionActive))
        return !wasActive
    }
}

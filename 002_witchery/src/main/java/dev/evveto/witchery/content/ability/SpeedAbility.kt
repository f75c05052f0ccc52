/*
 * Toggles the speed-boost flag in the player's vampire data and reports whether the boost was just
 * switched on.
 */
package dev.evveto.witchery.content.ability

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.core.api.IAbility
import dev.evveto.witchery.feature.affliction.vampire.VampirePlayerAttachment
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.entity.player.Player

class SpeedAbility : IAbility {
    override val id: ResourceLocation = Witchery.id("speed")
    override val cooldown = 100 // 5 seconds

    override fun use(player: Player): Boolean {
        val data = VampirePlayerAttachment.getData(player)
        // Captured before the update, so enabling returns true and disabling returns false.
        val wasActive = data.speedBoostActive
        VampirePlayerAttachment.update(player) { copy(speedBoostActive = !speedBoostActive) }
        return !wasActive
    }
}

package dev.evveto.witchery.core.registry

import dev.evveto.witchery.feature.special_potion.KeepEffectsPlayerAttachment
import net.minecraft.server.MinecraftServer

/**
 * The lasting part of the special potions' effects, run each server tick.
 */
object WitcherySpecialPotionEffects {
    /**
     * A living player whose kept effects are pending (a kept store outlasts death) gets them back,
     * and the store empties; a dead one waits until it has respawned.
     */
    fun serverTick(server: MinecraftServer) {
        for (player in server.playerList.players) {
            val data = KeepEffectsPlayerAttachment.getData(player)
            if (!data.pending || data.storedEffects.isEmpty() || !player.isAlive) continue
            data.storedEffects.forEach { player.addEffect(it) }
            KeepEffectsPlayerAttachment.setData(player, KeepEffectsPlayerAttachment.Data())
        }
    }
}

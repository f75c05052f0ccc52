/*
 * Works out from the player's current shoulder entities which shoulders hold an owl, and stores
 * the result only when it differs from the saved value.
 */
package dev.evveto.witchery.feature.familiar

import dev.evveto.witchery.client.layer.OwlShoulder
import net.minecraft.server.level.ServerPlayer

object OwlShoulderHandler {
    @JvmStatic
    fun sync(player: ServerPlayer) {
        val left = player.shoulderEntityLeft
        val right = player.shoulderEntityRight
        val current = OwlShoulderAttachment.Data(
            OwlShoulder.isOwl(left),
            OwlShoulder.isOwl(right)
        )
        // An equal value skips setData, so unchanged shoulders cause no write.
        if (current != OwlShoulderAttachment.getData(player)) {
            OwlShoulderAttachment.setData(player, current)
        }
    }
}

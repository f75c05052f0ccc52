package dev.evveto.witchery.feature.spirit_world

import net.minecraft.server.MinecraftServer

/**
 * Counts down, each server tick, the time every manifested player's spirit has left; the count
 * goes to the clients with the attachment.
 */
object ManifestationHandler {

    fun tick(server: MinecraftServer) {
        for (player in server.playerList.players) {
            val time = ManifestationPlayerAttachment.getData(player).manifestTime
            if (time > 0) ManifestationPlayerAttachment.setData(player, ManifestationPlayerAttachment.Data(time - 1))
        }
    }
}

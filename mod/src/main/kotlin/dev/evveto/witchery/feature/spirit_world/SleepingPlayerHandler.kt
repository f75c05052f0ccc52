package dev.evveto.witchery.feature.spirit_world

import dev.evveto.witchery.content.entity.player_shell.PlayerShellEntity
import dev.evveto.witchery.core.api.event.SleepingEvent
import dev.evveto.witchery.core.util.WitcheryUtil
import dev.evveto.witchery.feature.misc.TeleportQueueHandler
import net.minecraft.server.level.ServerLevel
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.phys.Vec3
import net.neoforged.bus.api.SubscribeEvent
import net.neoforged.neoforge.common.NeoForge
import net.neoforged.neoforge.event.entity.player.PlayerWakeUpEvent
import java.util.UUID

/**
 * Looks up the shells of sleeping players and wakes the spirits: a player who wakes up posts
 * [SleepingEvent.Stop], and one who wakes in the spirit world goes back to their shell.
 */
object SleepingPlayerHandler {

    /** The sleep record of [player] in [level] (their shell and where it lies), or null. */
    fun getPlayerFromSleeping(player: UUID, level: ServerLevel): SleepingLevelAttachment.PlayerSleepingData? =
        SleepingLevelAttachment.getData(level).entries[player]

    /**
     * What the spirit carries stays in the spirit world; the player returns to where the shell
     * lies on the overworld and takes up its body again.
     */
    @SubscribeEvent
    fun onWake(event: PlayerWakeUpEvent) {
        val player = event.entity
        NeoForge.EVENT_BUS.post(SleepingEvent.Stop(player, player.sleepTimer))
        if (player !is ServerPlayer || !WitcheryUtil.isInSpiritWorld(player.level())) return
        val overworld = player.server.overworld()
        val entry = getPlayerFromSleeping(player.uuid, overworld) ?: return
        TeleportQueueHandler.dropDreamLeftovers(player, player.level(), player.x, player.y, player.z)
        WitcheryUtil.teleportToPos(player, overworld, Vec3.atBottomCenterOf(entry.pos))
        TeleportQueueHandler.mergeWithShell(player, overworld.getEntity(entry.uuid) as? PlayerShellEntity, overworld)
    }
}

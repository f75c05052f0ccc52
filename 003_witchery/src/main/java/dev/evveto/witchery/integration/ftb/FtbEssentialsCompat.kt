/*
 * Routes cross-dimension teleports into and out of the Spirit World through Witchery's
 * sleeping-shell mechanics. Each direction pairs a check with a route call. The check decides
 * whether the transition belongs to Witchery, and the route call carries it out and reports
 * whether the teleport should proceed. Entering leaves a sleeping shell in the current level
 * before teleporting. Exiting finds the shell in the Overworld, drops Spirit World items,
 * teleports, then merges with the shell. No state is kept here, and the shell is looked up through
 * SleepingPlayerHandler on every call.
 */
package dev.evveto.witchery.integration.ftb

import dev.evveto.witchery.content.entity.player_shell.PlayerShellEntity
import dev.evveto.witchery.content.item.brew.BrewOfSleepingItem
import dev.evveto.witchery.core.util.WitcheryUtil
import dev.evveto.witchery.feature.misc.TeleportQueueHandler
import dev.evveto.witchery.feature.spirit_world.CurioTransferHandler
import dev.evveto.witchery.feature.spirit_world.SleepingPlayerHandler
import net.minecraft.network.chat.Component
import net.minecraft.server.level.ServerLevel
import net.minecraft.server.level.ServerPlayer
import net.minecraft.server.permissions.Permissions
import net.minecraft.world.phys.Vec3

/**
 * Integration with FTB Essentials to handle dimension transitions involving the Spirit World.
 * 
 * This handles two directions:
 * 
 * 1. ENTERING (other dimension → Spirit World): Leaves a sleeping shell behind.
 * 2. EXITING (Spirit World → other dimension): Merges the player with their sleeping shell.
 */
object FtbEssentialsCompat {

    // ════════════════════════════════════════════════════════════════
    // ENTERING: other dimension → Spirit World
    // ════════════════════════════════════════════════════════════════

    /**
     * Determines whether the given transition should be intercepted by Witchery.
     * Returns `true` if:
     *  - Destination is the Spirit World
     *  - Source is NOT the Spirit World (entering, not exiting)
     *  - The player is not in creative mode and has no game master permission.
     * 
     */
    @JvmStatic
    fun shouldIntercept(player: ServerPlayer, destination: ServerLevel): Boolean {
        // Both dimension checks run before the player exemptions, so a transition that doesn't
        // enter the Spirit World is rejected whatever the player's mode.
        if (!WitcheryUtil.isInSpiritWorld(destination)) return false
        if (WitcheryUtil.isInSpiritWorld(player.level())) return false
        if (player.isCreative) return false
        return !player.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER)
    }

    /**
     * Leaves a sleeping shell and teleports to the Spirit World.
     * 
     * If the player can't enter sleep, or is already sleeping, returns false.
     * 
     * @return `true` if the teleport should proceed, `false` if it should be cancelled
     */
    @JvmStatic
    fun route(player: ServerPlayer, destination: ServerLevel, x: Double, y: Double, z: Double): Boolean {
        // When canEnterSleep fails, the teleport is cancelled before any shell is left, so the
        // player loses nothing.
        if (!BrewOfSleepingItem.canEnterSleep(player)) {
            return false
        }

        // An existing sleeping entry for this uuid in the current level means a shell is already
        // out; the teleport is cancelled with a message instead of leaving a second one.
        if (SleepingPlayerHandler.getPlayerFromSleeping(player.uuid, player.level()) != null) {
            player.sendSystemMessage(Component.translatable("witchery.message.cant_sleep_here"))
            return false
        }

        // The shell is left while the player is still in the source level, before teleportToPos
        // moves them away.
        BrewOfSleepingItem.leaveSleepingShell(player, false)

        // Do the Teleport using WitcheryUtil
        val destinationPos = Vec3(x, y, z)
        WitcheryUtil.teleportToPos(player, destination, destinationPos)

        return true
    }

    // ════════════════════════════════════════════════════════════════
    // EXITING: Spirit World → other dimension
    // ════════════════════════════════════════════════════════════════

    /**
     * Determines whether the given transition should be intercepted to merge with a shell.
     * Returns `true` if:
     *  - Source is the Spirit World (exiting)
     *  - Destination is NOT the Spirit World
     *  - The player is not in creative mode and has no game master permission
     *  - A player shell entity exists for this player
     * 
     * @return `true` if exit should be intercepted, `false` otherwise
     */
    @JvmStatic
    fun shouldInterceptExit(player: ServerPlayer, destination: ServerLevel): Boolean {
        // Must be in Spirit World to exit via shell merge
        if (!WitcheryUtil.isInSpiritWorld(player.level())) return false

        // Destination must NOT be the Spirit World (that would be normal travel)
        if (WitcheryUtil.isInSpiritWorld(destination)) return false

        // Don't intercept creative players
        if (player.isCreative) return false
        if (player.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER)) return false

        // Find the player shell in the Overworld
        return findShell(player) != null
    }

    /**
     * Looks only in the Overworld, whichever level the player left from, and resolves the entry's
     * uuid to a loaded entity. It returns null when there is no entry, the entity isn't loaded
     * there, or it isn't a PlayerShellEntity.
     */
    private fun findShell(player: ServerPlayer): PlayerShellEntity? {
        val server = player.level().server
        val overworld = server.overworld()
        val entry = SleepingPlayerHandler.getPlayerFromSleeping(player.uuid, overworld) ?: return null
        return overworld.getEntity(entry.uuid) as? PlayerShellEntity
    }

    /**
     * Merges the player with their sleeping shell and teleports to the target dimension.
     * 
     * @return `true` if the teleport should proceed, `false` if it should be cancelled
     */
    @JvmStatic
    fun routeExit(player: ServerPlayer, destination: ServerLevel, x: Double, y: Double, z: Double): Boolean {
        // The shell is looked up again rather than taken from shouldInterceptExit, so a shell that
        // has gone in between cancels the exit before anything is dropped.
        val shell = findShell(player) ?: return false
        val server = player.level().server
        val overworld = server.overworld()

        // Drop non-charm curios and dream leftovers before merging
        CurioTransferHandler.dropNonCharmCurios(player)
        // Leftovers are dropped at the player's Spirit World coordinates, so this must run before
        // the teleport below moves them.
        TeleportQueueHandler.dropDreamLeftovers(player, player.level(), player.x, player.y, player.z)

        // Do the Teleport
        val destinationPos = Vec3(x, y, z)
        // The teleport happens before the merge, and mergeWithShell's result becomes the return
        // value.
        WitcheryUtil.teleportToPos(player, destination, destinationPos)

        // Merge with the shell in the Overworld
        return TeleportQueueHandler.mergeWithShell(player, shell, overworld)
    }

    // ════════════════════════════════════════════════════════════════
    // Ender Chest: Spirit World
    // ════════════════════════════════════════════════════════════════

    /**
     * Returns `true` if the player's ender chest should be blocked (i.e., they are in the
     * Spirit World).
     * Creative mode and users with game master permission bypass this restriction.
     */
    @JvmStatic
    fun shouldBlockEnderChest(player: ServerPlayer?): Boolean {
        // A null player is never blocked.
        if (player == null) return false
        if (!WitcheryUtil.isInSpiritWorld(player.level())) return false
        if (player.isCreative) return false
        return !player.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER)
    }
}

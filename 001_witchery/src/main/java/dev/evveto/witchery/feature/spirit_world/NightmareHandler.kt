/*
 * Runs a per-player nightmare loop on the server: while a non-creative, non-spectator player is in
 * the NIGHTMARE dimension, tick checks their NightmarePlayerAttachment record once per second. The
 * record either names a live nightmare or counts down a cooldown. When the record names one,
 * handleActiveNightmare clears it once that entity is gone, dead or near unloaded chunks.
 * Otherwise handleNoNightmare counts the cooldown down and then spawnNightmareFor creates a new
 * one and stores its UUID. onKilledByPlayer replaces the record with a fixed cooldown so the next
 * spawn waits.
 */
package dev.evveto.witchery.feature.spirit_world

import dev.evveto.witchery.content.entity.NightmareEntity
import dev.evveto.witchery.content.worldgen.WitcheryWorldgenKeys
import dev.evveto.witchery.core.registry.WitcheryEntityTypes
import java.util.Optional
import kotlin.math.cos
import kotlin.math.sin
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.entity.EntitySpawnReason
import net.minecraft.world.entity.player.Player
import net.minecraft.world.level.levelgen.Heightmap

object NightmareHandler {

    private const val SPAWN_RADIUS_MIN = 16
    private const val SPAWN_RADIUS_EXTRA = 8
    /**
     * In ticks: tick only runs every 20 ticks and subtracts 20 per run, so 1200 takes 60 runs to
     * reach zero.
     */
    private const val KILLED_COOLDOWN = 1200 // 60 seconds

    fun tick(player: Player) {
        if (player.level().dimension() != WitcheryWorldgenKeys.NIGHTMARE) return
        if (player.level() !is ServerLevel) return
        if (player.isCreative || player.isSpectator) return

        // Throttles the whole check to every 20 ticks, which is why handleNoNightmare decrements
        // the cooldown by 20 rather than 1.
        if (player.tickCount % 20 != 0) return

        val level = player.level() as ServerLevel
        val data = NightmarePlayerAttachment.getData(player)

        if (data.nightmareUUID.isPresent) {
            handleActiveNightmare(player, level, data)
        } else {
            handleNoNightmare(player, level, data)
        }
    }

    fun onKilledByPlayer(nightmare: NightmareEntity, level: ServerLevel) {
        val targetOpt = nightmare.entityData.get(NightmareEntity.NIGHTMARE_TARGET)
        if (targetOpt.isEmpty) return
        // If the targeted player is not in this level, nothing is recorded and no cooldown
        // applies.
        val player = level.getPlayerByUUID(targetOpt.get()) ?: return

        NightmarePlayerAttachment.setData(player, NightmarePlayerAttachment.Data(Optional.empty(), KILLED_COOLDOWN))
    }

    private fun handleActiveNightmare(player: Player, level: ServerLevel, data: NightmarePlayerAttachment.Data) {
        val entity = level.getEntity(data.nightmareUUID.get())

        if (entity == null) {
            // The stored UUID no longer resolves in this level, so a zero-cooldown record lets the
            // next run spawn a fresh nightmare at once.
            NightmarePlayerAttachment.setData(player, NightmarePlayerAttachment.Data(respawnCooldown = 0))
            return
        }

        // Whatever entity holds the stored UUID is removed if it is not a living NightmareEntity,
        // before the record is reset.
        if (entity !is NightmareEntity || entity.isDeadOrDying) {
            entity.discard()
            NightmarePlayerAttachment.setData(player, NightmarePlayerAttachment.Data(respawnCooldown = 0))
            return
        }

        // A nightmare touching unloaded chunks is removed, and the zero cooldown makes the next
        // run spawn a new one around the player's current position.
        if (entity.touchingUnloadedChunk()) {
            entity.discard()
            NightmarePlayerAttachment.setData(player, NightmarePlayerAttachment.Data(respawnCooldown = 0))
        }
    }

    private fun handleNoNightmare(player: Player, level: ServerLevel, data: NightmarePlayerAttachment.Data) {
        if (data.respawnCooldown > 0) {
            NightmarePlayerAttachment.setData(
                player,
                NightmarePlayerAttachment.Data(respawnCooldown = data.respawnCooldown - 20)
            )
            return
        }

        spawnNightmareFor(player, level)
    }

    private fun spawnNightmareFor(player: Player, level: ServerLevel) {
        val nightmare = WitcheryEntityTypes.NIGHTMARE.get().create(level, EntitySpawnReason.MOB_SUMMONED) ?: return
        nightmare.entityData.set(NightmareEntity.NIGHTMARE_TARGET, Optional.of(player.uuid))

        // Radius is 16 plus 0..7, so 16 to 23 blocks.
        val radius = SPAWN_RADIUS_MIN + level.random.nextInt(SPAWN_RADIUS_EXTRA)
        val angle = level.random.nextDouble() * Math.PI * 2
        // toInt truncates toward zero: player.x 10.3 with cos 1 and radius 20 gives x = 30, then
        // snapTo centres it at 30.5.
        val x = (player.x + cos(angle) * radius).toInt()
        val z = (player.z + sin(angle) * radius).toInt()
        val y = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z)

        // The spawn sits one block above the value returned by the MOTION_BLOCKING_NO_LEAVES
        // heightmap at that column.
        nightmare.snapTo(x + 0.5, (y + 1).toDouble(), z + 0.5)
        level.addFreshEntity(nightmare)

        NightmarePlayerAttachment.setData(player, NightmarePlayerAttachment.Data(Optional.of(nightmare.uuid)))
    }
}

package dev.evveto.witchery.feature.hunter

import dev.evveto.witchery.Config
import dev.evveto.witchery.content.entity.HunterEntity
import dev.evveto.witchery.core.api.event.AfflictionEvents
import dev.evveto.witchery.core.registry.WitcheryEntityTypes
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.server.level.ServerLevel
import net.minecraft.server.level.ServerPlayer
import net.minecraft.util.Mth
import net.minecraft.world.entity.Mob
import net.minecraft.world.entity.EntitySpawnReason
import net.minecraft.world.level.Level
import net.minecraft.world.level.levelgen.Heightmap
import net.neoforged.neoforge.common.NeoForge
import net.neoforged.neoforge.event.EventHooks
import java.util.UUID

/**
 * Daily ambush scheduler for Hunter spawns.
 *
 * Trigger logic:
 * - Once per game day, rolls against the player's ambush chance.
 * - On success, picks a random tick within that day (never in the past).
 * - When that tick is reached, spawns a squad sized by the player's affliction level.
 */
object HunterAmbushHandler {

    private const val TICKS_PER_DAY = 24000L
    private const val SPAWN_RADIUS_MIN = 20
    private const val SPAWN_RADIUS_MAX = 40

    @JvmStatic
    fun tick(player: ServerPlayer) {
        if (!Config.HUNTER_AMBUSH_ENABLED.get()) return

        // Check only once every 100 ticks
        if (player.tickCount % 100 != 0) return

        val level = player.level()
        val now = level.gameTime
        // Days come from gameTime, which sleeping and time changes don't move.
        val currentDay = now / TICKS_PER_DAY
        
        var data = HunterAmbushPlayerAttachment.getData(player)

        // Schedule for a new day?
        if (data.lastProcessedDay != currentDay) {
            // Roll is in [0, 100), so a chance of 0 never schedules and 100 always does.
            val roll = level.random.nextFloat() * 100f
            val scheduledTick = if (roll < data.ambushChancePercent) {
                val dayStart = currentDay * TICKS_PER_DAY
                // Never schedule before the current tick
                val candidate = dayStart + level.random.nextInt(TICKS_PER_DAY.toInt())
                maxOf(candidate, now)
            } else {
                -1L
            }
            // Clearing attemptedThisSchedule lets the new schedule fire.
            data = data.copy(
                lastProcessedDay = currentDay,
                scheduledTick = scheduledTick,
                attemptedThisSchedule = false
            )
            HunterAmbushPlayerAttachment.setData(player, data)
        }

        // Trigger scheduled spawn
        if (data.scheduledTick >= 0L && !data.attemptedThisSchedule) {
            if (now >= data.scheduledTick) {
                // Ambushes only happen in the Overworld
                if (level.dimension() != Level.OVERWORLD) {
                    // Guarantee an ambush on a later day
                    data = data.copy(ambushChancePercent = 100, attemptedThisSchedule = true)
                    HunterAmbushPlayerAttachment.setData(player, data)
                    return
                }

                // Don't trigger if there is already an active ambush squad
                if (HunterAmbushPlayerAttachment.hasActiveHunt(player)) {
                    // Marks the schedule used without touching the chance.
                    data = data.copy(attemptedThisSchedule = true)
                    HunterAmbushPlayerAttachment.setData(player, data)
                    return
                }

                // Query afflictions
                val afflictions = mutableListOf<AfflictionEvents.AfflictionEntry>()
                NeoForge.EVENT_BUS.post(AfflictionEvents.GatherPlayerAfflictions(player, afflictions))

                val checkAfflictions = afflictions.filter {
                    // Only these three afflictions count. Their highest level sets the squad size.
                    it.type in listOf("vampirism", "lycanthropy", "lichdom")
                }
                val maxAfflictionLevel = checkAfflictions.maxOfOrNull { it.level } ?: 0

                if (maxAfflictionLevel <= 0) {
                    data = data.copy(attemptedThisSchedule = true)
                    HunterAmbushPlayerAttachment.setData(player, data)
                    return
                }

                // Calculate how many Hunters to spawn based on affliction severity
                val hunterCount = when {
                    maxAfflictionLevel >= 8 -> 3
                    maxAfflictionLevel >= 4 -> 2
                    else -> 1
                }

                // Attempt to spawn Hunters
                val spawnedUUIDs = spawnHunterSquad(level, player, hunterCount)

                if (spawnedUUIDs.isNotEmpty()) {
                    // Reset the ambush chance and track the spawned hunters
                    data = data.copy(
                        ambushChancePercent = 0,
                        attemptedThisSchedule = true,
                        activeHunterUUIDs = data.activeHunterUUIDs + spawnedUUIDs
                    )
                    HunterAmbushPlayerAttachment.setData(player, data)
                } else {
                    // Nothing spawned: guarantee an ambush on a later day
                    data = data.copy(ambushChancePercent = 100, attemptedThisSchedule = true)
                    HunterAmbushPlayerAttachment.setData(player, data)
                }
            }
        }
    }

    /**
     * Forces a Hunter squad spawn near a player.
     */
    fun forceSpawnHunterSquad(level: ServerLevel, player: ServerPlayer, count: Int): List<UUID> {
        // Bypasses the config, schedule, dimension and affliction checks. Returned UUIDs are still
        // tracked as active hunters.
        val spawnedUUIDs = spawnHunterSquad(level, player, count)
        if (spawnedUUIDs.isNotEmpty()) {
            val data = HunterAmbushPlayerAttachment.getData(player)
            HunterAmbushPlayerAttachment.setData(player, data.copy(
                activeHunterUUIDs = data.activeHunterUUIDs + spawnedUUIDs
            ))
        }
        return spawnedUUIDs
    }

    private fun spawnHunterSquad(level: ServerLevel, player: ServerPlayer, count: Int): List<UUID> {
        val spawnedUUIDs = mutableListOf<UUID>()
        // Each hunter searches its own position, so a failed search or create yields a smaller
        // squad, possibly empty.
        for (i in 0 until count) {
            val spawnPos = findValidSpawnPosition(level, player)
            if (spawnPos != null) {
                val hunter: HunterEntity? = WitcheryEntityTypes.HUNTER.get().create(level, EntitySpawnReason.NATURAL)
                if (hunter != null) {
                    val spawnX = spawnPos.x + 0.5
                    val spawnY = spawnPos.y.toDouble()
                    val spawnZ = spawnPos.z + 0.5
                    hunter.snapTo(spawnX, spawnY, spawnZ, level.random.nextFloat() * 360f, 0f)
                    hunter.setPreferredTarget(player.uuid)

                    // Run spawn finalisation
                    EventHooks.finalizeMobSpawn(hunter, level, level.getCurrentDifficultyAt(spawnPos),
                        EntitySpawnReason.NATURAL, null)
                    
                    level.addFreshEntity(hunter)
                    spawnedUUIDs.add(hunter.uuid)
                }
            }
        }
        return spawnedUUIDs
    }

    private fun findValidSpawnPosition(level: ServerLevel, player: ServerPlayer): BlockPos? {
        // Up to 20 random tries. Returns null if all fail.
        for (i in 0 until 20) {
            val angle = level.random.nextFloat() * 2f * Math.PI.toFloat()
            // Distance is 20..39 blocks, and the offsets truncate toward zero.
            val distance = SPAWN_RADIUS_MIN + level.random.nextInt(SPAWN_RADIUS_MAX - SPAWN_RADIUS_MIN)
            
            val dx = (Mth.cos(angle) * distance).toInt()
            val dz = (Mth.sin(angle) * distance).toInt()
            
            val x = player.blockX + dx
            val z = player.blockZ + dz
            
            // MOTION_BLOCKING height is the first y above the topmost blocking block, so pos is
            // where the hunter's feet go.
            val y = level.getHeight(Heightmap.Types.MOTION_BLOCKING, x, z)
            val pos = BlockPos(x, y, z)
            
            // Ambush spawns occur outside, on sturdy ground with room to stand
            if (level.canSeeSky(pos) && 
                level.getBlockState(pos.below()).isFaceSturdy(level, pos.below(), Direction.UP) &&
                level.getBlockState(pos).isAir && level.getBlockState(pos.above()).isAir) {
                
                // Also check the Hunter's mob spawn rules
                if (Mob.checkMobSpawnRules(
                        WitcheryEntityTypes.HUNTER.get(), level, EntitySpawnReason.NATURAL, pos, level.random)) {
                    return pos
                }
            }
        }
        return null
    }
}

package dev.evveto.witchery.feature.symbology

import net.minecraft.core.BlockPos
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.item.ItemEntity
import net.minecraft.world.level.ClipContext
import net.minecraft.world.phys.HitResult
import net.minecraft.world.phys.Vec3

/**
 * Shared utility for finding what a player is targeting
 * with block and entity raycasts.
 */
object SymbologyTargetUtil {

    /**
     * Distance in blocks along the look ray.
     */
    private const val DEFAULT_REACH = 6.0

    /**
     * Performs a block raycast from the player's eye position
     * in the direction they are looking.
     *
     * Returns the BlockPos of the targeted block, or null if
     * nothing is hit within reach.
     */
    fun getTargetedBlockPos(
        serverPlayer: ServerPlayer,
        lookDirection: Vec3,
        reach: Double = DEFAULT_REACH
    ): BlockPos? {
        val start = serverPlayer.eyePosition
        // Normalising first makes reach a true distance whatever the length of lookDirection, so a
        // reach of 6.0 gives an end point 6 blocks from the eyes.
        val end = start.add(lookDirection.normalize().scale(reach))

        // Uses outline shapes and ignores fluids, so the ray passes through water and lava.
        val hitResult = serverPlayer.level().clip(
            ClipContext(
                start,
                end,
                ClipContext.Block.OUTLINE,
                ClipContext.Fluid.NONE,
                serverPlayer
            )
        )

        // A miss still carries a block position, so only a real block hit may return one.
        return if (hitResult.type == HitResult.Type.BLOCK) {
            hitResult.blockPos
        } else {
            null
        }
    }

    /**
     * Performs an entity raycast from the player's eye position
     * in the direction they are looking.
     *
     * Returns the closest targeted Entity, or null if nothing
     * is hit within reach.
     */
    fun getTargetedEntity(
        serverPlayer: ServerPlayer,
        lookDirection: Vec3,
        reach: Double = DEFAULT_REACH,
        includeItems: Boolean = false
    ): Entity? {
        val start = serverPlayer.eyePosition
        val dir = lookDirection.normalize()
        val end = start.add(dir.scale(reach))

        // Search area for candidate entities
        val searchBox = serverPlayer.boundingBox
            .expandTowards(dir.scale(reach))
            .inflate(1.0)

        var closest: Entity? = null
        // Starting at reach squared (36 for reach 6) rejects hits beyond reach. Squared distances
        // avoid square roots.
        var closestDistanceSq = reach * reach

        // The player itself is excluded, and only pickable entities (and, when asked, dropped
        // items, which are never pickable) are tested.
        for (entity in serverPlayer.level().getEntities(serverPlayer, searchBox) { it.isPickable || (includeItems && it is ItemEntity) }) {
            val entityBox = entity.boundingBox.inflate(entity.pickRadius.toDouble())
            val hit = entityBox.clip(start, end)
            if (hit.isPresent) {
                val distanceSq = start.distanceToSqr(hit.get())
                // Strict comparison keeps the first entity found when two are equally close.
                if (distanceSq < closestDistanceSq) {
                    closest = entity
                    closestDistanceSq = distanceSq
                }
            }
        }

        return closest
    }

    /**
     * Returns the targeted entity specifically if it is an
     * [ItemEntity], otherwise null.
     */
    fun getTargetedItemEntity(
        serverPlayer: ServerPlayer,
        lookDirection: Vec3,
        reach: Double = DEFAULT_REACH
    ): ItemEntity? {
        // Only the nearest entity is checked. A non-item in front hides any item behind it.
        return getTargetedEntity(serverPlayer, lookDirection, reach, includeItems = true) as? ItemEntity
    }

    /**
     * Returns the targeted entity specifically if it is a
     * [LivingEntity], otherwise null.
     */
    fun getTargetedLivingEntity(
        serverPlayer: ServerPlayer,
        lookDirection: Vec3,
        reach: Double = DEFAULT_REACH
    ): LivingEntity? {
        return getTargetedEntity(serverPlayer, lookDirection, reach) as? LivingEntity
    }
}

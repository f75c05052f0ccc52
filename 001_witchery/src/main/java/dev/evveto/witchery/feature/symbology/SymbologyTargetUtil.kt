package dev.evveto.witchery.feature.symbology

import net.minecraft.core.BlockPos
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.item.ItemEntity
import net.minecraft.world.level.ClipContext
import net.minecraft.world.phys.BlockHitResult
import net.minecraft.world.phys.HitResult
import net.minecraft.world.phys.Vec3

/**
 * Shared utility for server-side targeting in symbology effects.
 * Uses the given look direction and the player's current eye position.
 */
object SymbologyTargetUtil {

    /** Max reach in blocks. */
    private const val DEFAULT_REACH = 6.0

    /**
     * Ray-cast from the player's eye along [lookDirection] to find the
     * block they're looking at within [reach] blocks.
     * Returns the block position of the hit, or null if nothing was hit.
     */
    fun getTargetedBlockPos(
        serverPlayer: ServerPlayer,
        lookDirection: Vec3,
        reach: Double = DEFAULT_REACH
    ): BlockPos? {
        val start = serverPlayer.eyePosition
        // Normalising makes reach a distance in blocks whatever the length of lookDirection.
        val end = start.add(lookDirection.normalize().scale(reach))
        val clipContext = ClipContext(
            start,
            end,
            ClipContext.Block.OUTLINE,
            ClipContext.Fluid.NONE,
            serverPlayer
        )
        val hitResult: BlockHitResult = serverPlayer.level().clip(clipContext)
        // When nothing is within reach, clip returns a MISS result rather than null.
        if (hitResult.type == HitResult.Type.BLOCK) {
            return hitResult.blockPos
        }
        return null
    }

    /**
     * Ray-cast from the player's eye along [lookDirection] to find the
     * nearest entity within [reach] blocks. Each candidate's bounding box,
     * inflated by its pick radius, is intersected with the look ray, so
     * small entities are detected when the player is pointing at them.
     *
     * Candidates are gathered via an AABB expanded along the look ray for
     * spatial filtering. Returns the entity with the smallest distance to
     * the eye position.
     *
     * @param serverPlayer The player issuing the effect.
     * @param lookDirection The direction the player is looking.
     * @param reach How far (in blocks) to cast the ray.
     * @return The hit entity, or null if nothing was found.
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

        // Broad-phase: gather candidates within an AABB stretched along the look ray.
        val searchBox = serverPlayer.boundingBox.expandTowards(dir.scale(reach)).inflate(1.0)

        var closest: Entity? = null
        // Starting at the squared distance to the first block hit, or reach squared when no block is
        // hit, keeps only hits strictly closer; with reach 6.0 the limit is at most 36.0.
        val blockHit = serverPlayer.level().clip(
            ClipContext(start, end, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, serverPlayer)
        )
        var closestDistanceSq = if (blockHit.type == HitResult.Type.BLOCK) {
            start.distanceToSqr(blockHit.location)
        } else {
            reach * reach
        }

        // The player itself is excluded, and only pickable entities (and, when asked, dropped
        // items, which are never pickable) are tested.
        for (candidate in serverPlayer.level().getEntities(serverPlayer, searchBox) { it.isPickable || (includeItems && it is ItemEntity) }) {
            val entityBox = candidate.boundingBox.inflate(candidate.pickRadius.toDouble())
            val hit = entityBox.clip(start, end)
            if (hit.isPresent) {
                // Squared distances avoid a square root and compare directly with the squared
                // reach.
                val distSq = start.distanceToSqr(hit.get())
                if (distSq < closestDistanceSq) {
                    closestDistanceSq = distSq
                    closest = candidate
                }
            }
        }

        return closest
    }

    /**
     * Specialised variant for item-entity targeting.
     * Returns the nearest [ItemEntity] along the player's look ray, or null.
     */
    fun getTargetedItemEntity(
        serverPlayer: ServerPlayer,
        lookDirection: Vec3,
        reach: Double = DEFAULT_REACH
    ): ItemEntity? {
        // The nearest entity of any type is chosen first. If it is not an ItemEntity, the result
        // is null even when an item lies behind it.
        return getTargetedEntity(serverPlayer, lookDirection, reach, includeItems = true) as? ItemEntity
    }

    /**
     * Specialised variant for living-entity targeting.
     * Returns the nearest [LivingEntity] along the player's look ray, or null.
     */
    fun getTargetedLivingEntity(
        serverPlayer: ServerPlayer,
        lookDirection: Vec3,
        reach: Double = DEFAULT_REACH
    ): LivingEntity? {
        // A nearer entity that is not living also makes this null, even with a living entity
        // further along the ray.
        return getTargetedEntity(serverPlayer, lookDirection, reach) as? LivingEntity
    }
}

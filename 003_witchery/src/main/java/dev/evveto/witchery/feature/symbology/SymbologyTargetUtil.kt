/*
 * Finds what a server player is aiming at along a given look direction, within a reach that
 * defaults to six blocks. Block targeting casts a ray against block outlines and ignores fluids.
 * Entity targeting scans pickable entities near the ray and keeps the one whose box the ray enters
 * first. The item and living variants reuse that nearest-entity result and only narrow its type,
 * and no state is kept between calls.
 */
package dev.evveto.witchery.feature.symbology

import net.minecraft.core.BlockPos
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.item.ItemEntity
import net.minecraft.world.level.ClipContext
import net.minecraft.world.phys.HitResult
import net.minecraft.world.phys.Vec3

object SymbologyTargetUtil {

    private const val DEFAULT_REACH = 6.0

    fun getTargetedBlockPos(serverPlayer: ServerPlayer, lookDirection: Vec3, reach: Double = DEFAULT_REACH): BlockPos? {
        val start = serverPlayer.eyePosition
        // The direction is normalized so that reach is a distance in blocks: a look vector of (0,
        // 0, 2) with reach 6 ends the ray 6 blocks ahead of the eyes.
        val end = start.add(lookDirection.normalize().scale(reach))
        val result = serverPlayer.level().clip(
            ClipContext(start, end, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, serverPlayer)
        )

        return if (result.type == HitResult.Type.BLOCK) result.blockPos else null
    }

    fun getTargetedEntity(serverPlayer: ServerPlayer, lookDirection: Vec3, reach: Double = DEFAULT_REACH): Entity? {
        val start = serverPlayer.eyePosition
        val dir = lookDirection.normalize()
        val end = start.add(dir.scale(reach))

        // The player's box is swept along the whole ray and grown by one block, so entities whose
        // pick radius reaches the line are still collected as candidates.
        val searchBox = serverPlayer.boundingBox
            .expandTowards(dir.scale(reach))
            .inflate(1.0)

        var closest: Entity? = null
        // A hit must be strictly closer than reach squared, which is 36 by default, and a later
        // entity at an equal distance never replaces an earlier one.
        var closestDistanceSq = reach * reach

        for (entity in serverPlayer.level().getEntities(serverPlayer, searchBox) { it.isPickable }) {
            val entityBox = entity.boundingBox.inflate(entity.pickRadius.toDouble())
            val hit = entityBox.clip(start, end)

            if (hit.isPresent) {
                val distanceSq = start.distanceToSqr(hit.get())
                if (distanceSq < closestDistanceSq) {
                    closestDistanceSq = distanceSq
                    closest = entity
                }
            }
        }

        return closest
    }

    fun getTargetedItemEntity(serverPlayer: ServerPlayer, lookDirection: Vec3, reach: Double = DEFAULT_REACH): ItemEntity? {
        // Yields null when the nearest entity is not an item, even if an item lies farther along
        // the ray.
        return getTargetedEntity(serverPlayer, lookDirection, reach) as? ItemEntity
    }

    fun getTargetedLivingEntity(serverPlayer: ServerPlayer, lookDirection: Vec3, reach: Double = DEFAULT_REACH): LivingEntity? {
        return getTargetedEntity(serverPlayer, lookDirection, reach) as? LivingEntity
    }
}

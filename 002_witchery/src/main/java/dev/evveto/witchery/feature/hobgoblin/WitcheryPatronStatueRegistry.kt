/*
 * Tracks statue positions per dimension in memory and finds the closest one within a
 * squared-distance limit; a position stays listed until it is unregistered with the same level.
 */
package dev.evveto.witchery.feature.hobgoblin

import net.minecraft.core.BlockPos
import net.minecraft.resources.ResourceKey
import net.minecraft.world.level.Level

object WitcheryPatronStatueRegistry {

    private val statuesByLevel = mutableMapOf<ResourceKey<Level>, MutableSet<BlockPos>>()

    fun register(level: Level, pos: BlockPos) {
        // immutable() keeps a mutable position from changing after it is stored.
        statuesByLevel.getOrPut(level.dimension()) { mutableSetOf() }.add(pos.immutable())
    }

    fun unregister(level: Level, pos: BlockPos) {
        statuesByLevel[level.dimension()]?.remove(pos)
    }

    fun findNearest(level: Level, from: BlockPos, maxDistSqr: Double): BlockPos? {
        val set = statuesByLevel[level.dimension()] ?: return null
        var best: BlockPos? = null
        // Starting at the limit and using <= accepts a statue exactly at maxDistSqr; on equal
        // distances the later one in set order wins.
        var bestDist = maxDistSqr
        for (pos in set) {
            val d = pos.distSqr(from)
            if (d <= bestDist) {
                bestDist = d
                best = pos
            }
        }
        return best
    }
}

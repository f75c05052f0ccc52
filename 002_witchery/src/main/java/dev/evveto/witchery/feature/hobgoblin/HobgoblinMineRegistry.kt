/*
 * Tracks shared mining pits per dimension, where hobgoblins claim a pit near a hint position and
 * then claim cells within it, each keyed by depth and cell index. Pits load lazily from the level
 * attachment the first time a dimension is touched, and most changes write that dimension's whole
 * pit list back through persist. A cell moves from the pending queue or the frontier scan into
 * activeCells and then into doneCells; released or requeued cells go back to pending unless they
 * are already done. Claimers, active cells and the stuck counter are kept only in memory, and
 * clearAll drops the whole cache so the next access reloads from saved data.
 */
package dev.evveto.witchery.feature.hobgoblin

import dev.evveto.witchery.content.entity.HobgoblinEntity
import net.minecraft.core.BlockPos
import net.minecraft.resources.ResourceKey
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.level.Level
import kotlin.math.cos
import kotlin.math.sin

object HobgoblinMineRegistry {

    /**
     * center identifies the pit for findPitNear and the distance checks in getOrClaimPit.
     */
    class MinePit(val center: BlockPos) {

        /**
         * Entity ids of hobgoblins currently assigned to this pit.
         */
        val claimed = linkedSetOf<Int>()
        /**
         * Cell key to the entity id currently working that cell.
         */
        val activeCells = mutableMapOf<Long, Int>()

        val doneCells = linkedSetOf<Long>()

        /**
         * Cells to hand out before scanning further; insertion order decides which is claimed
         * first.
         */
        val pendingCells = linkedSetOf<Long>()

        /**
         * Frontier position of the next unscanned cell, advanced row by row by advanceFrontier.
         */
        var frontierDepth = 0

        var frontierCell = 0

        var abandoned = false

        var consecutiveHazard = 0

        var consecutiveStuck = 0

        var maxDepthReached = 0

        var chestPos: BlockPos? = null

        /**
         * claimed, activeCells and consecutiveStuck are not saved, so after a reload they start
         * empty or at zero.
         */
        fun toSaveData(): HobgoblinMineLevelAttachment.PitData =
            HobgoblinMineLevelAttachment.PitData(
                center,
                doneCells.toList(),
                pendingCells.toList(),
                frontierDepth,
                frontierCell,
                abandoned,
                consecutiveHazard,
                maxDepthReached,
                chestPos,
            )
    }

    private const val JOIN_RANGE = 12

    private const val MIN_SEPARATION = 10

    private val pitsByDimension = mutableMapOf<ResourceKey<Level>, MutableList<MinePit>>()
    private val loadedDimensions = mutableSetOf<ResourceKey<Level>>()

    // Packs depth into the high bits and the cell index into the low 20 bits
    private fun cellKey(depth: Int, cell: Int): Long =
        (depth.toLong() shl 20) or cell.toLong()

    /**
     * Inverse of cellKey: depth 3, cell 5 packs to 3145733, and ushr 20 gives 3 while the mask
     * gives 5. Cell indexes must stay below 2^20 or they overlap the depth bits.
     */
    private fun keyDepth(key: Long): Int = (key ushr 20).toInt()

    private fun keyCell(key: Long): Int = (key and 0xF_FFFF).toInt()


    fun setChestPos(level: ServerLevel, pit: MinePit, pos: BlockPos) {
        pit.chestPos = pos
        persist(level)
    }

    fun clearChestPos(level: ServerLevel, pit: MinePit) {
        pit.chestPos = null
        persist(level)
    }

    /**
     * Abandons the pit after cellCount stuck reports in a row; markTravelProgress resets the count
     * without persisting.
     */
    fun markStuck(level: ServerLevel, pit: MinePit, cellCount: Int) {
        pit.consecutiveStuck++
        if (pit.consecutiveStuck >= cellCount) {
            pit.abandoned = true
        }
        persist(level)
    }

    fun markTravelProgress(pit: MinePit) {
        pit.consecutiveStuck = 0
    }

    /**
     * loadedDimensions makes the attachment read happen once per dimension; later calls return the
     * cached list.
     */
    private fun ensureLoaded(level: ServerLevel): MutableList<MinePit> {
        val key = level.dimension()
        val list = pitsByDimension.getOrPut(key) { mutableListOf() }
        if (loadedDimensions.add(key)) {
            for (pd in HobgoblinMineLevelAttachment.getData(level).pits) {
                val pit = MinePit(pd.center)
                pit.doneCells.addAll(pd.doneCells)
                pit.pendingCells.addAll(pd.pendingCells)
                pit.frontierDepth = pd.frontierDepth
                pit.frontierCell = pd.frontierCell
                pit.abandoned = pd.abandoned
                pit.consecutiveHazard = pd.consecutiveHazard
                pit.maxDepthReached = pd.maxDepthReached
                pit.chestPos = pd.chestPos
                list.add(pit)
            }
        }
        return list
    }

    /**
     * Does nothing for a dimension whose list was never created by ensureLoaded.
     */
    private fun persist(level: ServerLevel) {
        val list = pitsByDimension[level.dimension()] ?: return
        HobgoblinMineLevelAttachment.setData(
            level,
            HobgoblinMineLevelAttachment.Data(list.map { it.toSaveData() })
        )
    }

    /**
     * Matches the exact center only, not a nearby position.
     */
    fun findPitNear(level: ServerLevel, center: BlockPos): MinePit? {
        val pits = ensureLoaded(level)
        return pits.firstOrNull { it.center == center }
    }

    fun getOrClaimPit(level: ServerLevel, entity: HobgoblinEntity, originHint: BlockPos): MinePit {
        val pits = ensureLoaded(level)

        // An entity that already holds a claim keeps its pit, even if that pit is abandoned or far
        // from the hint.
        pits.firstOrNull { entity.id in it.claimed }?.let { return it }

        // Joins the first non-abandoned pit whose center is within 12 blocks, compared as squared
        // distance 144.
        pits.firstOrNull { !it.abandoned && it.center.distSqr(originHint) <= JOIN_RANGE * JOIN_RANGE }
            ?.let {
                it.claimed.add(entity.id)
                return it
            }

        // Try points on widening rings around the hint until one is far enough from existing pits
        var candidate = originHint
        var attempt = 0
        // hashCode may be negative, so the remainder is shifted into 0..359; for example -50
        // becomes 310.
        val seedAngle = (entity.uuid.hashCode() % 360).let { if (it < 0) it + 360 else it }
        // The hint itself is tested first, then up to 12 ring points 47 degrees apart, at radius
        // 10 for attempts 0-3, 14 for 4-7 and 18 for 8-11. After the twelfth attempt the last
        // candidate is used without another separation check.
        while (attempt < 12 && pits.any { it.center.distSqr(candidate) < MIN_SEPARATION * MIN_SEPARATION }) {
            val angle = Math.toRadians((seedAngle + attempt * 47).toDouble())
            val ringDist = 10 + (attempt / 4) * 4
            candidate = originHint.offset(
                (cos(angle) * ringDist).toInt(),
                0,
                (sin(angle) * ringDist).toInt(),
            )
            attempt++
        }

        val pit = MinePit(candidate)
        pit.claimed.add(entity.id)
        pits.add(pit)
        persist(level)
        return pit
    }

    /**
     * Drops the entity's claim and active cells in every pit of the dimension, sending unfinished
     * cells back to pending.
     */
    fun release(level: ServerLevel, entity: HobgoblinEntity) {
        val list = pitsByDimension[level.dimension()] ?: return
        val released = mutableSetOf<MinePit>()
        for (pit in list) {
            if (pit.claimed.remove(entity.id)) released.add(pit)

            val iterator = pit.activeCells.entries.iterator()
            while (iterator.hasNext()) {
                val e = iterator.next()
                if (e.value == entity.id) {
                    if (e.key !in pit.doneCells) pit.pendingCells.add(e.key)
                    iterator.remove()
                    released.add(pit)
                }
            }
        }
        // A pit this entity left with no claimers and no active cells is dropped, and the save drops it too.
        list.removeIf { it in released && it.claimed.isEmpty() && it.activeCells.isEmpty() }
        persist(level)
    }

    /**
     * Same cell return as release, but keeps the pit and does not persist.
     */
    fun releaseActiveCell(pit: MinePit, entityId: Int) {
        val iterator = pit.activeCells.entries.iterator()
        while (iterator.hasNext()) {
            val e = iterator.next()
            if (e.value == entityId) {
                if (e.key !in pit.doneCells) pit.pendingCells.add(e.key)
                iterator.remove()
            }
        }
    }

    fun requeueCell(level: ServerLevel, pit: MinePit, depth: Int, cell: Int) {
        val key = cellKey(depth, cell)
        pit.activeCells.remove(key)
        if (key !in pit.doneCells) pit.pendingCells.add(key)
        persist(level)
    }

    /**
     * Pending cells are served first, then the frontier is scanned for at most six full rows of
     * cellCount cells. Returns the claimed depth and cell, or null when the pit is abandoned or
     * nothing was found.
     */
    fun claimNextCell(
        level: ServerLevel,
        pit: MinePit,
        entityId: Int,
        isStairCell: (depth: Int, cell: Int) -> Boolean,
        cellCount: Int,
    ): Pair<Int, Int>? {

        if (pit.abandoned) return null

        val iterator = pit.pendingCells.iterator()
        while (iterator.hasNext()) {
            val key = iterator.next()
            // Removed before the checks, so done, active or stair entries are dropped from pending
            // rather than retried.
            iterator.remove()
            if (key in pit.doneCells || key in pit.activeCells) continue
            val depth = keyDepth(key)
            val cell = keyCell(key)
            if (isStairCell(depth, cell)) continue
            pit.activeCells[key] = entityId
            persist(level)
            return depth to cell
        }

        var scanned = 0
        val maxScan = cellCount * 6
        while (scanned < maxScan) {
            val depth = pit.frontierDepth
            val cell = pit.frontierCell
            // Recorded before advancing, so a depth counts as reached even when every cell in it
            // is skipped.
            pit.maxDepthReached = maxOf(pit.maxDepthReached, depth)
            advanceFrontier(pit, cellCount)
            scanned++
            if (isStairCell(depth, cell)) continue
            val key = cellKey(depth, cell)
            if (key in pit.doneCells || key in pit.activeCells) continue
            pit.activeCells[key] = entityId
            persist(level)
            return depth to cell
        }
        // Saves even on failure because the frontier moved during the scan.
        persist(level)
        return null
    }

    /**
     * With cellCount 8, cell 7 at depth 2 advances to cell 0 at depth 3.
     */
    private fun advanceFrontier(pit: MinePit, cellCount: Int) {
        pit.frontierCell++
        if (pit.frontierCell >= cellCount) {
            pit.frontierCell = 0
            pit.frontierDepth++
        }
    }

    fun markDone(level: ServerLevel, pit: MinePit, depth: Int, cell: Int) {
        val key = cellKey(depth, cell)
        pit.activeCells.remove(key)
        pit.pendingCells.remove(key)
        pit.doneCells.add(key)
        persist(level)
    }

    /**
     * A hazard cell is also marked done; after cellCount hazards in a row the pit is abandoned.
     * markDone has already persisted, so the second persist is there to save the abandoned flag.
     */
    fun markHazard(level: ServerLevel, pit: MinePit, depth: Int, cell: Int, cellCount: Int) {
        markDone(level, pit, depth, cell)
        pit.consecutiveHazard++
        if (pit.consecutiveHazard >= cellCount) {
            pit.abandoned = true
            persist(level)
        }
    }

    fun markSafe(pit: MinePit) {
        pit.consecutiveHazard = 0
    }

    /**
     * Empties the cache and loaded set, so each dimension reloads from its attachment on next
     * access.
     */
    fun clearAll() {
        pitsByDimension.clear()
        loadedDimensions.clear()
    }
}

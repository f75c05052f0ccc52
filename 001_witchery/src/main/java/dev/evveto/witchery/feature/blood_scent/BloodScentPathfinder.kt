package dev.evveto.witchery.feature.blood_scent

import dev.evveto.witchery.core.registry.WitcheryTags
import dev.evveto.witchery.feature.affliction.werewolf.WerewolfPlayerAttachment
import it.unimi.dsi.fastutil.longs.Long2IntOpenHashMap
import it.unimi.dsi.fastutil.longs.Long2LongOpenHashMap
import it.unimi.dsi.fastutil.longs.LongOpenHashSet
import java.awt.Color
import java.util.PriorityQueue
import java.util.UUID
import kotlin.collections.ArrayDeque
import kotlin.math.roundToInt
import net.minecraft.client.multiplayer.ClientLevel
import net.minecraft.client.player.LocalPlayer
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.core.particles.DustParticleOptions
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.animal.Animal
import net.minecraft.world.phys.Vec3

/**
 * Client-side pathfinder that scans for blood-bearing entities within range,
 * computes direct air-block paths via A*, and produces smooth Catmull-Rom
 * paths that dust particles follow as a trail leading to the target.
 */
object BloodScentPathfinder {

    private const val SEARCH_RADIUS = 32         // entity scan radius (blocks)
    private const val MAX_NODES = 2000            // A* node budget per target
    private const val RESCAN_INTERVAL_TICKS = 30  // ~1.5 seconds
    private const val MAX_PARTICLES_PER_TICK = 6  // cap on particles spawned per tick

    private const val CURVE_STEP = 0.15           // curve traversal speed (knot units per tick)
    private const val WAYPOINT_SPACING = 4.0      // average distance between resampled waypoints (blocks)
    private const val MIN_WAYPOINTS = 3           // minimum resampled waypoints per path
    private const val MAX_WAYPOINTS = 10          // maximum resampled waypoints per path
    private const val PHANTOM_DAMPENING = 0.35    // how far phantom points extend past the endpoints

    /** Per target curve state. */
    private class Curve(
        val waypoints: List<Vec3>,  // resampled control points
        val knots: DoubleArray,    // centripetal Catmull-Rom knot values
        // knots[0..waypoints.size-1], last knot == total knot length
    )

    // ── internal state ──
    private val pendingQueue = ArrayDeque<LivingEntity>()
    private val reachableCurves: MutableMap<UUID, Curve> = HashMap()

    // Progress along the curve (0..last knot) for each target's particle
    private val curveProgress: MutableMap<UUID, Double> = HashMap()

    private var tickCounter = 0

    /** Index of the curve that emits first on the next tick. */
    private var emitCursor = 0

    /**
     * Returns true if there is a valid directly-reachable path to the target.
     */
    fun isReachable(uuid: UUID): Boolean = reachableCurves.containsKey(uuid)

    // ── main tick entry ──

    fun onClientTick(player: LocalPlayer) {
        val level = player.level()
        if (level !is ClientLevel) return

        val data = WerewolfPlayerAttachment.getData(player)
        if (!data.bloodScentActive) {
            // The guard skips clearing when nothing is held. tickCounter is not reset, so the
            // rescan phase continues from where it stopped.
            if (pendingQueue.isNotEmpty() || reachableCurves.isNotEmpty()) {
                pendingQueue.clear()
                reachableCurves.clear()
                curveProgress.clear()
            }
            return
        }

        tickCounter++

        if (tickCounter % RESCAN_INTERVAL_TICKS == 0) {
            rescan(player, level)
        }

        // Compute one target's A* + curve per tick (avoids frame spikes)
        pendingQueue.removeFirstOrNull()?.let { computePath(player, level, it) }

        // Spawn particles along active curves
        spawnTrailParticles(level)
    }

    // ── scanning ──

    private fun rescan(player: LocalPlayer, level: ClientLevel) {
        val aabb = player.boundingBox.inflate(SEARCH_RADIUS.toDouble())
        val found = level.getEntitiesOfClass(LivingEntity::class.java, aabb).filter { entity ->
            entity != player && (
                entity.`is`(WitcheryTags.WEREWOLF_BLOOD_SCENT) || entity is Animal
            )
        }

        val foundUuids = found.map { it.uuid }.toHashSet()
        // Targets that have left the scan area lose their curve and progress here.
        reachableCurves.keys.retainAll(foundUuids)
        curveProgress.keys.retainAll(foundUuids)

        // Targets still queued keep their place, and targets already searched queue again behind
        // them, so every target is searched in turn.
        pendingQueue.retainAll { it.uuid in foundUuids }
        val queued = pendingQueue.toHashSet()
        pendingQueue.addAll(found.filterNot { it in queued })
    }

    // ── pathfinding ──

    private fun computePath(player: LocalPlayer, level: ClientLevel, target: LivingEntity) {
        val start = player.blockPosition()
        val end = target.blockPosition()
        val path = findAirPath(level, start, end)

        if (path != null) {
            // When start equals goal the path has one point, so both anchors below overwrite the
            // same index. The resulting curve has one waypoint and draws no trail.
            val waypoints = resamplePath(path).toMutableList()
            // Anchor first/last to real positions so the curve touches player and target
            waypoints[0] = player.position()
            waypoints[waypoints.lastIndex] = target.position()

            reachableCurves[target.uuid] = buildCurve(waypoints)
            // Existing progress is kept across recomputation so the particle doesn't jump back to
            // the start. sampleCurve wraps it if the new curve is shorter.
            curveProgress.putIfAbsent(target.uuid, 0.0)
        } else {
            reachableCurves.remove(target.uuid)
            curveProgress.remove(target.uuid)
        }
    }

    /**
     * Simplified A* that only considers air blocks, plus the goal cell, as traversable nodes.
     * Returns a list of [BlockPos] from [start] to [goal], or null if no path exists.
     */
    private fun findAirPath(level: ClientLevel, start: BlockPos, goal: BlockPos): List<BlockPos>? {
        // Targets farther than 64 blocks by Manhattan distance are rejected before any block state
        // is read.
        if (start.distManhattan(goal) > 64) return null // too far, skip

        val startLong = start.asLong()
        val goalLong = goal.asLong()

        val cameFrom = Long2LongOpenHashMap()
        val gScore = Long2IntOpenHashMap()
        val fScore = Long2IntOpenHashMap()
        gScore.defaultReturnValue(Int.MAX_VALUE)
        fScore.defaultReturnValue(Int.MAX_VALUE)

        // A node whose score improves is taken out of the queue before its score changes and is
        // then re-added, so the heap never holds an entry whose score moved under it.
        val openSet = PriorityQueue<Long>(compareBy { fScore.get(it) })
        val closedSet = LongOpenHashSet()

        gScore.put(startLong, 0)
        fScore.put(startLong, heuristic(start, goal))
        openSet.add(startLong)

        var nodesExplored = 0

        // The budget counts expanded nodes only; running out returns null, the same result as no
        // path existing.
        while (openSet.isNotEmpty() && nodesExplored < MAX_NODES) {
            val currentLong = openSet.poll()
            // Stale duplicate entries are skipped here, so each position is expanded at most once.
            if (!closedSet.add(currentLong)) continue

            nodesExplored++
            if (currentLong == goalLong) {
                return reconstructPath(cameFrom, currentLong)
            }
            val current = BlockPos.of(currentLong)

            // With six face neighbours at unit cost, the Manhattan heuristic never overestimates
            // the remaining distance.
            for (direction in Direction.values()) {
                val neighbor = current.relative(direction)

                // Only traversable through air blocks, apart from the goal cell itself
                if (neighbor != goal && !level.getBlockState(neighbor).isAir) continue

                val neighborLong = neighbor.asLong()
                // The current node's gScore is always finite, because it entered the queue with a
                // score, so adding 1 cannot overflow.
                val tentativeG = gScore.get(currentLong) + 1

                // Unseen positions default to Int.MAX_VALUE, so the first visit always records a
                // score.
                if (tentativeG < gScore.get(neighborLong)) {
                    cameFrom.put(neighborLong, currentLong)
                    gScore.put(neighborLong, tentativeG)
                    openSet.remove(neighborLong)
                    fScore.put(neighborLong, tentativeG + heuristic(neighbor, goal))
                    openSet.add(neighborLong)
                }
            }
        }

        return null
    }

    private fun heuristic(a: BlockPos, b: BlockPos): Int {
        return a.distManhattan(b)
    }

    private fun reconstructPath(cameFrom: Long2LongOpenHashMap, endLong: Long): List<BlockPos> {
        val path = mutableListOf<BlockPos>()
        var current = endLong
        path.add(BlockPos.of(current))
        // The start never gets a cameFrom entry, because its gScore of 0 can't be beaten by any
        // step costing at least 1, so the walk ends there.
        while (cameFrom.containsKey(current)) {
            current = cameFrom.get(current)
            path.add(BlockPos.of(current))
        }
        path.reverse()
        return path
    }

    // ── path resampling ──

    private fun centerOf(pos: BlockPos): Vec3 {
        return Vec3(pos.x + 0.5, pos.y + 0.5, pos.z + 0.5)
    }

    private fun lerpVec3(a: Vec3, b: Vec3, t: Double): Vec3 {
        return a.add(b.subtract(a).scale(t))
    }

    /** Total arc length of a sequence of points (straight-line distances between consecutive points). */
    private fun pathLength(centers: List<Vec3>): Double {
        var length = 0.0
        for (i in 0 until centers.size - 1) {
            length += centers[i].distanceTo(centers[i + 1])
        }
        return length
    }

    /** Walks the center-point polyline to find the position at a given arc-length distance. */
    private fun pointAtDistance(centers: List<Vec3>, distance: Double): Vec3 {
        if (centers.size == 1) return centers[0]
        var remaining = distance
        for (i in 0 until centers.size - 1) {
            val segLen = centers[i].distanceTo(centers[i + 1])
            // The last segment takes any leftover distance from rounding, and the clamp keeps the
            // point on it.
            if (remaining <= segLen || i == centers.size - 2) {
                val t = if (segLen < 1e-6) 0.0 else (remaining / segLen).coerceIn(0.0, 1.0)
                return lerpVec3(centers[i], centers[i + 1], t)
            }
            remaining -= segLen
        }
        return centers.last()
    }

    /**
     * Resamples the full A* path into a small number of evenly-spaced waypoints
     * by walking the actual path's arc length and seeding uniform spacing along it.
     * Every output point lies on the original path.
     */
    private fun resamplePath(path: List<BlockPos>): List<Vec3> {
        val centers = path.map { centerOf(it) }
        if (centers.size <= 2) return centers

        val pathLen = pathLength(centers)
        if (pathLen < 1e-4) return listOf(centers.first(), centers.last())

        // Example: a 20-block path gives 20/4 = 5, plus 1, so 6 waypoints. A 50-block path gives
        // 14, clamped to 10. A 3-block path gives 2, raised to 3.
        val count = (pathLen / WAYPOINT_SPACING).roundToInt().plus(1)
            .coerceIn(MIN_WAYPOINTS, MAX_WAYPOINTS)

        val result = ArrayList<Vec3>(count)
        for (i in 0 until count) {
            // count is at least 3, so the divisor is never zero, and t runs from exactly 0 to 1,
            // so the path endpoints are always included.
            val t = i.toDouble() / (count - 1)
            result.add(pointAtDistance(centers, t * pathLen))
        }
        return result
    }

    // ── Catmull-Rom curve building & sampling ──

    /**
     * Centripetal knot interval between two points.
     * Centripetal Catmull-Rom uses sqrt(distance) instead of uniform or chordal parameterisation,
     * which avoids cusps and self-intersections between control points of very different spacing.
     */
    private fun centripetalKnot(a: Vec3, b: Vec3): Double {
        val d = a.distanceTo(b)
        // The 1e-4 floor keeps knots strictly increasing, so the knot differences used as divisors
        // in sampleCurve are never zero. Example: d = 4 gives an interval of 2.
        return if (d < 1e-4) 1e-4 else Math.sqrt(d)
    }

    /**
     * Builds a Catmull-Rom curve data object from waypoints, precomputing knot values
     * for centripetal parameterisation. Must be called whenever waypoints change.
     */
    private fun buildCurve(waypoints: List<Vec3>): Curve {
        val n = waypoints.size
        if (n < 2) {
            // A single waypoint gets a total knot length of 0. sampleCurve and spawnTrailParticles
            // both return or skip before using it.
            return Curve(waypoints, doubleArrayOf(0.0))
        }
        val knots = DoubleArray(n)
        knots[0] = 0.0
        for (i in 1 until n) {
            knots[i] = knots[i - 1] + centripetalKnot(waypoints[i - 1], waypoints[i])
        }
        return Curve(waypoints, knots)
    }

    // Phantom points: extend the end segments past the endpoints so the curve doesn't flatten out
    // at start/end. Dampened so the path doesn't overshoot far past the end points.
    private fun phantomPoint(waypoints: List<Vec3>, index: Int): Vec3 {
        return if (index < 0) {
            val p0 = waypoints[0]
            val p1 = waypoints[1]
            // Example: p0 = (0,0,0) and p1 = (4,0,0) give a phantom point at (-1.4,0,0).
            p0.add(p0.subtract(p1).scale(PHANTOM_DAMPENING))
        } else {
            val pLast = waypoints[waypoints.size - 1]
            val pPrev = waypoints[waypoints.size - 2]
            pLast.add(pLast.subtract(pPrev).scale(PHANTOM_DAMPENING))
        }
    }

    private fun getPoint(waypoints: List<Vec3>, index: Int): Vec3 {
        return when {
            index < 0 -> phantomPoint(waypoints, index)
            index >= waypoints.size -> phantomPoint(waypoints, index)
            else -> waypoints[index]
        }
    }

    /**
     * Samples the curve at distance [s] (measured in knot units).
     * Loops around at the end so the trail never stops.
     *
     * The curve is evaluated between knots[i] and knots[i+1] using the pyramidal
     * centripetal Catmull-Rom formulation, with phantom points beyond the endpoints.
     */
    private fun sampleCurve(curve: Curve, s: Double): Vec3 {
        val waypoints = curve.waypoints
        if (waypoints.size < 2) return waypoints[0]

        val knots = curve.knots
        // With two or more waypoints, total is always positive because every interval is at least
        // 1e-4. That makes the modulo below well defined.
        val total = knots[knots.size - 1]

        // wrap s into [0, total)
        val wrapped = ((s % total) + total) % total

        // find segment i such that knots[i] <= wrapped <= knots[i+1]
        var i = 0
        // If no segment breaks the loop, i ends on the last segment, n-2.
        for (k in 0 until knots.size - 1) {
            i = k
            if (wrapped <= knots[k + 1]) break
        }

        // Four control points for this segment's Catmull-Rom polynomial.
        // i-1 may be negative or i+2 may exceed n — getPoint handles phantom points.
        val p0 = getPoint(waypoints, i - 1)
        // i is between 0 and n-2, so i and i+1 are always real waypoints. Only i-1 = -1 and i+2 =
        // n fall back to phantom points.
        val p1 = waypoints[i]
        val p2 = waypoints[i + 1]
        val p3 = getPoint(waypoints, i + 2)

        val t1 = knots[i]
        val t2 = knots[i + 1]
        // Outer knot values use the centripetal spacing to the neighbouring control points
        val t0 = t1 - centripetalKnot(p0, p1)
        val t3 = t2 + centripetalKnot(p2, p3)

        // Local parameter t clamped to [t1, t2]
        val t = wrapped.coerceIn(t1, t2)

        // Barry-Goldman pyramidal evaluation for centripetal Catmull-Rom
        // Step 1: lerp adjacent pairs
        val a1 = p0.scale((t1 - t) / (t1 - t0)).add(p1.scale((t - t0) / (t1 - t0)))
        val a2 = p1.scale((t2 - t) / (t2 - t1)).add(p2.scale((t - t1) / (t2 - t1)))
        val a3 = p2.scale((t3 - t) / (t3 - t2)).add(p3.scale((t - t2) / (t3 - t2)))

        // Step 2
        val b1 = a1.scale((t2 - t) / (t2 - t0)).add(a2.scale((t - t0) / (t2 - t0)))
        val b2 = a2.scale((t3 - t) / (t3 - t1)).add(a3.scale((t - t1) / (t3 - t1)))

        // Step 3 — final position
        return b1.scale((t2 - t) / (t2 - t1)).add(b2.scale((t - t1) / (t2 - t1)))
    }

    // ── particle spawning ──

    private fun spawnTrailParticles(level: ClientLevel) {
        var budget = MAX_PARTICLES_PER_TICK

        // The starting curve rotates each tick, so curves past the budget emit on later ticks.
        val entries = reachableCurves.entries.toList()
        val start = if (entries.isEmpty()) 0 else emitCursor % entries.size
        emitCursor = start + MAX_PARTICLES_PER_TICK
        for ((uuid, curve) in entries.drop(start) + entries.take(start)) {
            if (budget <= 0) break
            val waypoints = curve.waypoints
            if (waypoints.size < 2) continue

            // Example: with total = 5.0 and progress = 4.9, the next progress is 5.05 % 5 = 0.05.
            // A full loop then takes about 34 ticks.
            val total = curve.knots[curve.knots.size - 1]
            val progress = curveProgress.getOrDefault(uuid, 0.0)
            val pos = sampleCurve(curve, progress)

            val color = Color(0.75f, 0.02f, 0.02f)
            level.addParticle(
                DustParticleOptions(color.rgb, 1.2f),
                pos.x, pos.y, pos.z,
                0.0, 0.02, 0.0
            )

            // Advance along curve; loop seamlessly
            curveProgress[uuid] = (progress + CURVE_STEP) % total.coerceAtLeast(0.0001)
            budget--
        }
    }
}

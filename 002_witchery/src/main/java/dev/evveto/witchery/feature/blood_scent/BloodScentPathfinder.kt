/*
 * Draws a particle trail on the client from the local player to nearby living entities, either in
 * the blood-scent tag or animals, that can be reached through open air while the player's werewolf
 * blood scent is active. Each client tick may rescan for targets, then pops one queued target for
 * an air-only A* search, then emits particles. A found path is resampled into a few waypoints, its
 * ends are snapped to the exact player and target positions, and it is stored as a centripetal
 * Catmull-Rom curve keyed by the target's UUID. The pending queue, the curve map and the progress
 * map are shared state: rescan prunes them, computePath fills or removes entries, and
 * spawnTrailParticles reads them and advances progress.
 */
package dev.evveto.witchery.feature.blood_scent

import dev.evveto.witchery.core.registry.WitcheryTags
import dev.evveto.witchery.feature.affliction.werewolf.WerewolfPlayerAttachment
import it.unimi.dsi.fastutil.longs.Long2IntOpenHashMap
import it.unimi.dsi.fastutil.longs.Long2LongOpenHashMap
import it.unimi.dsi.fastutil.longs.LongOpenHashSet
import net.minecraft.client.multiplayer.ClientLevel
import net.minecraft.client.player.LocalPlayer
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.core.particles.DustParticleOptions
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.animal.Animal
import net.minecraft.world.phys.Vec3
import org.joml.Vector3f
import java.util.PriorityQueue
import java.util.UUID
import kotlin.math.roundToInt
import kotlin.math.sqrt

object BloodScentPathfinder {

    /**
     * Half-width of the scan box around the player's bounding box; doubled, it is also the
     * Manhattan distance above which findAirPath gives up before searching.
     */
    private const val SEARCH_RADIUS = 24
    /**
     * Cap on distinct cells polled per A* search; a search that reaches it returns null, so the
     * target counts as unreachable.
     */
    private const val MAX_NODES = 2500
    private const val RESCAN_INTERVAL_TICKS = 30

    private const val MAX_PARTICLES_PER_TICK = 6
    /** Catmull-Rom parameter increment (in knot-units) per curve per tick. */
    private const val CURVE_STEP = 0.15

    /**
     * Target arc length between resampled waypoints, in blocks; the resulting count is clamped to
     * MIN_WAYPOINTS..MAX_WAYPOINTS.
     */
    private const val WAYPOINT_SPACING = 4.0
    private const val MIN_WAYPOINTS = 3
    private const val MAX_WAYPOINTS = 10
    /**
     * Fraction of an end segment used to place the phantom control point past that end of the
     * curve.
     */
    private const val PHANTOM_DAMPENING = 0.35

    /**
     * Targets awaiting a path search, consumed from the front one per tick.
     */
    private val pendingQueue = ArrayDeque<LivingEntity>()
    /**
     * Holds an entry only for targets whose latest search found an air path.
     */
    private val reachableCurves = HashMap<UUID, Curve>()

    /** Accumulated knot-domain parameter per target for particle emission. */
    private val curveProgress = HashMap<UUID, Double>()

    private var tickCounter = 0

    /** Index of the curve that emits first on the next tick. */
    private var emitCursor = 0

    /**
     * True from a successful search until the target leaves the scan box or a later search fails.
     */
    fun isReachable(uuid: UUID): Boolean = uuid in reachableCurves

    fun onClientTick(player: LocalPlayer) {
        val level = player.level()
        if (level !is ClientLevel) return

        val data = WerewolfPlayerAttachment.getData(player)
        if (!data.bloodScentActive) {
            // Clearing all three collections removes every trail at once; tickCounter and
            // emitCursor keep their values.
            if (pendingQueue.isNotEmpty() || reachableCurves.isNotEmpty()) {
                pendingQueue.clear()
                reachableCurves.clear()
                curveProgress.clear()
            }
            return
        }

        // The counter only advances while blood scent is active and is never reset, so the first
        // rescan after activation comes within 30 active ticks.
        tickCounter++

        if (tickCounter % RESCAN_INTERVAL_TICKS == 0) {
            rescan(player, level)
        }

        // At most one path search runs per tick, which bounds the A* cost. Targets still queued at
        // the next rescan keep their place, and targets already searched queue again behind them.
        pendingQueue.removeFirstOrNull()?.let { target ->
            computePath(player, level, target)
        }

        spawnTrailParticles(level)
    }

    private fun rescan(player: LocalPlayer, level: ClientLevel) {
        val box = player.boundingBox.inflate(SEARCH_RADIUS.toDouble())
        val nearby = level.getEntitiesOfClass(LivingEntity::class.java, box)
            .filter { entity ->
                entity !== player &&
                        (entity.type.`is`(WitcheryTags.WEREWOLF_BLOOD_SCENT) || entity is Animal)
            }

        val nearbyIds = nearby.mapTo(HashSet()) { it.uuid }
        // Dropping curves and progress for entities no longer in the box removes their trails at
        // this rescan, without waiting for a failed search.
        reachableCurves.keys.retainAll(nearbyIds)
        curveProgress.keys.retainAll(nearbyIds)

        pendingQueue.retainAll { it.uuid in nearbyIds }
        // Entities already queued are skipped, so each target appears in the queue at most once;
        // new and re-searched ones go to the back.
        val queued = pendingQueue.toHashSet()
        pendingQueue.addAll(nearby.filterNot { it in queued })
    }

    private fun computePath(player: LocalPlayer, level: ClientLevel, target: LivingEntity) {
        val playerPos = player.blockPosition()
        val targetPos = target.blockPosition()

        val rawPath = findAirPath(level, playerPos, targetPos)

        if (rawPath != null) {
            val waypoints = resamplePath(rawPath).toMutableList()
            // The resampled ends sit on block centres; overwriting them makes the trail start and
            // end at the entities' exact positions. With a one-block path both writes hit index 0,
            // leaving a single waypoint that spawnTrailParticles skips while isReachable still
            // reports true.
            waypoints[0] = player.position()
            waypoints[waypoints.lastIndex] = target.position()

            reachableCurves[target.uuid] = buildCurve(waypoints)
            // putIfAbsent keeps the old progress when a path is refreshed, so the moving point
            // does not jump back; a value past the new curve's length is wrapped by sampleCurve.
            curveProgress.putIfAbsent(target.uuid, 0.0)
        } else {
            reachableCurves.remove(target.uuid)
            curveProgress.remove(target.uuid)
        }
    }

    /**
     * A* over air-blocks-only on a 3D Manhattan grid.
     * Returns the list of block positions (inclusive of start and goal), or null if the goal is too far
     * or no air-path is found within the node limit.
     */
    private fun findAirPath(level: ClientLevel, start: BlockPos, goal: BlockPos): List<BlockPos>? {
        // Targets more than 48 blocks away by Manhattan distance are rejected before any block
        // lookups.
        if (start.distManhattan(goal) > SEARCH_RADIUS * 2) return null

        val startLong = start.asLong()
        val goalLong = goal.asLong()

        val cameFrom = Long2LongOpenHashMap()
        val gScore = Long2IntOpenHashMap()
        val fScore = Long2IntOpenHashMap()
        // MAX_VALUE marks unseen cells, so the first route found to a neighbour always passes the
        // tentativeG check.
        gScore.defaultReturnValue(Integer.MAX_VALUE)
        fScore.defaultReturnValue(Integer.MAX_VALUE)

        val open = PriorityQueue<Long>(compareBy<Long> { fScore[it] })
        val visited = LongOpenHashSet()

        gScore.put(startLong, 0)
        fScore.put(startLong, heuristic(start, goal))
        open.add(startLong)

        var nodesExplored = 0

        while (open.isNotEmpty() && nodesExplored < MAX_NODES) {
            val currentLong = open.poll()
            // The queue can hold one cell several times with older scores; the visited set drops
            // the repeats, so nodesExplored counts distinct cells.
            if (!visited.add(currentLong)) continue
            nodesExplored++

            if (currentLong == goalLong) {
                return reconstructPath(cameFrom, currentLong)
            }

            val current = BlockPos.of(currentLong)
            for (dir in Direction.entries) {
                val neighbor = current.relative(dir)
                // Only air cells are entered; the start cell itself is never tested, so the search
                // can begin in a non-air block.
                if (!level.getBlockState(neighbor).isAir) continue

                val neighborLong = neighbor.asLong()
                // Every one of the six face steps costs 1, which matches the Manhattan heuristic
                // so it never overestimates the remaining cost.
                val tentativeG = gScore[currentLong] + 1

                if (tentativeG < gScore[neighborLong]) {
                    cameFrom[neighborLong] = currentLong
                    gScore[neighborLong] = tentativeG
                    fScore[neighborLong] = tentativeG + heuristic(neighbor, goal)
                    open.add(neighborLong)
                }
            }
        }

        return null
    }

    private fun heuristic(a: BlockPos, b: BlockPos): Int = a.distManhattan(b)

    private fun reconstructPath(cameFrom: Long2LongOpenHashMap, endLong: Long): List<BlockPos> {
        val path = ArrayList<BlockPos>()
        var currentLong = endLong
        path.add(BlockPos.of(currentLong))
        // The start never gets a cameFrom entry, because its gScore of 0 cannot be beaten, so the
        // walk stops there.
        while (cameFrom.containsKey(currentLong)) {
            currentLong = cameFrom[currentLong]
            path.add(BlockPos.of(currentLong))
        }
        path.reverse()
        return path
    }

    private fun BlockPos.centerOf(): Vec3 {
        return Vec3(x + 0.5, y + 0.5, z + 0.5)
    }

    private fun lerpVec3(a: Vec3, b: Vec3, t: Double): Vec3 {
        return a.add(b.subtract(a).scale(t))
    }

    private fun pathLength(centers: List<Vec3>): Double {
        var sum = 0.0
        for (i in 0 until centers.lastIndex) {
            sum += centers[i].distanceTo(centers[i + 1])
        }
        return sum
    }

    /** Walks the polyline by arc length to find the point at [distance] along the path. */
    private fun pointAtDistance(centers: List<Vec3>, distance: Double): Vec3 {
        if (centers.size == 1) return centers[0]

        var remaining = distance
        for (i in 0 until centers.lastIndex) {
            val segmentLength = centers[i].distanceTo(centers[i + 1])
            // The last segment also takes any leftover distance, clamped to t = 1, so a distance
            // slightly past the total returns the final point; zero-length segments use t = 0.
            if (remaining <= segmentLength || i == centers.size - 2) {
                val t = if (segmentLength < 1e-6) 0.0 else (remaining / segmentLength).coerceIn(0.0, 1.0)
                return lerpVec3(centers[i], centers[i + 1], t)
            }
            remaining -= segmentLength
        }
        return centers.last()
    }

    private fun resamplePath(path: List<BlockPos>): List<Vec3> {
        val centers = path.map { it.centerOf() }
        if (centers.size <= 2) return centers

        val totalLength = pathLength(centers)
        if (totalLength < 1e-4) return listOf(centers.first(), centers.last())

        // Example: 13 centres in a straight line give length 12, so 1 + 3 = 4 waypoints at 0, 4, 8
        // and 12 blocks; length 3 gives 2, raised to 3; length 50 gives 14, cut to 10.
        val targetCount = (1 + (totalLength / WAYPOINT_SPACING).roundToInt())
            .coerceIn(MIN_WAYPOINTS, MAX_WAYPOINTS)

        return buildList(targetCount) {
            for (i in 0 until targetCount) {
                // Even spacing over 0..totalLength puts the first and last samples exactly on the
                // path's ends.
                val t = i.toDouble() / (targetCount - 1)
                add(pointAtDistance(centers, t * totalLength))
            }
        }
    }

    private fun centripetalKnot(a: Vec3, b: Vec3): Double {
        val d = a.distanceTo(b)
        // The knot step is the square root of the distance; the 1e-4 floor keeps every knot
        // interval positive, so sampleCurve never divides by zero for coincident points.
        return if (d < 1e-4) 1e-4 else sqrt(d)
    }

    private fun buildCurve(waypoints: List<Vec3>): Curve {
        if (waypoints.size < 2) return Curve(waypoints, doubleArrayOf(0.0))
        val knots = DoubleArray(waypoints.size)
        knots[0] = 0.0
        for (i in 1 until waypoints.size) {
            // Example: gaps of 4 and 9 blocks give knots 0, 2 and 5, so the curve's parameter
            // length is 5.
            knots[i] = knots[i - 1] + centripetalKnot(waypoints[i - 1], waypoints[i])
        }
        return Curve(waypoints, knots)
    }

    /** Synthetic control point extrapolated beyond the curve endpoints. */
    private fun phantomPoint(waypoints: List<Vec3>, index: Int): Vec3 {
        return if (index < 0) {
            val p0 = waypoints[0]
            val p1 = waypoints[1]
            // Example: p0 = (0,0,0) and p1 = (4,0,0) give (-1.4,0,0), extending the first segment
            // backwards by 35 percent.
            p0.add(p0.subtract(p1).scale(PHANTOM_DAMPENING))
        } else {
            val last = waypoints.lastIndex
            val pLast = waypoints[last]
            val pPrev = waypoints[last - 1]
            pLast.add(pLast.subtract(pPrev).scale(PHANTOM_DAMPENING))
        }
    }

    /**
     * Segment 0 asks for index -1 and the last segment for index size; both are served by
     * phantomPoint.
     */
    private fun getPoint(waypoints: List<Vec3>, index: Int): Vec3 {
        return when {
            index < 0 -> phantomPoint(waypoints, index)
            index >= waypoints.size -> phantomPoint(waypoints, index)
            else -> waypoints[index]
        }
    }

    /** Interpolating centripetal Catmull-Rom sample at knot-parameter [s]. */
    private fun sampleCurve(curve: Curve, s: Double): Vec3 {
        val waypoints = curve.waypoints
        if (waypoints.size < 2) return waypoints[0]

        val knots = curve.knots
        val totalKnots = knots.last()
        // Wraps s into 0..totalKnots, negative values included, so progress past the end loops
        // back to the start.
        val wrapped = (s % totalKnots + totalKnots) % totalKnots

        var segment = 0
        // Picks the first segment whose end knot is at or past the parameter; with knots 0, 2, 5
        // and s = 3.15 that is segment 1, from waypoint 1 to waypoint 2.
        for (i in 0 until knots.lastIndex) {
            segment = i
            if (wrapped <= knots[i + 1]) break
        }

        val p0 = getPoint(waypoints, segment - 1)
        val p1 = waypoints[segment]
        val p2 = waypoints[segment + 1]
        val p3 = getPoint(waypoints, segment + 2)

        val t1 = knots[segment]
        val t2 = knots[segment + 1]
        val t0 = t1 - centripetalKnot(p0, p1)
        val t3 = t2 + centripetalKnot(p2, p3)
        // t0 and t3 come from the neighbouring or phantom points; clamping t keeps the blend
        // inside this segment.
        val t = wrapped.coerceIn(t1, t2)

        // Three linear blends, then two, then one; at t = t1 the result is p1 and at t = t2 it is
        // p2, so the curve passes through every waypoint.
        val a1 = p0.scale((t1 - t) / (t1 - t0)).add(p1.scale((t - t0) / (t1 - t0)))
        val a2 = p1.scale((t2 - t) / (t2 - t1)).add(p2.scale((t - t1) / (t2 - t1)))
        val a3 = p2.scale((t3 - t) / (t3 - t2)).add(p3.scale((t - t2) / (t3 - t2)))
        val b1 = a1.scale((t2 - t) / (t2 - t0)).add(a2.scale((t - t0) / (t2 - t0)))
        val b2 = a2.scale((t3 - t) / (t3 - t1)).add(a3.scale((t - t1) / (t3 - t1)))
        return b1.scale((t2 - t) / (t2 - t1)).add(b2.scale((t - t1) / (t2 - t1)))
    }

    /**
     * Waypoints paired with cumulative knot values, one knot per waypoint; knots.last() is the
     * curve's parameter length.
     */
    private class Curve(val waypoints: List<Vec3>, val knots: DoubleArray)

    private fun spawnTrailParticles(level: ClientLevel) {
        var budget = MAX_PARTICLES_PER_TICK

        /**
         * The budget caps emission at six particles per tick. The starting curve rotates each tick,
         * so curves past the budget emit on later ticks.
         */
        val entries = reachableCurves.entries.toList()
        /**
         * With ten curves the starting index goes 0, 6, 2 on successive ticks; with six or fewer,
         * every curve emits each tick.
         */
        val start = if (entries.isEmpty()) 0 else emitCursor % entries.size
        emitCursor = start + MAX_PARTICLES_PER_TICK
        /**
         * Reading from start to the end and then wrapping to the front keeps the same order while
         * rotating which curve comes first.
         */
        for ((uuid, curve) in entries.drop(start) + entries.take(start)) {
            if (budget <= 0) break
            // Single-waypoint curves from one-block paths emit nothing and use no budget.
            if (curve.waypoints.size < 2) continue

            val totalKnots = curve.knots.last()
            val progress = curveProgress.getOrDefault(uuid, 0.0)
            val point = sampleCurve(curve, progress)

            // One dust particle per curve per tick, drifting slightly upward, so each trail shows
            // a point moving from the player towards the target.
            level.addParticle(
                DustParticleOptions(Vector3f(0.75f, 0.02f, 0.02f), 1.2f),
                point.x, point.y, point.z,
                0.0, 0.02, 0.0,
            )

            val nextProgress = progress + CURVE_STEP
            // Example: with totalKnots 5, progress 4.95 steps to 5.1 and wraps to 0.1, restarting
            // the point near the player; the 1e-4 floor avoids a modulo by zero.
            curveProgress[uuid] = nextProgress % totalKnots.coerceAtLeast(1e-4)
            budget--
        }
    }
}

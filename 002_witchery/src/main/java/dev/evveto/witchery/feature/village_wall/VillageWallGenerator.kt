package dev.evveto.witchery.feature.village_wall

import dev.evveto.witchery.VillageWallPiece
import net.minecraft.core.RegistryAccess
import net.minecraft.core.Vec3i
import net.minecraft.core.registries.Registries
import net.minecraft.resources.Identifier
import net.minecraft.world.level.block.Mirror
import net.minecraft.world.level.block.Rotation
import net.minecraft.world.level.levelgen.structure.BoundingBox
import net.minecraft.world.level.levelgen.structure.Structure
import net.minecraft.world.level.levelgen.structure.StructurePiece
import net.minecraft.world.level.levelgen.structure.StructureStart
import net.minecraft.world.level.levelgen.structure.structures.JigsawStructure
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager
import kotlin.math.max
import kotlin.math.min
import kotlin.random.Random

/**
 * Pure geometric logic for the procedural village wall.
 *
 * Takes an immutable [StructureStart] and decides where each corner/straight/gate piece should go.
 * Does NOT mutate the start in place; the wall is returned as a list of new pieces.
 *
 * Every generated piece is a [VillageWallPiece] holding its full-footprint box.
 */
object VillageWallGenerator {
    /** Height above/below the wall's base Y covered by each wall footprint. */
    val Y_PADDING: Int = 32

    // Ring buffer padding (cells) around the village pieces.
    private const val PADDING_CELLS = 2

    // Smallest width/height a corner notch may have to be accepted.
    private const val MIN_NOTCH_DIM = 2

    // Gates are inset this many cells from the segment's corner cell.
    private const val GATE_MARGIN_CELLS = 1

    // Number of gates placed per enclosure.
    private const val MIN_GATES = 1

    private const val MAX_GATES = 3

    // Maximum base Y change between consecutive wall pieces when terrain conforming.
    private const val MAX_WALL_Y_DELTA = 4

    enum class Dir(val dx: Int, val dz: Int) { NORTH(0, -1), EAST(1, 0), SOUTH(0, 1), WEST(-1, 0) }

    data class Cell(val x: Int, val z: Int)

    /**
     * Half-open: x1 and z1 are one past the last cell.
     */
    data class Rect(val x0: Int, val x1: Int, val z0: Int, val z1: Int) // [x0, x1) × [z0, z1)

    data class Vertex(val x: Int, val z: Int) // in cell coordinates

    data class Segment(val start: Vertex, val dir: Dir, val lengthCells: Int)

    data class NotchCandidate(val corner: String, val w: Int, val h: Int, val area: Int)

    /** Detect whether [structure] is a vanilla village. */
    fun isVillage(structure: Structure, registryAccess: RegistryAccess): Boolean {
        if (structure !is JigsawStructure) return false
        val id = registryAccess.lookupOrThrow(Registries.STRUCTURE).getKey(structure) ?: return false
        /**
         * This matches any vanilla path beginning with "village", not only "village_" ones.
         */
        return id.namespace == "minecraft" && id.path.startsWith("village")
    }

    /**
     * Extract the village type from the registry key: "minecraft:village_plains" -> "plains".
     * Returns null for non-jigsaw or unregistered structures, or when the remaining type is blank.
     */
    fun villageType(structure: Structure, registryAccess: RegistryAccess): String? {
        if (structure !is JigsawStructure) return null
        val key = registryAccess.lookupOrThrow(Registries.STRUCTURE).getKey(structure) ?: return null
        // The value is blank only for a path of exactly "village_". A bare "village" passes
        // through unchanged, and templatesForType maps it to plains.
        return key.path.removePrefix("village_").ifBlank { null }
    }

    data class WallTemplateSet(
        val corner: Identifier,
        val gate: Identifier,
        val straight: Identifier,
    )
    private val wallTemplatesByType: Map<String, WallTemplateSet> = mapOf(
        "plains" to WallTemplateSet(
            corner = Identifier.fromNamespaceAndPath("witchery", "village/walls/plains/corner"),
            gate = Identifier.fromNamespaceAndPath("witchery", "village/walls/plains/gate"),
            straight = Identifier.fromNamespaceAndPath("witchery", "village/walls/plains/straight"),
        ),
        "taiga" to WallTemplateSet(
            corner = Identifier.fromNamespaceAndPath("witchery", "village/walls/taiga/corner"),
            gate = Identifier.fromNamespaceAndPath("witchery", "village/walls/taiga/gate"),
            straight = Identifier.fromNamespaceAndPath("witchery", "village/walls/taiga/straight"),
        ),
    )
    /**
     * getValue throws during initialisation if the plains entry is removed.
     */
    private val defaultWallTemplates: WallTemplateSet = wallTemplatesByType.getValue("plains")

    /** Maps a village type to its wall set, falling back to the plains set for unknown types. */
    fun templatesForType(type: String?): WallTemplateSet =
        wallTemplatesByType[type] ?: defaultWallTemplates

    private val CW_ORDER = listOf(Dir.NORTH, Dir.EAST, Dir.SOUTH, Dir.WEST) // clockwise order

    private fun templateSize(manager: StructureTemplateManager, id: Identifier): Int {
        val size = manager.getOrCreate(id).size
        // getOrCreate yields a zero size for an unknown template. The caller treats -1 as "no
        // template".
        return if (size == Vec3i.ZERO) -1 else size.x // assume our wall templates are square
    }

    /**
     * Rotation that maps a +x template edge to [dir]. A template's local +x is the "next corner"
     * direction, so the same rotation also orients the corner piece leaving edge [dir].
     */
    private fun edgeRotation(dir: Dir): Rotation = when (dir) {
        Dir.EAST -> Rotation.NONE
        Dir.SOUTH -> Rotation.CLOCKWISE_90
        Dir.WEST -> Rotation.CLOCKWISE_180
        Dir.NORTH -> Rotation.COUNTERCLOCKWISE_90
    }

    /**
     * Rotation (and mirror) for the corner piece turning from [inDir] to [outDir]. Convex
     * (clockwise) turns use the plain rotation; concave turns are additionally mirrored.
     */
    private fun cornerTransform(inDir: Dir, outDir: Dir): Pair<Rotation, Mirror> {
        val inIdx = CW_ORDER.indexOf(inDir)
        val outIdx = CW_ORDER.indexOf(outDir)
        // The turn is convex when outDir is the next clockwise direction after inDir. For example,
        // NORTH to EAST is plain, while EAST to NORTH is mirrored.
        val isConvex = outIdx == (inIdx + 1) % 4
        return edgeRotation(outDir) to (if (isConvex) Mirror.NONE else Mirror.LEFT_RIGHT)
    }

    private fun dilate(cells: Set<Cell>, radius: Int): Set<Cell> {
        val out = HashSet<Cell>()
        for (cell in cells) {
            val x = cell.x

            val z = cell.z

            // Dilation is a square, including diagonals: each cell adds up to (2r+1)² cells.
            for (dx in -radius..radius) for (dz in -radius..radius) out.add(Cell(x + dx, z + dz))
        }
        return out
    }

    private fun largestComponent(input: Set<Cell>): Set<Cell> {
        if (input.isEmpty()) return input
        val remaining = HashSet(input)
        var best: Set<Cell> = emptySet()
        while (remaining.isNotEmpty()) {

            val seed = remaining.first()
            val comp = HashSet<Cell>()

            val stack = ArrayDeque<Cell>()
            stack.addLast(seed)

            comp.add(seed)
            remaining.remove(seed)
            while (stack.isNotEmpty()) {

                val c = stack.removeLast()
                // Only orthogonal neighbours connect, so diagonal contact does not join
                // components.
                for (d in CW_ORDER) {

                    val n = Cell(c.x + d.dx, c.z + d.dz)
                    if (n in remaining) {
                        remaining.remove(n); comp.add(n); stack.addLast(n)
                    }
                }
            }
            // On a tie the component found first is kept.
            if (comp.size > best.size) best = comp
        }
        return best
    }

    // ── ring-buffer notch helpers ────────────────────────────────────────────

    /** Number of consecutive empty cells in row [z] scanning right (increasing x) from [minX]. */
    private fun runRightEmpty(minX: Int, maxX: Int, region: Set<Cell>, z: Int): Int {
        var w = 0
        var x = minX
        while (x <= maxX) {
            val cand = Cell(x, z) in region
            if (cand) break
            w++;
            x++
        }
        return w
    }

    /** Number of consecutive empty cells in row [z] scanning left (decreasing x) from [maxX]. */
    private fun runLeftEmpty(maxX: Int, minX: Int, region: Set<Cell>, z: Int): Int {
        var w = 0
        var x = maxX
        while (x >= minX) {
            val cand = Cell(x, z) in region
            if (cand) break
            w++;
            x--
        }
        return w
    }

    /**
     * Largest empty rectangle anchored at a corner: walks the rows of [zRange] until a row has no
     * empty run, tracking the running minimum width and keeping the (w, h) with the largest area.
     */
    private fun best(zRange: IntProgression, rowRight: (Int) -> Int): Pair<Int, Int> {
        var bestArea = 0
        var bestW = 0
        var bestH = 0
        var h = 0

        var runningMinW = Int.MAX_VALUE
        for (z in zRange) {
            val w = rowRight(z)
            // The notch must be a contiguous run of rows starting at the corner row.
            if (w == 0) break // empty run → stop scanning further rows
            h++
            runningMinW = minOf(runningMinW, w)
            // Row widths 5, 3, 4 give areas 5, 6 and 9, so (3, 3) wins.
            val area = runningMinW * h
            if (area > bestArea) {
                bestArea = area; bestW = runningMinW; bestH = h
            }
        }
        return bestW to bestH
    }

    /** Per-corner scan for the largest notch of each of the four corners. */
    private fun findAllNotchCandidates(
        region: Set<Cell>, minX: Int, maxX: Int, minZ: Int, maxZ: Int
    ): List<NotchCandidate> {

        // TL/TR scan from min Z (north) downward, and BL/BR scan from max Z upward.
        val tl = best(minZ..maxZ) { runRightEmpty(minX, maxX, region, it) }
        val tr = best(minZ..maxZ) { runLeftEmpty(maxX, minX, region, it) }
        val bl = best(maxZ downTo minZ) { runRightEmpty(minX, maxX, region, it) }
        val br = best(maxZ downTo minZ) { runLeftEmpty(maxX, minX, region, it) }

        return listOf(
            NotchCandidate("TL", tl.first, tl.second, tl.first * tl.second),
            NotchCandidate("TR", tr.first, tr.second, tr.first * tr.second),
            NotchCandidate("BL", bl.first, bl.second, bl.first * bl.second),
            NotchCandidate("BR", br.first, br.second, br.first * br.second),
        )
    }

    private fun rectOf(corner: String, x0: Int, x1: Int, z0: Int, z1: Int, w: Int, h: Int): Rect =
        when (corner) {
            "TL" -> Rect(x0, x0 + w, z0, z0 + h)
            "TR" -> Rect(x1 - w, x1, z0, z0 + h)
            "BL" -> Rect(x0, x0 + w, z1 - h, z1)
            else -> Rect(x1 - w, x1, z1 - h, z1) // BR
        }

    private fun overlaps(a: Rect, b: Rect): Boolean =
        a.x0 < b.x1 && b.x0 < a.x1 && a.z0 < b.z1 && b.z0 < a.z1

    /**
     * Accepts notches largest first, shrinking each against the already accepted neighbours and
     * rejecting any that would overlap an accepted notch.
     */
    private fun selectNotches(
        candidates: List<NotchCandidate>, width: Int, height: Int,
        x0: Int, x1: Int, z0: Int, z1: Int
    ): Map<String, Pair<Int, Int>> {


        val accepted = HashMap<String, Pair<Int, Int>>() // corner → (useW, useH)

        val acceptedRects = ArrayList<Rect>()

        for (cand in candidates.filter { it.w >= MIN_NOTCH_DIM && it.h >= MIN_NOTCH_DIM }
            .sortedByDescending { it.area }) {

            var uw = cand.w;
            var uh = cand.h
            when (cand.corner) {
                "TL" -> {
                    // This shrinks against the notch on the same edge so both together never
                    // exceed the full width or height. They may meet exactly, which collapses that
                    // edge to zero length.
                    uw = minOf(uw, width - (accepted["TR"]?.first ?: 0))
                    uh = minOf(uh, height - (accepted["BL"]?.second ?: 0))
                }

                "TR" -> {
                    uw = minOf(uw, width - (accepted["TL"]?.first ?: 0))
                    uh = minOf(uh, height - (accepted["BR"]?.second ?: 0))
                }

                "BL" -> {
                    uw = minOf(uw, width - (accepted["BR"]?.first ?: 0))
                    uh = minOf(uh, height - (accepted["TL"]?.second ?: 0))
                }

                "BR" -> {
                    uw = minOf(uw, width - (accepted["BL"]?.first ?: 0))
                    uh = minOf(uh, height - (accepted["TR"]?.second ?: 0))
                }
            }
            // A notch shrunk below the minimum is dropped entirely rather than kept smaller.
            if (uw < MIN_NOTCH_DIM || uh < MIN_NOTCH_DIM) continue
            val rect = rectOf(cand.corner, x0, x1, z0, z1, uw, uh)
            // The comparisons are strict on half-open rects, so notches that share an edge are
            // kept. This check is the only guard between diagonal corners (TL/BR, TR/BL), because
            // the shrinking above never pairs them.
            if (acceptedRects.none { overlaps(it, rect) }) {
                accepted[cand.corner] = uw to uh; acceptedRects.add(rect)
            }
        }
        return accepted
    }

    /** Build the ordered polygon vertex list from notch sizes. */
    private fun buildPolygon(
        x0: Int, x1: Int, z0: Int, z1: Int,
        notches: Map<String, Pair<Int, Int>>
    ): List<Vertex> {


        val (uwTL, uhTL) = notches["TL"] ?: (0 to 0)
        val (uwTR, uhTR) = notches["TR"] ?: (0 to 0)
        val (uwBL, uhBL) = notches["BL"] ?: (0 to 0)
        val (uwBR, uhBR) = notches["BR"] ?: (0 to 0)
        val verts = ArrayList<Vertex>()
        // Vertices run clockwise seen from above: east along the north edge, south, west, then
        // north. This is what makes the plain corner transform the convex one.
        verts.add(Vertex(x0 + uwTL, z0))
        verts.add(Vertex(x1 - uwTR, z0))
        if (uwTR > 0 && uhTR > 0) {
            verts.add(Vertex(x1 - uwTR, z0 + uhTR)); verts.add(Vertex(x1, z0 + uhTR))
        }
        verts.add(Vertex(x1, z1 - uhBR))
        if (uwBR > 0 && uhBR > 0) {
            verts.add(Vertex(x1 - uwBR, z1 - uhBR)); verts.add(Vertex(x1 - uwBR, z1))
        }
        verts.add(Vertex(x0 + uwBL, z1))
        if (uwBL > 0 && uhBL > 0) {
            verts.add(Vertex(x0 + uwBL, z1 - uhBL)); verts.add(Vertex(x0, z1 - uhBL))
        }
        verts.add(Vertex(x0, z0 + uhTL))
        // This closes back to the first vertex. Without a TL notch the previous vertex equals the
        // first one and is removed by the wrap-around check.
        if (uwTL > 0 && uhTL > 0) verts.add(Vertex(x0 + uwTL, z0 + uhTL))

        // drop consecutive duplicate vertices (axis-aligned polygon corner collapses)
        val cleaned = ArrayList<Vertex>()

        for (v in verts) {
            // Duplicates would otherwise become zero-length segments that fall through to NORTH.
            if (cleaned.isEmpty() || cleaned.last() != v) cleaned += v
        }
        // The last vertex can coincide with the first. Keeping it would add a zero-length closing
        // edge.
        if (cleaned.size > 1 && cleaned.first() == cleaned.last()) cleaned.removeAt(cleaned.lastIndex)
        return cleaned
    }

    private fun polygonToSegments(verts: List<Vertex>): List<Segment> {


        val segs = ArrayList<Segment>()

        for (i in verts.indices) {


            val prev = verts[i]

            val next = verts[(i + 1) % verts.size]
            val dx = next.x - prev.x

            val dz = next.z - prev.z
            val dir = when {
                dx > 0 -> Dir.EAST

                dx < 0 -> Dir.WEST

                dz > 0 -> Dir.SOUTH

                else -> Dir.NORTH
            }
            // All edges are axis-aligned, so exactly one of dx and dz is non-zero.
            segs += Segment(prev, dir, if (dx != 0) kotlin.math.abs(dx) else kotlin.math.abs(dz))
        }
        return segs
    }

    private fun selectGates(
        segs: List<Segment>,
        gateSpan: Int,
        seed: Long,
    ): Map<Int, Int> {


        // This is the shortest segment for which the clamp range below is non-empty. With gateSpan
        // 3 and margin 1 it is 7: index 0 is the corner, and the gate may start only at index 2 or
        // 3.
        val minLen = gateSpan + 2 + 2 * GATE_MARGIN_CELLS
        val qualifying = segs.indices.filter { segs[it].lengthCells >= minLen }
        if (qualifying.isEmpty()) return emptyMap()


        val rng = Random(seed)

        // Since qualifying is non-empty, the lower bound is 1 and the exclusive upper bound is at
        // least 2. The count is therefore between 1 and min(3, qualifying.size).
        val gateCount = rng.nextInt(
            MIN_GATES.coerceAtMost(qualifying.size),
            MAX_GATES.coerceAtMost(qualifying.size) + 1,
        )

        // This is a stable sort, so equally long segments keep their polygon order.
        val gateSegs = qualifying
            .sortedByDescending { segs[it].lengthCells }
            .take(gateCount)

        val out = HashMap<Int, Int>()
        for (idx in gateSegs) {


            val seg = segs[idx]

            val interiorCells = seg.lengthCells - 1

            // With length 7 and gateSpan 3 this is 1 + (6 - 3) / 2 = 2, so cells 2–4 hold the gate
            // and 5–6 hold straights.
            val ideal = 1 + (interiorCells - gateSpan) / 2 // middle offset

            // keep the corner cell plus the margin free on both ends
            val offsetStart = ideal.coerceIn(
                1 + GATE_MARGIN_CELLS,
                seg.lengthCells - 1 - GATE_MARGIN_CELLS - gateSpan,
            )
            out[idx] = offsetStart
        }
        return out
    }

    private fun cellCenterWorld(originX: Int, originZ: Int, cellSize: Int, seg: Segment, cellIndex: Int): Pair<Int, Int> {


        val vx = seg.start.x + seg.dir.dx * cellIndex
        val vz = seg.start.z + seg.dir.dz * cellIndex
        // This is the cell centre; with cellSize 7 the offset is +3.
        return (originX + vx * cellSize + cellSize / 2) to (originZ + vz * cellSize + cellSize / 2)
    }

    private fun computeSpanBox(
        originX: Int, originZ: Int, cellSize: Int, pieceY: Int,
        seg: Segment, filledStart: Int, spanCells: Int
    ): BoundingBox {
        var xMin = Int.MAX_VALUE
        var xMax = Int.MIN_VALUE
        var zMin = Int.MAX_VALUE
        var zMax = Int.MIN_VALUE

        for (k in 0 until spanCells) {
            val f = filledStart + k
            val vx = seg.start.x + seg.dir.dx * f
            val vz = seg.start.z + seg.dir.dz * f
            val wx = originX + vx * cellSize
            val wz = originZ + vz * cellSize
            xMin = min(xMin, wx)
            // The max is inclusive, so a cell spans wx to wx + cellSize - 1.
            xMax = max(xMax, wx + cellSize - 1)
            zMin = min(zMin, wz)
            zMax = max(zMax, wz + cellSize - 1)
        }
        // Each box spans 2 * Y_PADDING + 1 blocks vertically around the piece's base Y.
        return BoundingBox(xMin, pieceY - Y_PADDING, zMin, xMax, pieceY + Y_PADDING, zMax)
    }

    // ── main entry ───────────────────────────────────────────────────────────

    fun buildWallPieces(
        start: StructureStart,
        structureTemplateManager: StructureTemplateManager,
        templates: WallTemplateSet,
        terrainConforming: Boolean,
        heightSampler: (Int, Int) -> Int,
    ): List<StructurePiece> {

        // The corner template's edge length defines the grid cell size in blocks.
        val cellSize = templateSize(structureTemplateManager, templates.corner)

        val straightSize = templateSize(structureTemplateManager, templates.straight)

        val gateSize = templateSize(structureTemplateManager, templates.gate)

        // A missing template reports size -1, so any missing piece aborts the wall. Straights must
        // match the corner's cell size and the gate must cover a whole number of cells; a corner
        // of 7 and a gate of 21 give gateSpan 3.
        if (cellSize <= 0 || straightSize <= 0 || gateSize <= 0 || cellSize != straightSize || gateSize % cellSize != 0) return emptyList()
        val gateSpan = gateSize / cellSize

        val villagePieces = start.pieces
        if (villagePieces.isEmpty()) return emptyList()

        // The grid is anchored at the first piece's min corner, so cell (0, 0) starts there.
        val originX = villagePieces[0].boundingBox.minX()

        val originZ = villagePieces[0].boundingBox.minZ()
        // Base Y used for every piece when not terrain conforming.
        val originY = villagePieces[0].boundingBox.minY()

        val occForRegion = HashSet<Cell>()
        for (p in villagePieces) {


            val b = p.boundingBox
            val cx0 = toCellX(originX, cellSize, b.minX())

            val cx1 = toCellX(originX, cellSize, b.maxX())
            val cz0 = toCellZ(originZ, cellSize, b.minZ())

            val cz1 = toCellZ(originZ, cellSize, b.maxZ())
            // Bounding boxes are inclusive, so the max cell is included too.
            for (cx in cx0..cx1) for (cz in cz0..cz1) occForRegion.add(Cell(cx, cz))
        }
        if (occForRegion.isEmpty()) return emptyList()

        // Padding by 2 cells joins clusters that have up to four empty cells between them along an
        // axis. Any cluster farther away than that is dropped from the enclosure.
        val region = largestComponent(dilate(occForRegion, PADDING_CELLS))
        if (region.isEmpty()) return emptyList()

        val minX = region.minOf { it.x }
        val maxX = region.maxOf { it.x }

        val minZ = region.minOf { it.z }
        val maxZ = region.maxOf { it.z }

        val cellW = maxX - minX + 1

        val cellH = maxZ - minZ + 1

        val x0 = minX

        val x1 = maxX + 1

        val z0 = minZ

        val z1 = maxZ + 1
        val candidates = findAllNotchCandidates(region, minX, maxX, minZ, maxZ)

        val notches = selectNotches(candidates, cellW, cellH, x0, x1, z0, z1)

        val verts = buildPolygon(x0, x1, z0, z1, notches)

        val segs = polygonToSegments(verts)
        // A closed axis-aligned loop needs at least four edges.
        if (segs.size < 4) return emptyList()

        // The seed depends only on the first piece's min X/Z, so rebuilding from the same start
        // picks the same gates.
        val gateSeed = (originX.toLong() * 1_000_003L) xor originZ.toLong()

        val gateOffsets = selectGates(segs, gateSpan, gateSeed)

        // Base Y of the wall piece covering each cell. Terrain-conforming samples are clamped to
        // ±MAX_WALL_Y_DELTA relative to the previous piece.
        var prevY: Int? = null
        fun cellY(cellCenterX: Int, cellCenterZ: Int): Int {
            if (!terrainConforming) return originY
            val sampled = heightSampler(cellCenterX, cellCenterZ)
            // prevY carries across segment boundaries in emission order, so each corner is clamped
            // against the last piece of the previous segment. Only the very first piece takes its
            // raw sample. With a previous 64 and a sample of 72, the result is 68.
            val y = prevY?.let { sampled.coerceIn(it - MAX_WALL_Y_DELTA, it + MAX_WALL_Y_DELTA) } ?: sampled
            prevY = y
            return y
        }

        val wallPieces = ArrayList<StructurePiece>()

        for ((segIdx, seg) in segs.withIndex()) {
            // The first segment wraps around to the last segment's direction.
            val prevDir = segs[(segIdx - 1 + segs.size) % segs.size].dir


            val (cornerRot, cornerMirror) = cornerTransform(prevDir, seg.dir)


            val (cx0Center, cz0Center) = cellCenterWorld(originX, originZ, cellSize, seg, 0)

            val cornerY = cellY(cx0Center, cz0Center)
            val cornerBox = computeSpanBox(originX, originZ, cellSize, cornerY, seg, 0, 1)
            wallPieces += VillageWallPiece(
                structureTemplateManager, templates.corner, cornerRot, cornerMirror, cornerBox
            )

            val gateOffset = gateOffsets[segIdx]

            // Cell 0 holds the corner. Cell lengthCells is the next segment's corner.
            var i = 1 // filled index up to seg.lengthCells - 1
            while (i < seg.lengthCells) {

                if (gateOffset != null && i == gateOffset) {


                    // The gate's height is sampled at its middle cell; with i = 2 and gateSpan 3
                    // that is cell 3.
                    val gateCenter = i + gateSpan / 2
                    val (gcx, gcz) = cellCenterWorld(originX, originZ, cellSize, seg, gateCenter)
                    val gateY = cellY(gcx, gcz)
                    val gateBox = computeSpanBox(originX, originZ, cellSize, gateY, seg, i, gateSpan)
                    wallPieces += VillageWallPiece(
                        structureTemplateManager, templates.gate, edgeRotation(seg.dir), Mirror.NONE, gateBox
                    )
                    i += gateSpan
                } else {


                    val (scx, scz) = cellCenterWorld(originX, originZ, cellSize, seg, i)

                    val sy = cellY(scx, scz)

                    val straightBox = computeSpanBox(originX, originZ, cellSize, sy, seg, i, 1)
                    wallPieces += VillageWallPiece(
                        structureTemplateManager, templates.straight, edgeRotation(seg.dir), Mirror.NONE, straightBox
                    )

                    i++
                }
            }
        }
        return wallPieces
    }

    /**
     * floorDiv maps points west/north of the origin to negative cells. With cellSize 7, origin - 1
     * becomes -1, not 0.
     */
    private fun toCellX(originX: Int, cellSize: Int, worldX: Int) = Math.floorDiv(worldX - originX, cellSize)
    private fun toCellZ(originZ: Int, cellSize: Int, worldZ: Int) = Math.floorDiv(worldZ - originZ, cellSize)
}

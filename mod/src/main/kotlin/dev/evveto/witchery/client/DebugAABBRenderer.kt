package dev.evveto.witchery.client

import com.mojang.blaze3d.vertex.PoseStack
import com.mojang.blaze3d.vertex.VertexConsumer
import net.minecraft.client.renderer.MultiBufferSource
import net.minecraft.client.renderer.rendertype.RenderTypes
import net.minecraft.world.phys.AABB
import net.minecraft.world.phys.Vec3

/**
 * Draws debug boxes in the world as red line outlines, each for the ticks it was given: tick counts
 * them down and drops the spent ones. Nothing in the mod hands it a box yet, so it draws nothing
 * until a feature does.
 */
object DebugAABBRenderer {
    private const val COLOR = 0xFFFF0000.toInt()

    private class TimedBox(val box: AABB, var ticksLeft: Int)

    private val boxes = ArrayList<TimedBox>()

    fun tick() {
        boxes.removeIf { --it.ticksLeft <= 0 }
    }

    /** The boxes are placed relative to the camera, as the level is drawn around it. */
    fun render(poseStack: PoseStack, bufferSource: MultiBufferSource, cameraPos: Vec3) {
        if (boxes.isEmpty()) return
        val lines = bufferSource.getBuffer(RenderTypes.lines())
        for (timed in boxes) {
            renderLineBox(poseStack, lines, timed.box.move(-cameraPos.x, -cameraPos.y, -cameraPos.z), COLOR)
        }
    }
}

/** Draws the twelve edges of box as line segments, each vertex pair carrying its edge direction as normal. */
internal fun renderLineBox(poseStack: PoseStack, lines: VertexConsumer, box: AABB, color: Int) {
    val pose = poseStack.last()
    val xs = floatArrayOf(box.minX.toFloat(), box.maxX.toFloat())
    val ys = floatArrayOf(box.minY.toFloat(), box.maxY.toFloat())
    val zs = floatArrayOf(box.minZ.toFloat(), box.maxZ.toFloat())
    fun edge(x1: Float, y1: Float, z1: Float, x2: Float, y2: Float, z2: Float, nx: Float, ny: Float, nz: Float) {
        lines.addVertex(pose, x1, y1, z1).setColor(color).setNormal(pose, nx, ny, nz)
        lines.addVertex(pose, x2, y2, z2).setColor(color).setNormal(pose, nx, ny, nz)
    }
    for (a in 0..1) for (b in 0..1) {
        edge(xs[0], ys[a], zs[b], xs[1], ys[a], zs[b], 1f, 0f, 0f)
        edge(xs[a], ys[0], zs[b], xs[a], ys[1], zs[b], 0f, 1f, 0f)
        edge(xs[a], ys[b], zs[0], xs[a], ys[b], zs[1], 0f, 0f, 1f)
    }
}

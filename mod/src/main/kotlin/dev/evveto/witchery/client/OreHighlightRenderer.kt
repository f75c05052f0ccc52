package dev.evveto.witchery.client

import com.mojang.blaze3d.vertex.PoseStack
import net.minecraft.client.Camera
import net.minecraft.client.Minecraft
import net.minecraft.client.renderer.rendertype.RenderTypes
import net.minecraft.core.BlockPos
import net.minecraft.world.phys.AABB

/**
 * Outlines revealed ore blocks in gold for a while: tick counts each highlight down and drops it
 * when spent. The reveal that hands it ores (the High Priestess card) is not in the mod yet, so it
 * draws nothing until that joins.
 */
object OreHighlightRenderer {
    private const val COLOR = 0xFFFFD700.toInt()

    /** Ticks left for each highlighted block. */
    private val highlights = HashMap<BlockPos, Int>()

    fun tick() {
        highlights.replaceAll { _, ticks -> ticks - 1 }
        highlights.values.removeIf { it <= 0 }
    }

    /** Draws into the client's shared buffers, each block's outline placed relative to the camera. */
    fun renderOreHighlights(poseStack: PoseStack, camera: Camera) {
        if (highlights.isEmpty()) return
        val lines = Minecraft.getInstance().renderBuffers().bufferSource().getBuffer(RenderTypes.lines())
        val cam = camera.position()
        for (pos in highlights.keys) renderLineBox(poseStack, lines, AABB(pos).move(-cam.x, -cam.y, -cam.z), COLOR)
    }
}

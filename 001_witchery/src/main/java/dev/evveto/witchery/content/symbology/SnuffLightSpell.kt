/*
 * Breaks every light-emitting block in a sphere around the caster. onUse walks a cube centred on
 * the player's block and keeps only positions within radius 10. It destroys each kept block whose
 * state emits light and drops its items. The spell level does not change the radius.
 */
package dev.evveto.witchery.content.symbology

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.core.api.SymbologySpell
import dev.evveto.witchery.feature.symbology.GridDirection
import net.minecraft.core.BlockPos
import net.minecraft.server.level.ServerLevel
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.phys.Vec3

class SnuffLightSpell : SymbologySpell {
    override val id = Witchery.id("snuff_light")
    override val gridPath = listOf(
        GridDirection.UP,
        GridDirection.UP,
        GridDirection.RIGHT,
        GridDirection.DOWN,
        GridDirection.RIGHT,
        GridDirection.UP
    )
    override val cost = 350
    override val maxLevel = 2

    override fun onUse(serverLevel: ServerLevel, serverPlayer: ServerPlayer, lookDirection: Vec3, level: Int) {
        val radius = 10
        val center = serverPlayer.blockPosition()
        val radiusSq = (radius * radius).toDouble()

        // betweenClosed includes both corners, so the cube spans 21 positions per axis, 9261 in
        // all.
        val positions = BlockPos.betweenClosed(
            center.offset(-radius, -radius, -radius),
            center.offset(radius, radius, radius)
        )

        for (pos in positions) {
            // Comparing squared distances avoids a square root. A corner offset of (10,10,10)
            // gives 300, which is more than 100, so it is skipped.
            if (pos.distSqr(center) <= radiusSq) {
                val state = serverLevel.getBlockState(pos)
                if (state.lightEmission > 0) {
                    serverLevel.destroyBlock(pos, true)
                }
            }
        }
    }
}

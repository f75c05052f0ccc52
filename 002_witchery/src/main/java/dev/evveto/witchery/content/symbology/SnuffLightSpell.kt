/*
 * Breaks each block that gives off light within ten blocks of the caster's block position, and
 * lets it drop as items.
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
        GridDirection.UP, GridDirection.UP, GridDirection.RIGHT,
        GridDirection.DOWN, GridDirection.RIGHT, GridDirection.UP
    )
    override val cost = 350

    override fun onUse(serverLevel: ServerLevel, serverPlayer: ServerPlayer, lookDirection: Vec3, level: Int) {
        val radius = 10
        val center = serverPlayer.blockPosition()
        // Comparing squared values avoids a square root. In the 21 × 21 × 21 cube, offset (6, 8,
        // 0) at exactly 100 is kept, while corner (10, 10, 10) at 300 is skipped.
        val radiusSq = (radius * radius).toDouble()

        // Scan cube, filter by distance for sphere
        BlockPos.betweenClosed(center.offset(-radius, -radius, -radius), center.offset(radius, radius, radius)).forEach { pos ->
            if (pos.distSqr(center) <= radiusSq) {
                val state = serverLevel.getBlockState(pos)
                // Any light level above zero counts.
                if (state.lightEmission > 0) {
                    // Passing true makes the block drop its items.
                    serverLevel.destroyBlock(pos, true)
                }
            }
        }
    }

    override val maxLevel: Int = 2
}

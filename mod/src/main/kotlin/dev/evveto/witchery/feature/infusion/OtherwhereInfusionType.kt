package dev.evveto.witchery.feature.infusion

import net.minecraft.core.BlockPos
import net.minecraft.world.entity.player.Player
import net.minecraft.world.level.ClipContext
import net.minecraft.world.phys.HitResult
import net.minecraft.world.phys.Vec3

/**
 * The infusion of Otherwhere, the enderman's: it bends space to move its holder.
 */
class OtherwhereInfusionType : InfusionType("otherwhere") {

    companion object {
        /**
         * Where a teleport along the player's look ends: the space just before the first block the look
         * meets within [distance] blocks, when the player fits there (it and the space above are empty).
         * Null when the look meets no block or the player does not fit.
         */
        fun raytraceForTeleport(player: Player, distance: Int): Vec3? {
            val level = player.level()
            val look = player.lookAngle
            val from = player.eyePosition
            val hit = level.clip(ClipContext(from, from.add(look.scale(distance.toDouble())), ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, player))
            if (hit.type == HitResult.Type.MISS) return null
            val spot = BlockPos.containing(hit.location.subtract(look.scale(0.5)))
            if (!level.isEmptyBlock(spot) || !level.isEmptyBlock(spot.above())) return null
            return Vec3.atBottomCenterOf(spot)
        }
    }
}

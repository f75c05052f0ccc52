package dev.evveto.witchery.content.sigil

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.content.block.sigil.SigilBlockEntity
import dev.evveto.witchery.core.api.Sigil
import net.minecraft.core.BlockPos
import net.minecraft.resources.Identifier
import net.minecraft.world.entity.player.Player
import net.minecraft.world.level.Level

/**
 * A passive protection ward. Like the Curse Ward, it does nothing on its own
 * ticks; other code checks for a completed ward near a player via [protects].
 */
class SigilOfVoodooWard : Sigil("voodoo_ward") {

    /**
     * Empty on purpose. The ward acts only through protects finding it complete.
     */
    override fun onTick(level: Level, pos: BlockPos, blockEntity: SigilBlockEntity) {}

    companion object {
        val ID: Identifier = Witchery.id("voodoo_ward")
        const val PROTECTION_RADIUS = 32.0

        /** Does an active [SigilOfVoodooWard] currently protect [player]? */
        fun protects(level: Level, player: Player): Boolean {
            // Checks a 65 x 33 x 65 box (about 139,000 positions), keeping those within 32 blocks
            // (squared distance up to 1024). Height stops at 16 blocks each way, so vertical reach
            // is shorter than horizontal. Returns at the first complete voodoo ward.
            val pos = player.blockPosition()
            val radiusSq = PROTECTION_RADIUS * PROTECTION_RADIUS
            val minX = (pos.x - PROTECTION_RADIUS).toInt()
            val maxX = (pos.x + PROTECTION_RADIUS).toInt()
            val minY = (pos.y - 16).toInt()
            val maxY = (pos.y + 16).toInt()
            val minZ = (pos.z - PROTECTION_RADIUS).toInt()
            val maxZ = (pos.z + PROTECTION_RADIUS).toInt()
            for (x in minX..maxX) for (y in minY..maxY) for (z in minZ..maxZ) {
                val checkPos = BlockPos(x, y, z)
                if (checkPos.distSqr(pos) > radiusSq) continue
                val be = level.getBlockEntity(checkPos) as? SigilBlockEntity ?: continue
                if (be.isComplete && be.sigilId == ID) return true
            }
            return false
        }
    }
}

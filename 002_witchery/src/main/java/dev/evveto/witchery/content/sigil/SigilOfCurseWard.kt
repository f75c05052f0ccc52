package dev.evveto.witchery.content.sigil

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.content.block.sigil.SigilBlockEntity
import dev.evveto.witchery.core.api.Sigil
import net.minecraft.core.BlockPos
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.entity.player.Player
import net.minecraft.world.level.Level

/**
 * Ward sigil against curses.
 *
 * Has no per-tick behaviour; other code asks [protects] whether a player is
 * within [PROTECTION_RADIUS] blocks of a completed sigil.
 */
class SigilOfCurseWard : Sigil("curse_ward") {

    override fun onTick(level: Level, pos: BlockPos, blockEntity: SigilBlockEntity) {
        // ward state is checked on demand through protects, no per-tick logic needed
    }

    companion object {
        val ID: ResourceLocation = Witchery.id("curse_ward")
        const val PROTECTION_RADIUS = 32.0

        /**
         * Returns true if [player] is within the protection radius of any
         * completed [SigilOfCurseWard] in [level].
         */
        fun protects(level: Level, player: Player): Boolean {
            // The box spans 65 x 33 x 65 positions (±32 horizontally, ±16 vertically), about
            // 139,000 checks at worst. The effective area is a radius-32 sphere cut off 16 blocks
            // above and below the player.
            val pos = player.blockPosition()
            val radiusSq = PROTECTION_RADIUS * PROTECTION_RADIUS

            // scan a bounding box around the player for nearby sigil blocks
            val minX = (pos.x - PROTECTION_RADIUS).toInt()
            val maxX = (pos.x + PROTECTION_RADIUS).toInt()
            val minY = (pos.y - 16).toInt()
            val maxY = (pos.y + 16).toInt()
            val minZ = (pos.z - PROTECTION_RADIUS).toInt()
            val maxZ = (pos.z + PROTECTION_RADIUS).toInt()

            for (x in minX..maxX) {
                for (y in minY..maxY) {
                    for (z in minZ..maxZ) {
                        val checkPos = BlockPos(x, y, z)
                        // The cheap distance test runs before the block entity lookup. The
                        // boundary is inclusive: a sigil 32 blocks due east (1024) counts, but one
                        // 23 east and 23 north (1058) does not.
                        if (checkPos.distSqr(pos) > radiusSq) continue

                        val be = level.getBlockEntity(checkPos) as? SigilBlockEntity ?: continue
                        if (!be.isComplete()) continue
                        if (be.sigilId != ID) continue

                        // Stops at the first matching sigil, so no other sigils are examined.
                        return true
                    }
                }
            }

            return false
        }
    }
}

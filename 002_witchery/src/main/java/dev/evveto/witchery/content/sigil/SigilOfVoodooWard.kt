package dev.evveto.witchery.content.sigil

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.content.block.sigil.SigilBlockEntity
import dev.evveto.witchery.core.api.Sigil
import net.minecraft.core.BlockPos
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.entity.player.Player
import net.minecraft.world.level.Level

/**
 * Ward sigil against voodoo.
 *
 * Does nothing on its own: other code asks [protects] whether a player is
 * within [PROTECTION_RADIUS] blocks of a completed sigil.
 */
class SigilOfVoodooWard : Sigil("voodoo_ward") {

    override fun onTick(level: Level, pos: BlockPos, blockEntity: SigilBlockEntity) {
        // ward state is checked on demand through protects, no per-tick logic needed
    }

    companion object {
        val ID: ResourceLocation = Witchery.id("voodoo_ward")
        const val PROTECTION_RADIUS = 32.0

        /**
         * Returns true if [player] is within the protection radius of any
         * completed [SigilOfVoodooWard] in [level].
         */
        fun protects(level: Level, player: Player): Boolean {
            // Scans ±32 on x and z but only ±16 on y, so 65 x 33 x 65 positions (about 139,000)
            // are visited at worst. The area is a sphere of radius 32 with its top and bottom cut
            // off at 16.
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
                        // Positions outside the sphere are skipped before any block entity lookup.
                        // Distance equal to the radius still counts, e.g. 32 blocks straight along
                        // x gives exactly 1024.
                        if (checkPos.distSqr(pos) > radiusSq) continue

                        val be = level.getBlockEntity(checkPos) as? SigilBlockEntity ?: continue
                        if (!be.isComplete()) continue
                        if (be.sigilId != ID) continue

                        // Any single completed voodoo ward in range is enough, so the scan ends
                        // here.
                        return true
                    }
                }
            }

            return false
        }
    }
}

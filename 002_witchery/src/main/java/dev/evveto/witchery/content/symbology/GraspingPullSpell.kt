/*
 * Pulls an item entity the caster is looking at to the caster's position, with reach growing by
 * level.
 */
package dev.evveto.witchery.content.symbology

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.core.api.SymbologySpell
import dev.evveto.witchery.feature.symbology.GridDirection
import dev.evveto.witchery.feature.symbology.SymbologyTargetUtil
import net.minecraft.resources.Identifier
import net.minecraft.server.level.ServerLevel
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.phys.Vec3

class GraspingPullSpell : SymbologySpell {
    override val id: Identifier = Witchery.id("grasping_pull")

    override val gridPath: List<GridDirection> = listOf(
        GridDirection.LEFT, GridDirection.UP, GridDirection.RIGHT,
        GridDirection.RIGHT, GridDirection.DOWN,
    )
    override val cost: Int = 150
    override val maxLevel: Int = 3

    override fun onUse(serverLevel: ServerLevel, serverPlayer: ServerPlayer, lookDirection: Vec3, level: Int) {
        // The reach is 8 + 4 × level blocks, so level 3 reaches 20 blocks.
        val range = 8.0 + level * 4.0
        // Only item entities are targeted, and the spell does nothing if none is found in range.
        val target = SymbologyTargetUtil.getTargetedItemEntity(serverPlayer, lookDirection, range) ?: return
        // The item is placed half a block above the player's feet rather than moved there
        // gradually.
        target.teleportTo(serverPlayer.x, serverPlayer.y + 0.5, serverPlayer.z)
    }
}

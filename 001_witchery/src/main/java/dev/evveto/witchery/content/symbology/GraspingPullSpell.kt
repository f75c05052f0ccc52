/*
 * Pulls a targeted dropped item to the caster. onUse widens the search range with the spell level
 * and asks SymbologyTargetUtil for an item entity along the look direction. It stops quietly when
 * none is found; otherwise it teleports the item to half a block above the player's feet.
 */
package dev.evveto.witchery.content.symbology

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.core.api.SymbologySpell
import dev.evveto.witchery.feature.symbology.GridDirection
import dev.evveto.witchery.feature.symbology.SymbologyTargetUtil
import net.minecraft.server.level.ServerLevel
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.phys.Vec3

class GraspingPullSpell : SymbologySpell {
    override val id = Witchery.id("grasping_pull")
    override val gridPath = listOf(
        GridDirection.LEFT,
        GridDirection.UP,
        GridDirection.RIGHT,
        GridDirection.RIGHT,
        GridDirection.DOWN
    )
    override val cost = 150
    override val maxLevel = 3

    override fun onUse(serverLevel: ServerLevel, serverPlayer: ServerPlayer, lookDirection: Vec3, level: Int) {
        // Range grows by 4 blocks per level: level 0 gives 8.0 and level 3 gives 20.0.
        val range = 8.0 + (level * 4.0)
        val itemEntity = SymbologyTargetUtil.getTargetedItemEntity(serverPlayer, lookDirection, range) ?: return
        itemEntity.teleportTo(serverPlayer.x, serverPlayer.y + 0.5, serverPlayer.z)
    }
}

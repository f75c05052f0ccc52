/*
 * Knocks the targeted entity, which need not be living, along the caster's horizontal look
 * direction with a small upward lift, stronger at higher levels.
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

class ForceShoveSpell: SymbologySpell {
    override val id: Identifier = Witchery.id("force_shove")
    override val gridPath: List<GridDirection> = listOf(
        GridDirection.RIGHT, GridDirection.RIGHT, GridDirection.LEFT,
    )
    override val cost: Int = 120
    override val maxLevel: Int = 3

    override fun onUse(serverLevel: ServerLevel, serverPlayer: ServerPlayer, lookDirection: Vec3, level: Int) {
        val target = SymbologyTargetUtil.getTargetedEntity(serverPlayer, lookDirection) ?: return
        // The look vector is normalized and scaled by 0.8 + level × 0.3. Looking straight along x
        // at level 1 gives (1.1, y, 0).
        val push = lookDirection.normalize().scale(0.8 + level * 0.3)
        // The vertical part is replaced by a fixed 0.3, so looking up or down shortens the
        // horizontal shove.
        target.push(push.x, 0.3, push.z)
    }
}

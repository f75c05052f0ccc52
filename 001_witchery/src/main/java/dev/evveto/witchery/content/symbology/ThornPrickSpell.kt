/*
 * Deals light damage to the targeted living entity. onUse finds it through SymbologyTargetUtil and
 * returns if nothing is targeted. It hurts the entity with a player-attack damage source credited
 * to the caster.
 */
package dev.evveto.witchery.content.symbology

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.core.api.SymbologySpell
import dev.evveto.witchery.feature.symbology.GridDirection
import dev.evveto.witchery.feature.symbology.SymbologyTargetUtil
import net.minecraft.server.level.ServerLevel
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.phys.Vec3

class ThornPrickSpell : SymbologySpell {
    override val id = Witchery.id("thorn_prick")
    override val gridPath = listOf(
        GridDirection.DOWN,
        GridDirection.LEFT,
        GridDirection.DOWN,
        GridDirection.DOWN,
        GridDirection.RIGHT
    )
    override val cost = 80
    override val maxLevel = 5

    override fun onUse(serverLevel: ServerLevel, serverPlayer: ServerPlayer, lookDirection: Vec3, level: Int) {
        val target = SymbologyTargetUtil.getTargetedLivingEntity(serverPlayer, lookDirection) ?: return
        // Damage is 1.0 plus 0.5 per level: at maxLevel 5 that is 3.5, just under two hearts.
        target.hurtServer(serverLevel, serverPlayer.damageSources().playerAttack(serverPlayer), 1.0f + (level * 0.5f))
    }
}

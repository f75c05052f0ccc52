/*
 * Deals small damage to the living entity the caster is looking at, counted as a player attack by
 * the caster.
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
        GridDirection.DOWN, GridDirection.LEFT, GridDirection.DOWN,
        GridDirection.DOWN, GridDirection.RIGHT
    )
    override val cost = 80

    override fun onUse(serverLevel: ServerLevel, serverPlayer: ServerPlayer, lookDirection: Vec3, level: Int) {
        // Without a targeted living entity nothing is hurt.
        val target = SymbologyTargetUtil.getTargetedLivingEntity(serverPlayer, lookDirection) ?: return

        // Damage is 1.0 + 0.5 × level: level 1 deals 1.5 and level 5, the maxLevel here, deals
        // 3.5.
        target.hurt(serverPlayer.damageSources().playerAttack(serverPlayer), 1.0f + (level * 0.5f))
    }

    override val maxLevel: Int = 5

}

/*
 * Cripples the targeted living entity with strong Slowness and Weakness for a time based on spell
 * level, with up to two levels at a cost of 400.
 */
package dev.evveto.witchery.content.symbology

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.core.api.SymbologySpell
import dev.evveto.witchery.feature.symbology.GridDirection
import dev.evveto.witchery.feature.symbology.SymbologyTargetUtil
import net.minecraft.resources.Identifier
import net.minecraft.server.level.ServerLevel
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.effect.MobEffectInstance
import net.minecraft.world.effect.MobEffects
import net.minecraft.world.phys.Vec3

class DazeSpell: SymbologySpell {
    override val id: Identifier = Witchery.id("daze")
    override val gridPath: List<GridDirection> = listOf(
        GridDirection.RIGHT, GridDirection.RIGHT, GridDirection.UP,
        GridDirection.LEFT, GridDirection.UP, GridDirection.RIGHT,
    )
    override val cost: Int = 400
    override val maxLevel: Int = 2

    override fun onUse(serverLevel: ServerLevel, serverPlayer: ServerPlayer, lookDirection: Vec3, level: Int) {
        // The spell does nothing when no living entity is targeted.
        val target = SymbologyTargetUtil.getTargetedLivingEntity(serverPlayer, lookDirection) ?: return
        // Both effects share this duration, so level 2 gives 60 + 40 = 100 ticks.
        val duration = 60 + level * 20
        // Amplifier 6 is Slowness VII.
        target.addEffect(MobEffectInstance(MobEffects.SLOWNESS, duration, 6))
        // Amplifier 2 is Weakness III, applied after the slowness.
        target.addEffect(MobEffectInstance(MobEffects.WEAKNESS, duration, 2))
    }
}

/*
 * Makes the living entity the caster looks at nauseous, for longer at higher levels.
 */
package dev.evveto.witchery.content.symbology

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.core.api.SymbologySpell
import dev.evveto.witchery.feature.symbology.GridDirection
import dev.evveto.witchery.feature.symbology.SymbologyTargetUtil

import net.minecraft.server.level.ServerLevel
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.effect.MobEffectInstance
import net.minecraft.world.effect.MobEffects
import net.minecraft.world.phys.Vec3

class MuddledMindSpell : SymbologySpell {
    override val id = Witchery.id("muddled_mind")
    override val gridPath = listOf(
        GridDirection.LEFT, GridDirection.LEFT,
        GridDirection.UP, GridDirection.UP, GridDirection.RIGHT
    )
    override val cost = 200

    override fun onUse(serverLevel: ServerLevel, serverPlayer: ServerPlayer, lookDirection: Vec3, level: Int) {
        // With no targeted living entity the method returns at once and applies nothing.
        val target = SymbologyTargetUtil.getTargetedLivingEntity(serverPlayer, lookDirection) ?: return

        // Nausea effect (Confusion)
        target.addEffect(MobEffectInstance(MobEffects.CONFUSION, 100 + (40 * level), 0))
    }

    /**
     * At this top level the nausea lasts 100 + 40 × 3 = 220 ticks, eleven seconds at 20 ticks a
     * second. Amplifier 0 keeps the effect at its first strength.
     */
    override val maxLevel: Int = 3
}

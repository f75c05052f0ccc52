/*
 * Slows the living entity the caster is looking at when the left, left, right grid path is cast,
 * with a duration that grows with spell level.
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

class BindingStepSpell: SymbologySpell {
    override val id: Identifier = Witchery.id("binding_step")
    override val gridPath: List<GridDirection> = listOf(GridDirection.LEFT, GridDirection.LEFT, GridDirection.RIGHT)
    /**
     * Cost is 150, with up to three levels.
     */
    override val cost: Int = 150
    override val maxLevel: Int = 3

    override fun onUse(serverLevel: ServerLevel, serverPlayer: ServerPlayer, lookDirection: Vec3, level: Int) {
        // No effect is applied when no living entity is targeted.
        val target = SymbologyTargetUtil.getTargetedLivingEntity(serverPlayer, lookDirection) ?: return
        // The duration is 100 + level × 40 ticks, so level 3 gives 220 ticks; amplifier 1 makes it
        // Slowness II.
        target.addEffect(
            MobEffectInstance(
                MobEffects.SLOWNESS,
                100 + level * 40,
                1
            )
        )
    }
}

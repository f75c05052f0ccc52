/*
 * Makes the targeted living entity nauseous. onUse asks SymbologyTargetUtil for the entity in the
 * look direction and returns silently if there is none. Otherwise it applies a nausea effect whose
 * duration grows with the spell level.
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
        GridDirection.LEFT,
        GridDirection.LEFT,
        GridDirection.UP,
        GridDirection.UP,
        GridDirection.RIGHT
    )
    override val cost = 200
    override val maxLevel = 3

    override fun onUse(serverLevel: ServerLevel, serverPlayer: ServerPlayer, lookDirection: Vec3, level: Int) {
        val target = SymbologyTargetUtil.getTargetedLivingEntity(serverPlayer, lookDirection) ?: return
        // Duration is in ticks, 100 plus 40 per level: level 3 gives 220 ticks, which is 11
        // seconds at 20 ticks per second. Amplifier 0 means nausea I.
        target.addEffect(MobEffectInstance(MobEffects.NAUSEA, 100 + (level * 40), 0))
    }
}

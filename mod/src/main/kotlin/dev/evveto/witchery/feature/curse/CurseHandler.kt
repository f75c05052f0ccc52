package dev.evveto.witchery.feature.curse

import dev.evveto.witchery.core.registry.WitcheryCurseRegistry
import net.minecraft.world.damagesource.DamageSource
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.player.Player
import net.minecraft.world.level.Level

/**
 * Passes the game's hurts and a player's attacks and interactions on to every registered curse, in
 * registration order.
 */
object CurseHandler {
    fun onHurt(entity: LivingEntity, source: DamageSource, amount: Float) {
        WitcheryCurseRegistry.CURSE_REGISTRY.forEach { it.onHurt(entity, source, amount) }
    }

    fun attackEntity(player: Player, level: Level, target: Entity) {
        WitcheryCurseRegistry.CURSE_REGISTRY.forEach { it.attackEntity(player, level, target) }
    }
}

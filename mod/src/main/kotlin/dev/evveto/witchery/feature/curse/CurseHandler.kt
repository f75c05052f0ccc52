package dev.evveto.witchery.feature.curse

import dev.evveto.witchery.core.api.Curse
import dev.evveto.witchery.core.registry.WitcheryCurseRegistry
import net.minecraft.world.damagesource.DamageSource
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.player.Player
import net.minecraft.world.level.Level

/**
 * Passes the game's hurts and a player's attacks and interactions on to the curses that have taken
 * hold of that player (CursePlayerAttachment), in the order they took hold.
 */
object CurseHandler {
    fun onHurt(entity: LivingEntity, source: DamageSource, amount: Float) {
        if (entity is Player) cursesOf(entity).forEach { it.onHurt(entity, source, amount) }
    }

    fun attackEntity(player: Player, level: Level, target: Entity) {
        cursesOf(player).forEach { it.attackEntity(player, level, target) }
    }

    private fun cursesOf(player: Player): List<Curse> =
        CursePlayerAttachment.getData(player).curses.mapNotNull { WitcheryCurseRegistry.CURSE_REGISTRY.getValue(it) }
}

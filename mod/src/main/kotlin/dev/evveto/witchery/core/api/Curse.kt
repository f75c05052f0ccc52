package dev.evveto.witchery.core.api

import net.minecraft.world.damagesource.DamageSource
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.player.Player
import net.minecraft.world.level.Level

/**
 * A curse, registered in WitcheryCurseRegistry.CURSE_REGISTRY. CurseHandler hands every curse each
 * hurt and each attack or interaction of a player; a curse acts on those it has taken hold of and
 * lets the rest pass.
 */
abstract class Curse {
    /** [entity] was hurt by [source] for [amount]. */
    open fun onHurt(entity: LivingEntity, source: DamageSource, amount: Float) {}

    /** [player] in [level] attacked or interacted with [target]. */
    open fun attackEntity(player: Player, level: Level, target: Entity) {}
}

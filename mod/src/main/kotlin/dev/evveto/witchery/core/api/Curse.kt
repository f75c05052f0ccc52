package dev.evveto.witchery.core.api

import net.minecraft.world.damagesource.DamageSource
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.player.Player
import net.minecraft.world.level.Level

/**
 * A curse, registered in WitcheryCurseRegistry.CURSE_REGISTRY. Once it has taken hold of a player
 * (CursePlayerAttachment), CurseHandler hands it each hurt of that player and each of its attacks
 * or interactions.
 */
abstract class Curse {
    /** The cursed [entity] was hurt by [source] for [amount]. */
    open fun onHurt(entity: LivingEntity, source: DamageSource, amount: Float) {}

    /** The cursed [player] in [level] attacked or interacted with [target]. */
    open fun attackEntity(player: Player, level: Level, target: Entity) {}
}

package dev.evveto.witchery.core.api

import dev.evveto.witchery.core.api.event.TarotEvents
import net.minecraft.core.BlockPos
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.damagesource.DamageSource
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.block.state.BlockState
import net.neoforged.neoforge.common.NeoForge

/**
 * A tarot card's effect, registered in WitcheryTarotEffects.TAROT_REGISTRY. [cardNumber] is the
 * number a player's drawn cards are kept by. TarotEffectEventHandler calls the hooks of each card a
 * player has drawn, upright or [reversed]; a card overrides those it acts on. The hooks that
 * TarotEvents names post that event for the card, so listeners can act under it (and change the
 * damage a hurt player takes).
 */
open class TarotEffect(val cardNumber: Int) {
    /** Each server tick of the player. */
    open fun onTick(player: Player, reversed: Boolean) {
        NeoForge.EVENT_BUS.post(TarotEvents.Tick(player, cardNumber, reversed))
    }

    /** The day has wrapped round to morning. */
    open fun onMorning(player: Player, reversed: Boolean) {}

    /** The day has passed 12000, nightfall. */
    open fun onNightfall(player: Player, reversed: Boolean) {}

    open fun onBlockBreak(player: ServerPlayer, state: BlockState, pos: BlockPos, reversed: Boolean) {
        NeoForge.EVENT_BUS.post(TarotEvents.BlockBreak(player, state, pos, cardNumber, reversed))
    }

    /** The player attacks [target]. */
    open fun onEntityHit(player: ServerPlayer, target: Entity, reversed: Boolean) {
        NeoForge.EVENT_BUS.post(TarotEvents.EntityHit(player, target, cardNumber, reversed))
    }

    /** The damage the player takes from [source] under this card: [amount] as listeners leave it. */
    open fun onPlayerHurt(player: ServerPlayer, source: DamageSource, amount: Float, reversed: Boolean): Float =
        NeoForge.EVENT_BUS.post(TarotEvents.PlayerHurt(player, source, cardNumber, reversed, amount)).amount

    open fun onEntityKill(player: ServerPlayer, killed: LivingEntity, reversed: Boolean) {
        NeoForge.EVENT_BUS.post(TarotEvents.EntityKill(player, killed, cardNumber, reversed))
    }

    /** The player has finished using [stack]. */
    open fun onItemUse(player: ServerPlayer, stack: ItemStack, reversed: Boolean) {}

    /** The night was slept through. */
    open fun onSleep(player: ServerPlayer, reversed: Boolean) {}

    /** Each tick the player is in water. */
    open fun onEnterWater(player: ServerPlayer, reversed: Boolean) {}
}

package dev.evveto.witchery.feature.ability

import dev.evveto.witchery.core.api.IAbility
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.InteractionHand
import net.minecraft.world.InteractionResult
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.player.Player
import net.neoforged.bus.api.ICancellableEvent
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent

/**
 * Routes the player's clicks to its active ability (AbilityPlayerAttachment). While one is active,
 * a click with the main hand uses it instead of the hand's own action: on an entity with the
 * entity as target, on a block or on the air without one (an ability that requires a target leaves
 * a click on the air to the hand). Both sides take the click; the server uses the ability, and a
 * use that took effect starts its cooldown, during which the clicks do nothing.
 */
object AbilityEventHandler {

    fun interactEntityWithAbility(event: PlayerInteractEvent.EntityInteract, player: Player, target: Entity) {
        if (event.hand == InteractionHand.MAIN_HAND) useActive(event, player, true) { it.use(player, target) }
    }

    fun rightClickItem(event: PlayerInteractEvent.RightClickItem, player: Player, hand: InteractionHand) {
        if (hand == InteractionHand.MAIN_HAND) useActive(event, player, false) { it.use(player) }
    }

    fun rightClickBlockAbility(event: PlayerInteractEvent.RightClickBlock, player: Player, hand: InteractionHand) {
        if (hand == InteractionHand.MAIN_HAND) useActive(event, player, true) { it.use(player) }
    }

    fun leftClickBlock(event: PlayerInteractEvent.LeftClickBlock, player: Player) {
        useActive(event, player, true) { it.use(player) }
    }

    private fun <E> useActive(event: E, player: Player, aimed: Boolean, use: (IAbility) -> Boolean)
            where E : PlayerInteractEvent, E : ICancellableEvent {
        val ability = AbilityPlayerAttachment.getActiveAbility(player) ?: return
        if (!aimed && ability.requiresTarget) return
        // SUCCESS also keeps the host from trying the click again with the off hand.
        event.isCanceled = true
        event.cancellationResult = InteractionResult.SUCCESS
        if (player !is ServerPlayer) return

        val now = player.level().gameTime
        if (now < (AbilityPlayerAttachment.getData(player).cooldowns[ability.id] ?: 0L)) return
        if (!use(ability)) return
        // Read again: the ability may have changed the player's data while it acted.
        val data = AbilityPlayerAttachment.getData(player)
        AbilityPlayerAttachment.setData(player, data.copy(cooldowns = data.cooldowns + (ability.id to now + ability.cooldown)))
    }
}

package dev.evveto.witchery.core.api.event

import net.minecraft.core.BlockPos
import net.minecraft.world.damagesource.DamageSource
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.player.Player
import net.minecraft.world.level.block.state.BlockState
import net.neoforged.bus.api.Event

/**
 * NeoForge events for the tarot effect system.
 */
object TarotEvents {

    /**
     * Fired when a player kills a living entity under a tarot card.
     *
     * @param player The player who made the kill.
     * @param entity The entity that was killed.
     * @param cardNumber The tarot card number.
     * @param isReversed `true` if the card is reversed.
     */
    class EntityKill(
        val player: Player,
        val entity: LivingEntity,
        val cardNumber: Int,
        val isReversed: Boolean,
    ) : Event()


    /**
     * Fired when a player hits an entity under a tarot card.
     *
     * @param player The attacking player.
     * @param target The entity that was hit.
     * @param cardNumber The tarot card number.
     * @param isReversed `true` if the card is reversed.
     */
    class EntityHit(
        val player: Player,
        val target: Entity,
        val cardNumber: Int,
        val isReversed: Boolean,
    ) : Event()

    /**
     * Fired when a player is hurt under a tarot card.
     * [amount] is mutable and can be changed by listeners.
     *
     * @param player The player receiving damage.
     * @param source Damage source.
     * @param cardNumber The tarot card number.
     * @param isReversed `true` if the card is reversed.
     * @param amount Damage amount.
     */
    class PlayerHurt(
        val player: Player,
        val source: DamageSource,
        val cardNumber: Int,
        val isReversed: Boolean,
        var amount: Float,
    ) : Event()

    /**
     * Fired per tick for a player under a tarot card.
     *
     * @param player The player with the card.
     * @param cardNumber The tarot card number.
     * @param isReversed `true` if the card is reversed.
     */
    class Tick(
        val player: Player,
        val cardNumber: Int,
        val isReversed: Boolean,
    ) : Event()


    /**
     * Fired when a player breaks a block under a tarot card.
     *
     * @param player The player breaking the block.
     * @param blockState The state of the block that was broken.
     * @param pos The position of the broken block.
     * @param cardNumber The tarot card number.
     * @param isReversed `true` if the card is reversed.
     */
    class BlockBreak(
        val player: Player,
        val blockState: BlockState,
        val pos: BlockPos,
        val cardNumber: Int,
        val isReversed: Boolean,
    ) : Event()
}

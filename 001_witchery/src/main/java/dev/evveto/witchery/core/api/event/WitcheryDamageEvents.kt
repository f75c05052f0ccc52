package dev.evveto.witchery.core.api.event

import net.minecraft.world.damagesource.DamageSource
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.player.Player
import net.neoforged.bus.api.Event

/**
 * Events that give listeners a chance to negate or modify incoming damage.
 *
 * These are NOT cancellable through the standard [net.neoforged.bus.api.ICancellableEvent]
 * mechanism — instead, listeners set properties on the event object directly.
 */
object WitcheryDamageEvents {

    /**
     * An early damage modification event.
     *
     * Listeners can set [handled] to `true` to indicate they fully processed the
     * damage. They can also set [newAmount] to override the damage amount.
     *
     * @param entity The entity receiving damage.
     * @param source The damage source.
     * @param attacker The attacker (may be `null`).
     * @param newAmount The damage amount; can be replaced by listeners.
     * @param handled Whether a listener has fully processed the damage.
     */
    class EarlyDamageModify(
        val entity: LivingEntity,
        val source: DamageSource,
        val attacker: Entity?,
        var newAmount: Float,
        var handled: Boolean = false,
    ) : Event()

    /**
     * A damage-negation event.
     *
     * Listeners call [negate] to negate the damage; afterwards [negated] is `true`.
     *
     * @param entity The entity receiving damage.
     * @param source The damage source.
     * @param amount The amount of damage.
     */
    class NegateDamage(
        val entity: LivingEntity,
        val source: DamageSource,
        val amount: Float,
    ) : Event() {

        /** Set to `true` once a listener negates the damage. */
        var negated: Boolean = false
            /**
             * Only negate() can write this, and it only ever sets true, so once one listener
             * negates the damage no later listener can switch it back to false. Listeners can read
             * the flag but not clear it, so the firing code sees whether any listener negated the
             * damage, not just the one that ran last.
             */
            private set

        /** Mark the damage as negated. */
        fun negate() { negated = true }
    }

    /**
     * Lets listeners change the final damage dealt to a player via [damage].
     */
    class ModifyFinalDamage(
        val entity: Player,
        val source: DamageSource,
        var damage: Float
    ): Event()
}

package dev.evveto.witchery.feature.symbology

import kotlin.jvm.JvmStatic

import net.minecraft.core.particles.ParticleTypes
import net.minecraft.server.level.ServerPlayer
import net.minecraft.sounds.SoundEvents
import net.minecraft.sounds.SoundSource
import net.minecraft.world.entity.player.Player
import net.neoforged.neoforge.event.entity.living.LivingFallEvent

/**
 * Manages server-side state and event handling for propulsion fall immunity.
 * The immunity is a single charge: once triggered, it is consumed.
 */
object SymbologyPropulsionHandler {

    @JvmStatic
    fun setFallDamageImmune(player: ServerPlayer, immune: Boolean) {
        val data = SymbologyPlayerAttachment.getData(player)
        // Granting or clearing a charge also resets the left-ground flag, so the tick handler must
        // see the player airborne again before a landing can use the charge up.
        SymbologyPlayerAttachment.setData(
            player,
            data.copy(fallDamageImmune = immune, fallImmunityLeftGround = false),
            false
        )
    }

    @JvmStatic
    fun isFallDamageImmune(player: Player): Boolean {
        return SymbologyPlayerAttachment.getData(player).fallDamageImmune
    }

    @JvmStatic
    fun consumeFallDamageImmunity(player: ServerPlayer): Boolean {
        val data = SymbologyPlayerAttachment.getData(player)
        if (data.fallDamageImmune) {
            SymbologyPlayerAttachment.setData(
                player,
                data.copy(fallDamageImmune = false, fallImmunityLeftGround = false),
                false
            )
            return true
        }
        return false
    }

    @JvmStatic
    fun hasLeftGround(player: Player): Boolean {
        return SymbologyPlayerAttachment.getData(player).fallImmunityLeftGround
    }

    @JvmStatic
    fun markLeftGround(player: ServerPlayer) {
        val data = SymbologyPlayerAttachment.getData(player)
        // Only the first airborne tick writes; later ticks leave the attachment untouched.
        if (!data.fallImmunityLeftGround) {
            SymbologyPlayerAttachment.setData(
                player,
                data.copy(fallImmunityLeftGround = true),
                false
            )
        }
    }

    /**
     * Called when a living entity falls. If the player has
     * a fall damage immunity charge, cancel the damage and consume the charge.
     */
    fun onLivingFall(event: LivingFallEvent) {
        // Only server-side players are handled; other living entities fall normally.
        val player = event.entity as? ServerPlayer ?: return

        // This returns true at most once per charge, so the cancel, sound and particles happen
        // only once.
        if (consumeFallDamageImmunity(player)) {
            event.isCanceled = true

            val level = player.level()
            level.playSound(
                null,
                player.blockPosition(),
                SoundEvents.AMETHYST_BLOCK_CHIME,
                SoundSource.PLAYERS,
                0.6f,
                1.3f
            )
            level.sendParticles(
                ParticleTypes.CLOUD,
                player.x, player.y, player.z,
                20, 0.4, 0.1, 0.4, 0.03
            )
        }
    }

    /**
     * Player tick handler. While a player has fall damage immunity,
     * just track whether they've left the ground. Once they land, consume.
     */
    fun onPlayerTick(player: ServerPlayer) {
        // Without a charge, nothing is tracked.
        if (!isFallDamageImmune(player)) return

        if (!hasLeftGround(player)) {
            if (!player.onGround()) {
                markLeftGround(player)
            }
        } else {
            // Landing after being airborne drops an unused charge, so it lasts one flight only.
            // While the player has never left the ground, the charge is kept.
            if (player.onGround()) {
                consumeFallDamageImmunity(player)
            }
        }
    }
}

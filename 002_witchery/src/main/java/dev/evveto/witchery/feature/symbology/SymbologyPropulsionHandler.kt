package dev.evveto.witchery.feature.symbology

import net.minecraft.core.particles.ParticleTypes
import net.minecraft.server.level.ServerPlayer
import net.minecraft.sounds.SoundEvents
import net.minecraft.sounds.SoundSource
import net.neoforged.neoforge.event.entity.living.LivingFallEvent

/**
 * Manages Propulsion transient state (fall immunity flag).
 */
object SymbologyPropulsionHandler {

    // =========================================================================
    // FALL DAMAGE IMMUNITY
    // =========================================================================

    @JvmStatic
    fun setFallDamageImmune(player: ServerPlayer, immune: Boolean) {
        val data = SymbologyPlayerAttachment.getData(player)
        // Starting or ending immunity also clears the left-ground mark, so every new grant has to
        // see the player airborne again before landing can clear it. This is server-only state and
        // is not sent to the client.
        SymbologyPlayerAttachment.setData(player, data.copy(
            fallDamageImmune = immune,
            fallImmunityLeftGround = false  // reset leave-ground tracking
        ), syncToClient = false)
    }

    @JvmStatic
    fun isFallDamageImmune(player: net.minecraft.world.entity.player.Player): Boolean {
        return SymbologyPlayerAttachment.getData(player).fallDamageImmune
    }

    /**
     * Clears the fall immunity flag if it is set.
     * Returns true if immunity was active and has been consumed.
     */
    @JvmStatic
    fun consumeFallDamageImmunity(player: ServerPlayer): Boolean {
        val data = SymbologyPlayerAttachment.getData(player)
        if (data.fallDamageImmune) {
            // Both flags are cleared together so a later grant never inherits a stale left-ground
            // mark.
            SymbologyPlayerAttachment.setData(
                player, data.copy(fallDamageImmune = false, fallImmunityLeftGround = false),
                syncToClient = false
            )
            return true
        }
        return false
    }

    @JvmStatic
    fun hasLeftGround(player: net.minecraft.world.entity.player.Player): Boolean {
        return SymbologyPlayerAttachment.getData(player).fallImmunityLeftGround
    }

    @JvmStatic
    fun markLeftGround(player: ServerPlayer) {
        val data = SymbologyPlayerAttachment.getData(player)
        // Writes only on the first airborne tick instead of rewriting the attachment every tick in
        // the air.
        if (!data.fallImmunityLeftGround) {
            SymbologyPlayerAttachment.setData(player, data.copy(fallImmunityLeftGround = true), syncToClient = false)
        }
    }

    // =========================================================================
    // FALL CANCELLATION — subscribe to LivingFallEvent
    // =========================================================================

    /**
     * If the player has fall damage immunity active,
     * cancel the landing event and consume the shield immediately.
     */
    fun onLivingFall(event: LivingFallEvent) {
        val player = event.entity as? ServerPlayer ?: return
        // One landing uses up the immunity. Only falls taken while the flag is set are cancelled,
        // and later falls hurt normally.
        if (consumeFallDamageImmunity(player)) {
            event.isCanceled = true

            val level = player.serverLevel()
            level.playSound(
                null, player.blockPosition(),
                SoundEvents.AMETHYST_BLOCK_CHIME, SoundSource.PLAYERS,
                0.6f, 1.3f
            )
            level.sendParticles(
                ParticleTypes.CLOUD,
                player.x, player.y, player.z,
                20, 0.4, 0.1, 0.4, 0.03
            )
        }
    }

    // =========================================================================
    // TICK UPDATE
    // =========================================================================

    fun onPlayerTick(player: ServerPlayer) {
        if (!isFallDamageImmune(player)) return

        // A grant made while standing is not cleared on that same tick. Immunity holds until the
        // player has been off the ground at least once.
        if (!hasLeftGround(player)) {
            if (!player.onGround()) {
                markLeftGround(player)
            }
            return
        }

        // Already left ground. Clear the flag once the player is back on the ground.
        if (player.onGround()) {
            // Immunity never outlasts the first landing after leaving the ground, even if no fall
            // event consumed it.
            consumeFallDamageImmunity(player)
        }
    }
}

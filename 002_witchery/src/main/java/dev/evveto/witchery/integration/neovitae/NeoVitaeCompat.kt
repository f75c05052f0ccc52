/*
 * Moves blood between a player's Witchery blood pool and NeoVitae, and does nothing when NeoVitae
 * isn't loaded. interactWithBloodOrb works from a held blood orb: crouching pulls blood into the
 * pool, and otherwise the pool is emptied out. Both directions try a nearby Ara Vitae altar first
 * and the orb second, then play sound and particles, plus a blood stream for altar transfers.
 * replenishBloodFromAnima syphons anima EV in whole multiples of EV_PER_BLOOD_POINT and returns
 * the blood points bought, leaving the caller to add them to the pool.
 */
package dev.evveto.witchery.integration.neovitae

import com.breakinblocks.neovitae.api.NeoVitaeAPI
import com.breakinblocks.neovitae.api.altar.IAraVitae
import com.breakinblocks.neovitae.api.capability.NVCapabilities
import com.breakinblocks.neovitae.api.soul.AnimaTicket
import com.breakinblocks.neovitae.api.stream.StreamPresets
import com.breakinblocks.neovitae.common.fluid.NVFluids
import com.breakinblocks.neovitae.common.item.BloodOrbItem
import com.breakinblocks.neovitae.common.item.OrbFluidHandler
import com.breakinblocks.neovitae.util.AltarUtil

import dev.evveto.witchery.core.registry.WitcheryAttributes
import dev.evveto.witchery.feature.blood_pool.BloodPoolAttachment
import dev.evveto.witchery.feature.blood_pool.BloodPoolHandler
import dev.evveto.witchery.network.payload.s2c.particle.SpawnBloodParticlesS2CPayload

import net.minecraft.server.level.ServerLevel
import net.minecraft.server.level.ServerPlayer
import net.minecraft.sounds.SoundEvents
import net.minecraft.sounds.SoundSource
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.neoforged.fml.ModList
import net.neoforged.neoforge.fluids.FluidStack
import net.neoforged.neoforge.fluids.capability.IFluidHandler
import net.neoforged.neoforge.network.PacketDistributor

/**
 * Bridges Witchery's blood pool with NeoVitae. A held blood orb moves blood
 * between the player's pool and a nearby Ara Vitae altar or the orb itself,
 * and the player's anima can be spent to refill the blood pool.
 */
object NeoVitaeCompat {

    /**
     * Checked once, when the object is initialised; every public entry point gates on it.
     */
    val loaded: Boolean = ModList.get().isLoaded("neovitae")

    /**
     * Scaled by the drink-speed bonus and tripled in transferAmount before use.
     */
    private const val BLOOD_TRANSFER_AMOUNT_BASE = 10
    /**
     * Search radius handed to AltarUtil.findAltar around the player's block position.
     */
    private const val ORB_ALTAR_RANGE = 5

    /** EV spent per point of blood. */
    private const val EV_PER_BLOOD_POINT = 5
    /** Upper bound of EV drained in a single replenish. */
    private const val MAX_BLOOD_REPLENISH_EV = 200

    fun isHoldingBloodOrb(player: Player): Boolean =
        loaded && player.mainHandItem.item is BloodOrbItem

    /**
     * Returns 0 when the pool is full, the anima is missing, or fewer than EV_PER_BLOOD_POINT EV
     * can be spent.
     */
    fun replenishBloodFromAnima(player: ServerPlayer): Int {
        if (!loaded) return 0

        val data = BloodPoolAttachment.getData(player)
        val missingBlood = (data.maxBlood - data.bloodPool).coerceAtLeast(0)
        if (missingBlood <= 0) return 0

        // An IllegalStateException from the API lookup is treated the same as a missing anima.
        val anima = try {
            NeoVitaeAPI.getInstance().getAnima(player.uuid)
        } catch (_: IllegalStateException) {
            null
        } ?: return 0

        // Example: missing 37 blood and 183 EV available gives min(200, 185, 183) = 183.
        val requestedEv = minOf(MAX_BLOOD_REPLENISH_EV, missingBlood * EV_PER_BLOOD_POINT, anima.currentEV)
        // Rounds down to a whole number of blood points; 183 becomes 180, which buys 36 blood.
        val bloodEv = requestedEv - requestedEv % EV_PER_BLOOD_POINT
        if (bloodEv < EV_PER_BLOOD_POINT) return 0

        val drainedEv = anima.syphon(AnimaTicket.create(bloodEv))
        // Returns 0 unless the whole requested amount was drained.
        if (drainedEv != bloodEv) return 0

        return drainedEv / EV_PER_BLOOD_POINT
    }

    /**
     * Returns null when the orb path doesn't apply (NeoVitae absent or no orb in the main hand),
     * false when nothing moved, and true after a transfer.
     */
    fun interactWithBloodOrb(player: ServerPlayer): Boolean? {
        if (!loaded) return null

        val stack = player.mainHandItem
        if (stack.item !is BloodOrbItem) return null

        val data = BloodPoolAttachment.getData(player)
        val transferAmount = transferAmount(player)
        if (transferAmount <= 0) return false

        val altar = findAraVitae(player)

        // Crouching fills the pool up to maxBlood; standing empties the pool's current blood.
        return if (player.isShiftKeyDown) {
            val requested = data.maxBlood - data.bloodPool
            if (requested <= 0) return false

            // Draws at most the altar's tank contents, the per-use amount, or the pool's missing
            // blood, whichever is smallest.
            val stored = altar?.let {
                val available = (it as IFluidHandler).getFluidInTank(0).amount
                if (available <= 0) 0
                else drainAraVitae(it, transferAmount.coerceAtMost(available).coerceAtMost(requested))
            } ?: 0
            // The orb is used only when no altar was found or the altar yielded nothing.
            val gained = if (stored > 0) {
                stored
            } else {
                val available = OrbFluidHandler(stack).getFluidInTank(0).amount
                drainOrb(stack, transferAmount.coerceAtMost(available).coerceAtMost(requested))
            }
            if (gained <= 0) return false
            BloodPoolHandler.increaseBlood(player, gained)
            playBloodDrinkingEffects(player)
            // The stream effect marks altar transfers only; orb transfers get just the sound and
            // particles.
            if (stored > 0) playBloodStream(player, player)
            true
        } else {
            val requested = data.bloodPool
            if (requested <= 0) return false

            // Fills the altar's tank 0 with no more than its free space, the per-use amount, or
            // the blood in the pool.
            val stored = altar?.let {
                val handler = it as IFluidHandler
                val space = handler.getTankCapacity(0) - handler.getFluidInTank(0).amount
                if (space <= 0) 0
                else fillAraVitae(it, transferAmount.coerceAtMost(requested).coerceAtMost(space))
            } ?: 0
            val change = if (stored > 0) {
                stored
            } else {
                // The orb's free space is its capacity minus its current fluid.
                val space = OrbFluidHandler.getOrbFluidCapacity(stack) - OrbFluidHandler(stack).getFluidInTank(0).amount
                fillOrb(stack, transferAmount.coerceAtMost(requested).coerceAtMost(space))
            }
            if (change <= 0) return false
            BloodPoolHandler.decreaseBlood(player, change)
            playBloodDrinkingEffects(player)
            if (stored > 0) playBloodStream(player, player)
            true
        }
    }

    /**
     * Sent to players within 32.0 of the player's block position.
     */
    fun playBloodStream(player: ServerPlayer, source: LivingEntity) {
        if (!loaded) return
        StreamPresets.bloodTendril(source, player.blockPosition())
            .build()
            .sendToNearby(player.level() as ServerLevel, player.blockPosition(), 32.0)
    }

    private fun playBloodDrinkingEffects(player: ServerPlayer) {
        player.level().playSound(
            null, player.x, player.y, player.z,
            SoundEvents.HONEY_DRINK, SoundSource.PLAYERS
        )
        // Particles go to every player in the player's dimension, offset 0.5 on each axis from the
        // player's position.
        PacketDistributor.sendToPlayersInDimension(
            player.serverLevel(),
            SpawnBloodParticlesS2CPayload(player, player.position().add(0.5, 0.5, 0.5))
        )
    }

    /**
     * A missing attribute counts as 0, and the value is truncated to Int; a bonus of 2 gives (10 +
     * 2) * 3 = 36.
     */
    private fun transferAmount(player: ServerPlayer): Int {
        val drinkSpeedBonus = player.getAttribute(WitcheryAttributes.VAMPIRE_DRINK_SPEED)?.value?.toInt() ?: 0
        return (BLOOD_TRANSFER_AMOUNT_BASE + drinkSpeedBonus) * 3
    }

    /**
     * Returns null if no altar is found or the block offers no ARA_VITAE capability.
     */
    private fun findAraVitae(player: ServerPlayer): IAraVitae? {
        val pos = AltarUtil.findAltar(player.level(), player.blockPosition(), ORB_ALTAR_RANGE) ?: return null
        return player.level().getCapability(NVCapabilities.ARA_VITAE, pos, null)
    }

    /**
     * Executes the fill and returns the amount the altar actually accepted.
     */
    private fun fillAraVitae(altar: IAraVitae, amount: Int): Int =
        (altar as IFluidHandler).fill(
            FluidStack(NVFluids.ESSENTIA_VITAE_SOURCE.get(), amount),
            IFluidHandler.FluidAction.EXECUTE
        )

    private fun drainAraVitae(altar: IAraVitae, amount: Int): Int =
        (altar as IFluidHandler).drain(
            FluidStack(NVFluids.ESSENTIA_VITAE_SOURCE.get(), amount),
            IFluidHandler.FluidAction.EXECUTE
        ).amount

    private fun fillOrb(stack: ItemStack, amount: Int): Int =
        OrbFluidHandler.fillInternal(
            stack,
            FluidStack(NVFluids.ESSENTIA_VITAE_SOURCE.get(), amount),
            IFluidHandler.FluidAction.EXECUTE
        )

    /**
     * Returns the amount actually drained from the orb's stack.
     */
    private fun drainOrb(stack: ItemStack, amount: Int): Int =
        OrbFluidHandler.drainInternal(stack, amount, IFluidHandler.FluidAction.EXECUTE).amount
}

/*
 * Connects Witchery's vampire blood pool to the NeoVitae mod by drawing blood points from a
 * player's anima and moving blood between the pool and a nearby altar or a held blood orb. Public
 * entry points check loaded first, so NeoVitae code is only reached when the mod is present.
 * interactWithBloodOrb chooses direction by sneaking, tries the altar before the orb, and adjusts
 * the pool by exactly the amount the fluid side reports. Altar transfers go through committed root
 * transactions on its fluid handler, and orb transfers go through OrbFluidHandler. Each successful
 * transfer plays a drinking sound and particles, and adds a blood stream when the altar took part.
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
import net.minecraft.server.level.ServerPlayer
import net.minecraft.sounds.SoundEvents
import net.minecraft.sounds.SoundSource
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.neoforged.fml.ModList
import net.neoforged.neoforge.fluids.FluidStack
import net.neoforged.neoforge.network.PacketDistributor
import net.neoforged.neoforge.transfer.fluid.FluidResource
import net.neoforged.neoforge.transfer.transaction.Transaction
import kotlin.math.min

object NeoVitaeCompat {
    /**
     * Evaluated once, when the object is first accessed.
     */
    val loaded: Boolean = ModList.get().isLoaded("neovitae")

    private const val BLOOD_TRANSFER_AMOUNT_BASE = 10
    private const val ORB_ALTAR_RANGE = 5
    /**
     * Each blood point costs 5 anima EV, and replenish requests are whole multiples of it.
     */
    private const val EV_PER_BLOOD_POINT = 5
    /**
     * Caps one replenish at 200 EV, which is 40 blood points.
     */
    private const val MAX_BLOOD_REPLENISH_EV = 200

    /** Returns true if the player is holding a blood orb in their main hand. */
    fun isHoldingBloodOrb(player: Player): Boolean {
        if (!loaded) return false
        return player.mainHandItem.item is BloodOrbItem
    }

    /**
     * Replenishes missing vampire blood points from the holder's NeoVitae anima.
     *
     * Returns the amount of blood replenished.
     */
    fun replenishBloodFromAnima(player: ServerPlayer): Int {
        if (!loaded) return 0

        val bloodData = BloodPoolAttachment.getData(player)
        // coerceAtLeast(0) keeps an overfull pool from producing a negative deficit.
        val missingBlood = (bloodData.maxBlood - bloodData.bloodPool).coerceAtLeast(0)
        if (missingBlood <= 0) {
            return 0
        }

        // An IllegalStateException from the API and a null anima both end in 0.
        val anima = try {
            NeoVitaeAPI.getInstance().getAnima(player.uuid)
        } catch (_: IllegalStateException) {
            null
        } ?: return 0

        // Example: 7 missing points ask for 35 EV. Against an anima holding 23 EV, min(200, 35,
        // 23) is 23, which the next line rounds down to 20 EV, giving 4 points.
        val maxEvToRequest = minOf(
            MAX_BLOOD_REPLENISH_EV,
            missingBlood * EV_PER_BLOOD_POINT,
            anima.currentEV
        )
        val requestedEv = maxEvToRequest - (maxEvToRequest % EV_PER_BLOOD_POINT)
        // Less than one point's worth, such as an anima with 3 EV, returns 0 without syphoning.
        if (requestedEv < EV_PER_BLOOD_POINT) {
            return 0
        }

        val syphonedEv = anima.syphon(AnimaTicket.create(requestedEv))
        // Only an exact syphon of the requested EV counts; any other amount returns 0 blood.
        if (syphonedEv != requestedEv) {
            return 0
        }

        // The caller applies these points, because this method never changes the blood pool
        // itself.
        return syphonedEv / EV_PER_BLOOD_POINT
    }

    /**
     * Vampire blood transfer via blood orb in the main hand, using a nearby altar first.
     * Returns null if NeoVitae isn't loaded or no orb is held, true if any blood was
     * transferred, false otherwise.
     */
    fun interactWithBloodOrb(player: ServerPlayer): Boolean? {
        if (!loaded) return null
        if (player.mainHandItem.item !is BloodOrbItem) return null

        val bloodData = BloodPoolAttachment.getData(player)
        val baseTransferAmount = transferAmount(player)

        if (baseTransferAmount <= 0) return false

        // Looked up once and shared by both directions below.
        val altar = player.findAraVitae()

        return if (player.isShiftKeyDown) {
            // Fill blood pool from altar or orb
            val space = bloodData.maxBlood - bloodData.bloodPool
            if (space <= 0) return false

            var transferred = 0

            // Try altar first
            if (altar != null) {
                // Example: base 30, altar 100 and pool space 12 drain min(30, 100) capped to 12,
                // so 12 is drained.
                val altarAvailable = altar.fluidHandler.getAmountAsLong(2).toInt()
                if (altarAvailable > 0) {
                    transferred = altar.drain(min(baseTransferAmount, altarAvailable).coerceAtMost(space))
                }
            }
            // Kept so the stream effect plays only when the altar supplied blood, not the orb.
            val altarTransfer = transferred

            // Fallback to orb internal storage
            if (transferred <= 0) {
                val orbAmount = OrbFluidHandler.getOrbFluidAmount(player.mainHandItem)
                transferred = player.mainHandItem.drainOrb(min(baseTransferAmount, orbAmount).coerceAtMost(space))
            }

            if (transferred <= 0) {
                false
            } else {
                // The pool grows by the amount actually drained, which may be less than requested.
                BloodPoolHandler.increaseBlood(player, transferred)
                player.playBloodDrinkingEffects()
                if (altarTransfer > 0) {
                    playBloodStream(player, player)
                }
                true
            }
        } else {
            // Fill altar or blood orb from blood pool
            val inBloodPool = bloodData.bloodPool
            if (inBloodPool <= 0) return false

            var transferred = 0

            // Try altar first
            if (altar != null) {
                val altarCapacity = altar.fluidHandler.getCapacityAsLong(0, NeoVitaeCompat.bloodResource).toInt()
                val altarReserve = altar.fluidHandler.getAmountAsLong(0).toInt()
                // Example: capacity 1000 with 990 held leaves 10. With 30 per transfer and 50 in
                // the pool, min(30, 50) = 30 is capped to 10.
                val altarRemaining = altarCapacity - altarReserve
                if (altarRemaining > 0) {
                    transferred = altar.fill(min(baseTransferAmount, inBloodPool).coerceAtMost(altarRemaining))
                }
            }
            val altarTransfer = transferred

            // Fallback to orb internal storage
            if (transferred <= 0) {
                val orbCapacity = OrbFluidHandler.getOrbFluidCapacity(player.mainHandItem)
                val orbAmount = OrbFluidHandler.getOrbFluidAmount(player.mainHandItem)
                val orbSpace = orbCapacity - orbAmount
                // A full orb gives orbSpace 0, so nothing is filled and the call returns false.
                transferred = player.mainHandItem.fillOrb(min(baseTransferAmount, inBloodPool).coerceAtMost(orbSpace))
            }

            if (transferred <= 0) {
                false
            } else {
                // Only the amount the altar or orb accepted leaves the pool.
                BloodPoolHandler.decreaseBlood(player, transferred)
                player.playBloodDrinkingEffects()
                if (altarTransfer > 0) {
                    playBloodStream(player, player)
                }
                true
            }
        }
    }

    fun playBloodStream(player: ServerPlayer, source: LivingEntity) {
        if (!loaded) return
        // The tendril runs from source toward the player's block and is sent to players within 32
        // blocks; both callers pass the player as source.
        StreamPresets.bloodTendril(source, player.blockPosition())
            .build()
            .sendToNearby(player.level(), player.blockPosition(), 32.0)
    }

    // ════════════════════════════════════════════════════════════════
    // Helpers
    // ════════════════════════════════════════════════════════════════

    private fun transferAmount(player: ServerPlayer): Int {
        // Base 10 plus the drink-speed attribute truncated to an int (0 without the attribute),
        // tripled. Example: 2.7 gives (10 + 2) × 3 = 36.
        val drinkSpeed = player.getAttribute(WitcheryAttributes.VAMPIRE_DRINK_SPEED)
        val drinkAmount = BLOOD_TRANSFER_AMOUNT_BASE + (drinkSpeed?.value?.toInt() ?: 0)
        return drinkAmount * 3
    }

    /** Finds an altar within range, or null. */
    private fun ServerPlayer.findAraVitae(): IAraVitae? {
        // Searches within 5 blocks of the player's block position; null when no altar is found or
        // the capability is absent there.
        val pos = AltarUtil.findAltar(this.level(), this.blockPosition(), ORB_ALTAR_RANGE) ?: return null
        return this.level().getCapability(NVCapabilities.ARA_VITAE, pos, null)
    }

    /**
     * Built anew from the registered fluid on every access.
     */
    private val bloodResource: FluidResource
        get() = FluidResource.of(NVFluids.ESSENTIA_VITAE_SOURCE.get())

    private fun IAraVitae.fill(amount: Int): Int =
        Transaction.openRoot().use { tx ->
            val result = fluidHandler.insert(bloodResource, amount, tx)
            // Committed at once, so the inserted amount is final when this returns.
            tx.commit()
            result
        }

    private fun IAraVitae.drain(amount: Int): Int =
        Transaction.openRoot().use { tx ->
            val result = fluidHandler.extract(bloodResource, amount, tx)
            // Committed at once, so the extracted amount is final when this returns.
            tx.commit()
            result
        }

    private fun ItemStack.fillOrb(amount: Int): Int =
        OrbFluidHandler.fillInternal(this, FluidStack(NVFluids.ESSENTIA_VITAE_SOURCE.get(), amount), true)

    private fun ItemStack.drainOrb(amount: Int): Int =
        OrbFluidHandler.drainInternal(this, amount, true).amount

    private fun ServerPlayer.playBloodDrinkingEffects() {
        this.level().playSound(
            null,
            this.x,
            this.y,
            this.z,
            SoundEvents.HONEY_DRINK.value(),
            SoundSource.PLAYERS
        )
        // Particles go to every player in the dimension, at the player's position offset by 0.5 on
        // each axis.
        PacketDistributor.sendToPlayersInDimension(
            this.level(),
            SpawnBloodParticlesS2CPayload(this, this.position().add(0.5, 0.5, 0.5))
        )
    }
}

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

import kotlin.math.min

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

/**
 * Optional NeoVitae integration: blood transfer with Blood Orbs and Ara Vitae altars.
 *
 * When NeoVitae is not loaded, every public function is a no-op returning
 * null/false/0.
 */
object NeoVitaeCompat {

    private const val BLOOD_TRANSFER_AMOUNT_BASE = 10
    private const val ORB_ALTAR_RANGE = 5
    private const val EV_PER_BLOOD_POINT = 5
    private const val MAX_BLOOD_REPLENISH_EV = 200

    /**
     * This is evaluated once, when the object is first initialised.
     */
    val loaded: Boolean = ModList.get().isLoaded("neovitae")

    // ─── Public API ──────────────────────────────────────────────────────────

    /**
     * Returns true if the player's main hand holds a NeoVitae Blood Orb.
     * Always returns false when NeoVitae is not installed.
     */
    fun isHoldingBloodOrb(player: Player): Boolean {
        if (!loaded) return false
        return player.getMainHandItem().item is BloodOrbItem
    }

    /**
     * Converts the player's available NeoVitae Anima into Witchery blood-pool
     * blood, capped by both remaining blood capacity and a safety EV limit.
     *
     * Returns the blood points gained. 0 when NeoVitae is absent, the player
     * has no Anima or no blood capacity, or the Anima could not be fully syphoned.
     */
    fun replenishBloodFromAnima(player: ServerPlayer): Int {
        if (!loaded) return 0

        val attach = BloodPoolAttachment.getData(player)
        // The result is clamped at 0 so that a pool above its max yields no negative room.
        val maxTransferableBlood = (attach.getMaxBlood() - attach.getBloodPool()).coerceAtLeast(0)
        if (maxTransferableBlood <= 0) return 0

        // A failed Anima lookup counts as having no Anima.
        val anima = try {
            NeoVitaeAPI.getInstance().getAnima(player.uuid)
        } catch (e: IllegalStateException) {
            null
        } ?: return 0

        // The request has three caps: the EV that would fill the pool, MAX_BLOOD_REPLENISH_EV, and
        // the Anima's current EV.
        val maxRequestedEv = min(
            maxTransferableBlood * EV_PER_BLOOD_POINT,
            min(MAX_BLOOD_REPLENISH_EV, anima.currentEV)
        )
        // Rounds down to a whole number of blood points so no EV is requested for a fraction. For
        // example, 23 EV of Anima with room for 10 blood gives min(50, min(200, 23)) = 23, which
        // rounds to 20 EV, or 4 blood.
        val requestedEv = maxRequestedEv - (maxRequestedEv % EV_PER_BLOOD_POINT)
        if (requestedEv < EV_PER_BLOOD_POINT) return 0

        val extractedEv = anima.syphon(AnimaTicket.create(requestedEv))
        // A partial syphon gains no blood. The only return value is 0, whatever amount was
        // extracted.
        if (extractedEv != requestedEv) return 0

        return extractedEv / EV_PER_BLOOD_POINT
    }

    /**
     * Attempts a blood transfer when the player holds a Blood Orb.
     *
     * Behaviour:
     *  - Sneaking     → extracts blood from a nearby Ara Vitae altar, or else
     *                   the Orb's internal tank, and deposits it into the
     *                   player's Witchery blood pool.
     *  - Not sneaking → pushes Witchery blood pool blood into a nearby Ara Vitae
     *                   altar, or else the Orb's internal tank.
     *
     * @return null  if NeoVitae is not loaded or the player is not holding an Orb
     * @return true  if blood was moved
     * @return false if a blood transfer was attempted but nothing could be moved
     */
    fun interactWithBloodOrb(player: ServerPlayer): Boolean? {
        if (!loaded) return null
        // This returns null rather than false, so callers can tell "no Orb held" apart from
        // "transfer attempted but nothing moved".
        if (player.mainHandItem.item !is BloodOrbItem) return null

        val attach    = BloodPoolAttachment.getData(player)
        val transfer  = transferAmount(player)
        if (transfer <= 0) return false

        val altar     = findAraVitae(player)

        return if (player.isShiftKeyDown) {
            // ── Drain: NeoVitae Orb / Ara Vitae Altar → Witchery blood pool ──
            val capacity = attach.getMaxBlood() - attach.getBloodPool()
            if (capacity <= 0) return false

            val altarAmount = altar?.let { a ->
                val available = a.fluidHandler.getAmountAsLong(2).toInt()
                if (available <= 0) return@let 0
                // The amount is capped by the per-use transfer, the altar's stock and the room
                // left in the pool.
                minOf(transfer, available, capacity).let { drainAraVitae(a, it) }
            } ?: 0

            val toStore: Int
            val stored: Int
            // The altar takes priority, and the Orb is used only when the altar yielded nothing.
            // The altar result is already committed, so it counts as stored.
            if (altarAmount > 0) {
                toStore = altarAmount
                stored = toStore
            } else {
                val available = OrbFluidHandler.getOrbFluidAmount(player.mainHandItem)
                toStore = minOf(transfer, available, capacity)
                stored = drainOrb(player.mainHandItem, toStore)
            }

            if (stored <= 0) false else {
                BloodPoolHandler.increaseBlood(player, stored)
                playBloodDrinkingEffects(player)
                // The tendril stream plays only when an altar took part. Orb-only transfers get
                // the drinking effects alone.
                if (altarAmount > 0) playBloodStream(player, player)
                true
            }
        } else {
            // ── Store: Witchery blood pool → NeoVitae Orb / Ara Vitae Altar ──
            val available = attach.getBloodPool()
            if (available <= 0) return false

            val altarAmount = altar?.let { a ->
                val capacity = a.fluidHandler.getCapacityAsLong(0, getBloodResource()).toInt()
                val current  = a.fluidHandler.getAmountAsLong(0).toInt()
                val room     = capacity - current
                if (room <= 0) return@let 0
                // The amount is capped by the per-use transfer, the blood in the pool and the
                // altar's free room.
                minOf(transfer, available, room).let { fillAraVitae(a, it) }
            } ?: 0

            val toDrain: Int
            val drained: Int
            if (altarAmount > 0) {
                toDrain = altarAmount
                drained = toDrain
            } else {
                val capacity = OrbFluidHandler.getOrbFluidCapacity(player.mainHandItem)
                val current  = OrbFluidHandler.getOrbFluidAmount(player.mainHandItem)
                val room     = capacity - current
                toDrain = minOf(transfer, available, room)
                drained = fillOrb(player.mainHandItem, toDrain)
            }

            if (drained <= 0) false else {
                BloodPoolHandler.decreaseBlood(player, drained)
                playBloodDrinkingEffects(player)
                if (altarAmount > 0) playBloodStream(player, player)
                true
            }
        }
    }

    // ─── Particle streams ────────────────────────────────────────────────────

    /**
     * Sends a NeoVitae blood-tendril particle stream from [source] to [player].
     * No-op when NeoVitae is not installed.
     */
    fun playBloodStream(player: ServerPlayer, source: LivingEntity) {
        if (!loaded) return
        StreamPresets.bloodTendril(source, player.blockPosition())
            .build()
            .sendToNearby(player.level(), player.blockPosition(), 32.0)
    }

    /**
     * Plays the honey-drink sound and sends the Witchery blood particle packet.
     */
    private fun playBloodDrinkingEffects(player: ServerPlayer) {
        player.level().playSound(
            null,
            player.x, player.y, player.z,
            SoundEvents.HONEY_DRINK.value(),
            SoundSource.PLAYERS
        )
        // The particle origin is offset by half a block on every axis from the player's position.
        val payload = SpawnBloodParticlesS2CPayload(player, player.position().add(0.5, 0.5, 0.5))
        PacketDistributor.sendToPlayersInDimension(player.level(), payload)
    }

    // ─── Private helpers ─────────────────────────────────────────────────────

    /**
     * How much blood is moved per transfer: the base amount plus the player's
     * VAMPIRE_DRINK_SPEED attribute, tripled.
     */
    private fun transferAmount(player: ServerPlayer): Int {
        val speed = player.getAttribute(WitcheryAttributes.VAMPIRE_DRINK_SPEED)?.value?.toInt() ?: 0
        // For example, base 10 plus speed 2 gives (10 + 2) * 3 = 36. A missing attribute gives 30.
        // toInt truncates a fractional speed.
        return (BLOOD_TRANSFER_AMOUNT_BASE + speed) * 3
    }

    /**
     * Looks up an Ara Vitae altar via {@link AltarUtil#findAltar} within
     * {@link ORB_ALTAR_RANGE} of the player and returns its capability, or
     * null if no altar is found.
     */
    private fun findAraVitae(player: ServerPlayer): IAraVitae? {
        val altarPos = AltarUtil.findAltar(player.level(), player.blockPosition(), ORB_ALTAR_RANGE)
            ?: return null
        return player.level().getCapability(
            NVCapabilities.ARA_VITAE, altarPos, null
        ) as? IAraVitae
    }

    /** Blood fluid resource used for all FluidHandler calls. */
    private fun getBloodResource(): FluidResource =
        FluidResource.of(NVFluids.ESSENTIA_VITAE_SOURCE.get())

    private fun fillAraVitae(altar: IAraVitae, amount: Int): Int =
        Transaction.openRoot().use { tx ->
            val filled = altar.fluidHandler.insert(getBloodResource(), amount, tx)
            // Without this commit, closing the transaction in use would roll back the insert.
            tx.commit()
            filled
        }

    private fun drainAraVitae(altar: IAraVitae, amount: Int): Int =
        Transaction.openRoot().use { tx ->
            val drained = altar.fluidHandler.extract(getBloodResource(), amount, tx)
            // Without this commit, closing the transaction in use would roll back the extraction.
            tx.commit()
            drained
        }

    /**
     * Uses {@link OrbFluidHandler#fillInternal} directly with an explicit
     * {@link FluidStack} of {@code ESSENTIA_VITAE_SOURCE}.
     */
    private fun fillOrb(stack: ItemStack, amount: Int): Int =
        OrbFluidHandler.fillInternal(stack, FluidStack(NVFluids.ESSENTIA_VITAE_SOURCE.get(), amount), true)

    private fun drainOrb(stack: ItemStack, amount: Int): Int =
        OrbFluidHandler.drainInternal(stack, amount, true).amount
}

/*
 * Banks the damage a player takes and later re-applies it as one hit when the Last Stand effect is
 * passed in. store adds each hit's counted amount to a per-player data attachment and records the
 * latest attacker and damage type. effectiveDamage trims hits that overlap within a short tick
 * window. releaseIfLastStand empties the bank and hurts the player with the total, bracketed by
 * beginRelease and endRelease. The windows map and releasing set live only in memory, keyed by
 * UUID, and are dropped by cleanup and cleanupAll.
 */
package dev.evveto.witchery.feature.brew

import com.mojang.serialization.Codec
import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder
import dev.evveto.witchery.Witchery
import dev.evveto.witchery.core.registry.WitcheryDataAttachments
import dev.evveto.witchery.core.registry.WitcheryMobEffects
import java.util.Optional
import java.util.UUID
import net.minecraft.core.UUIDUtil
import net.minecraft.core.registries.Registries
import net.minecraft.resources.Identifier
import net.minecraft.resources.ResourceKey
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.damagesource.DamageSource
import net.minecraft.world.damagesource.DamageTypes
import net.minecraft.world.effect.MobEffectInstance
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.player.Player

object LastStandPlayerAttachment {

    data class Data(
        val storeAmount: Float = 0f,
        val lastAttackerUuid: UUID? = null,
        val lastDamageTypeKey: Identifier? = null,
    ) {
        companion object {
            /**
             * storeAmount is required, while the attacker and damage type are optional fields that
             * decode to null when absent; note that the damage type is stored under
             * "lastDamageType".
             */
            val CODEC: MapCodec<Data> = RecordCodecBuilder.mapCodec { inst ->
                inst.group(
                    Codec.FLOAT.fieldOf("storeAmount").forGetter { it.storeAmount },
                    UUIDUtil.CODEC.optionalFieldOf("lastAttackerUuid")
                        .forGetter { Optional.ofNullable(it.lastAttackerUuid) },
                    Identifier.CODEC.optionalFieldOf("lastDamageType")
                        .forGetter { Optional.ofNullable(it.lastDamageTypeKey) },
                ).apply(inst) { amount, attacker, type ->
                    Data(amount, attacker.orElse(null), type.orElse(null))
                }
            }
            val ID: Identifier = Witchery.id("last_stand")
        }
    }

    fun getData(player: Player): Data = player.getData(WitcheryDataAttachments.LAST_STAND_ATTACHMENT)

    fun setData(player: Player, data: Data) {
        player.setData(WitcheryDataAttachments.LAST_STAND_ATTACHMENT, data)
    }

    fun store(player: Player, amount: Float, source: DamageSource) {
        // Zero means the hit repeated or undercut the previous hit inside the window, so nothing
        // is banked.
        val actual = effectiveDamage(player, amount)
        if (actual <= 0f) return
        val old = getData(player)
        // The amount accumulates, but the attacker and damage type are overwritten by the latest
        // counted hit; the attacker becomes null when the source has no entity.
        setData(
            player,
            old.copy(
                storeAmount = old.storeAmount + actual,
                lastAttackerUuid = source.entity?.uuid,
                lastDamageTypeKey = source.typeHolder().unwrapKey().map { it.identifier() }.orElse(null),
            )
        )
    }

    /**
     * If the given effect is Last Stand, clears the bank and re-applies the banked damage
     * using the last attacker and damage type.
     */
    fun releaseIfLastStand(entity: LivingEntity, instance: MobEffectInstance?) {
        val player = entity as? ServerPlayer ?: return
        if (instance?.effect != WitcheryMobEffects.LAST_STAND) return
        val data = getData(player)
        if (data.storeAmount <= 0f) return

        val level = player.level()
        val registry = level.registryAccess().lookupOrThrow(Registries.DAMAGE_TYPE)
        // A missing or unregistered damage type key falls back to magic damage.
        val type = data.lastDamageTypeKey?.let {
            registry.get(ResourceKey.create(Registries.DAMAGE_TYPE, it)).orElse(null)
        } ?: registry.getOrThrow(DamageTypes.MAGIC)
        // The attacker is used only if it is still found in this level and is a LivingEntity;
        // otherwise the source carries no attacker.
        val attacker = data.lastAttackerUuid?.let {
            level.getEntity(it) as? LivingEntity
        }

        val source = if (attacker != null) {
            DamageSource(type, attacker, attacker)
        } else {
            DamageSource(type)
        }
        // Resets the bank and window before the hit; data is a local copy, so its storeAmount is
        // still applied below.
        clear(player)
        // Keeps isReleasing true for the whole hurtServer call.
        beginRelease(player)
        player.hurtServer(level, source, data.storeAmount)
        endRelease(player)
    }

    // Within the invulnerability window only the part of a hit above the previous one counts.
    private fun effectiveDamage(player: Player, amount: Float): Float {
        val now = player.level().gameTime
        val existing = windows[player.uuid]

        // Example: 6 at tick 100, then 8 at tick 105 returns 2 and moves the window to (105, 8); 5
        // at tick 107 returns 0; any hit at tick 115 or later opens a new window with its full
        // amount.
        if (existing != null && now - existing.tick < IFRAME_TICKS) {
            if (amount <= existing.amount) return 0f
            val diff = amount - existing.amount
            existing.amount = amount
            existing.tick = now
            return diff
        }

        windows[player.uuid] = Window(now, amount)
        return amount
    }

    /**
     * Leaves the releasing set untouched.
     */
    fun clear(player: Player) {
        setData(player, Data())
        windows.remove(player.uuid)
    }

    /**
     * Drops only the in-memory state; the stored attachment is kept.
     */
    fun cleanup(uuid: UUID) {
        windows.remove(uuid)
        releasing.remove(uuid)
    }

    fun cleanupAll() {
        windows.clear()
        releasing.clear()
    }

    /**
     * Set while the stored damage is being re-applied on release.
     */
    fun isReleasing(player: Player): Boolean = player.uuid in releasing

    fun beginRelease(player: Player) {
        releasing.add(player.uuid)
    }

    fun endRelease(player: Player) {
        releasing.remove(player.uuid)
    }

    private val releasing = mutableSetOf<UUID>()

    /**
     * The tick and amount of the last hit that opened or raised each player's window.
     */
    private val windows = mutableMapOf<UUID, Window>()

    private class Window(var tick: Long, var amount: Float)

    private const val IFRAME_TICKS = 10L
}

/*
 * Builds up the damage a player takes in a per-player data attachment, remembering the latest
 * attacker and damage type. When releaseIfLastStand receives a LAST_STAND effect instance, it
 * deals the stored total back as one hit. Before a hit is added, store passes it through an
 * in-memory window map, so overlapping hits add only their excess. During a release the stored
 * data is cleared first, and the player is then marked in the releasing set only for the duration
 * of the hurt call.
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

import net.minecraft.core.Holder
import net.minecraft.core.UUIDUtil
import net.minecraft.core.registries.Registries
import net.minecraft.resources.ResourceKey
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.damagesource.DamageSource
import net.minecraft.world.damagesource.DamageType
import net.minecraft.world.damagesource.DamageTypes
import net.minecraft.world.effect.MobEffectInstance
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.player.Player

object LastStandPlayerAttachment {

    /**
     * This is persisted through CODEC, and clear writes back the default instance with zero amount
     * and null fields.
     */
    data class Data(
        val storeAmount: Float = 0f,
        val lastAttackerUuid: UUID? = null,
        val lastDamageTypeKey: ResourceLocation? = null,
    ) {
        companion object {
            val ID: ResourceLocation = Witchery.id("last_stand")

            /**
             * Attacker and damage type are optional fields, so null values are left out on save
             * and read back as null. The damage type is saved under the key "lastDamageType".
             */
            val CODEC: MapCodec<Data> = RecordCodecBuilder.mapCodec { inst ->
                inst.group(
                    Codec.FLOAT.fieldOf("storeAmount").forGetter { it.storeAmount },
                    UUIDUtil.CODEC.optionalFieldOf("lastAttackerUuid")
                        .forGetter { Optional.ofNullable(it.lastAttackerUuid) },
                    ResourceLocation.CODEC.optionalFieldOf("lastDamageType")
                        .forGetter { Optional.ofNullable(it.lastDamageTypeKey) }
                ).apply(inst) { storeAmount, lastAttackerUuidOpt, lastDamageTypeOpt ->
                    Data(
                        storeAmount,
                        lastAttackerUuidOpt.orElse(null),
                        lastDamageTypeOpt.orElse(null)
                    )
                }
            }
        }
    }

    fun getData(player: Player): Data =
        player.getData(WitcheryDataAttachments.LAST_STAND_ATTACHMENT)

    fun setData(player: Player, data: Data) {
        player.setData(WitcheryDataAttachments.LAST_STAND_ATTACHMENT, data)
    }

    /**
     * A hit whose effective damage is zero or less changes nothing. Any other hit adds to the
     * total and replaces the attacker and type, storing null when the source has no entity.
     */
    fun store(player: Player, amount: Float, source: DamageSource) {
        val effective = effectiveDamage(player, amount)
        if (effective <= 0f) return
        val prev = getData(player)
        val newTotal = prev.storeAmount + effective
        val attacker = source.entity?.uuid
        val typeKey = source.typeHolder().unwrapKey().map { it.location() }.orElse(null)
        setData(player, prev.copy(storeAmount = newTotal, lastAttackerUuid = attacker, lastDamageTypeKey = typeKey))
    }

    /**
     * This returns early unless the entity is a server player, the instance is non-null and
     * LAST_STAND, and the stored amount is positive.
     */
    fun releaseIfLastStand(entity: LivingEntity, instance: MobEffectInstance?) {
        if (entity !is ServerPlayer) return
        if (instance?.effect != WitcheryMobEffects.LAST_STAND) return

        val data = getData(entity)
        val amount = data.storeAmount
        if (amount <= 0f) return

        val level = entity.serverLevel()
        val dmgReg = level.registryAccess().lookupOrThrow(Registries.DAMAGE_TYPE)

        // Magic damage is used when no type was stored or when the stored location is missing from
        // the registry.
        val typeHolder: Holder.Reference<DamageType> =
            data.lastDamageTypeKey
                ?.let { rl ->
                    val key = ResourceKey.create(Registries.DAMAGE_TYPE, rl)
                    dmgReg.get(key).orElse(null)
                }
                ?: dmgReg.getOrThrow(DamageTypes.MAGIC)

        // The attacker is used only if it is found in this level and is a living entity.
        val attackerEntity = data.lastAttackerUuid
            ?.let { level.getEntity(it) as? LivingEntity }

        val source = if (attackerEntity != null) {
            DamageSource(typeHolder, attackerEntity, attackerEntity)
        } else {
            DamageSource(typeHolder)
        }

        // Clearing before hurting means any damage stored during the release starts a fresh total.
        clear(entity)
        beginRelease(entity)
        entity.hurt(source, amount)
        endRelease(entity)
    }


    private const val IFRAME_TICKS = 10L
    /**
     * This map lives only in memory and is not saved with the attachment.
     */
    private val windows: MutableMap<UUID, Window> = LinkedHashMap()

    private class Window(var tick: Long, var amount: Float)

    // Within the invulnerability window only the part of a hit above the previous one counts.
    private fun effectiveDamage(player: Player, amount: Float): Float {
        val now = player.level().gameTime
        val w = windows[player.uuid]
        // Example: a hit of 4 at tick 100 counts fully. A 6 at tick 105 counts 2 and moves the
        // window to (105, 6). A 3 at tick 107 counts 0 and leaves the window unchanged. A hit 10
        // or more ticks after the window's tick counts in full and opens a new window.
        return if (w != null && now - w.tick < IFRAME_TICKS) {
            if (amount <= w.amount) 0f else amount - w.amount.also { w.amount = amount; w.tick = now }
        } else {
            windows[player.uuid] = Window(now, amount)
            amount
        }
    }

    /**
     * This also drops the window, so the next hit counts in full.
     */
    fun clear(player: Player) {
        setData(player, Data())
        windows.remove(player.uuid)
    }

    /**
     * This removes only the in-memory state and leaves the attachment data untouched.
     */
    fun cleanup(uuid: UUID) {
        windows.remove(uuid)
        releasing.remove(uuid)
    }

    fun cleanupAll() {
        windows.clear()
        releasing.clear()
    }

    private val releasing: MutableSet<UUID> = LinkedHashSet()

    fun beginRelease(player: Player) {
        releasing.add(player.uuid)
    }

    fun endRelease(player: Player) {
        releasing.remove(player.uuid)
    }

    fun isReleasing(player: Player): Boolean = releasing.contains(player.uuid)
}

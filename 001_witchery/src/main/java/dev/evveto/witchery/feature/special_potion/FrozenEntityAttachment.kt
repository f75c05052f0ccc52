/*
 * Holds the per-entity freeze state in a NeoForge data attachment and pushes every server-side
 * change to the clients tracking the entity. Data is immutable, and each change returns a copy.
 */
package dev.evveto.witchery.feature.special_potion

import com.mojang.serialization.Codec
import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder
import dev.evveto.witchery.core.registry.WitcheryDataAttachments
import dev.evveto.witchery.network.payload.s2c.sync.SyncFreezeS2CPayload
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.entity.LivingEntity
import net.neoforged.neoforge.network.PacketDistributor

/**
 * Data attachment for entities that have been frozen.
 */
object FrozenEntityAttachment {

    data class Data(
        val frozen: Boolean = false,
        val freezeTicks: Int = 0,
        val totalDuration: Int = 0
    ) {
        /**
         * Both the flag and a positive tick count are needed, so a stored flag with zero ticks
         * counts as not frozen.
         */
        val isFrozen get() = frozen && freezeTicks > 0

        fun tick(): Data {
            // Counting down from 1 gives 0 ticks with frozen false. When the entity is not frozen,
            // the ticks are kept as they are and only the flag is cleared.
            if (frozen && freezeTicks > 0) {
                val newTicks = freezeTicks - 1
                return copy(frozen = newTicks > 0, freezeTicks = newTicks)
            }
            return copy(frozen = false)
        }

        fun withFreeze(duration: Int): Data =
            copy(frozen = true, freezeTicks = duration, totalDuration = duration)

        /**
         * The result is clamped at zero, so a reduction larger than what is left ends the freeze
         * instead of going negative.
         */
        fun reduceTime(amount: Int): Data {
            val newTicks = (freezeTicks - amount).coerceAtLeast(0)
            return copy(frozen = newTicks > 0, freezeTicks = newTicks)
        }

        companion object {
            /**
             * All three fields are required keys in the serialized form.
             */
            val CODEC: MapCodec<Data> = RecordCodecBuilder.mapCodec { instance ->
                instance.group(
                    Codec.BOOL.fieldOf("frozen").forGetter(Data::frozen),
                    Codec.INT.fieldOf("freezeTicks").forGetter(Data::freezeTicks),
                    Codec.INT.fieldOf("totalDuration").forGetter(Data::totalDuration)
                ).apply(instance, ::Data)
            }
        }
    }

    fun getData(entity: LivingEntity): Data =
        entity.getData(WitcheryDataAttachments.FROZEN_ENTITY_ATTACHMENT)

    fun setData(entity: LivingEntity, data: Data) {
        entity.setData(WitcheryDataAttachments.FROZEN_ENTITY_ATTACHMENT, data)
        // Only the server sends the sync packet, to the entity itself and every player tracking
        // it. Client-side calls just store the value locally.
        if (entity.level() is ServerLevel) {
            PacketDistributor.sendToPlayersTrackingEntityAndSelf(
                entity,
                SyncFreezeS2CPayload(entity, data)
            )
        }
    }
}

/*
 * Keeps each entity's freeze state as an immutable Data value in a data attachment, saved and
 * loaded through CODEC. Each state change returns a copy: withFreeze starts a timer, tick counts
 * down by one, and reduceTime subtracts a number of ticks. Each of these clears frozen once the
 * ticks reach zero. setData writes the attachment and, on a server level, sends the new value to
 * players tracking the entity and to the entity itself.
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
 * Data attachment for entity freeze/frost effect.
 */
object FrozenEntityAttachment {
    data class Data(
        val frozen: Boolean = false,
        val freezeTicks: Int = 0,
        val totalDuration: Int = 0
    ) {
        /**
         * Counts as active only when the flag is set and ticks remain.
         */
        val isFrozen: Boolean get() = frozen && freezeTicks > 0
        
        /**
         * Tick the freeze timer down. Returns updated data.
         */
        fun tick(): Data {
            // Data that is inactive or inconsistent is normalised to frozen = false, and its ticks
            // are left as they are. From 1 tick, the next tick gives 0 ticks and not frozen.
            if (!frozen || freezeTicks <= 0) return copy(frozen = false)
            val newTicks = freezeTicks - 1
            return copy(
                frozen = newTicks > 0,
                freezeTicks = newTicks
            )
        }
        
        /**
         * Apply freeze effect. Returns new data with the specified duration.
         */
        fun withFreeze(duration: Int): Data {
            return copy(
                frozen = true,
                freezeTicks = duration,
                totalDuration = duration
            )
        }
        
        /**
         * Reduce freeze time (e.g., from fire damage).
         */
        fun reduceTime(amount: Int): Data {
            // Clamped at zero, so 30 ticks minus a reduction of 70 gives 0 and not frozen.
            val newTicks = (freezeTicks - amount).coerceAtLeast(0)
            return copy(
                frozen = newTicks > 0,
                freezeTicks = newTicks
            )
        }

        companion object {
            /**
             * All three keys are required by fieldOf, so decoding fails if any one is missing.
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

    fun getData(entity: LivingEntity): Data = entity.getData(WitcheryDataAttachments.FROZEN_ENTITY_ATTACHMENT)

    fun setData(entity: LivingEntity, data: Data) {
        entity.setData(WitcheryDataAttachments.FROZEN_ENTITY_ATTACHMENT, data)
        // Changes made on the client only update the local attachment and send nothing.
        if (entity.level() is ServerLevel) {
            PacketDistributor.sendToPlayersTrackingEntityAndSelf(
                entity,
                SyncFreezeS2CPayload(entity, data)
            )
        }
    }
}

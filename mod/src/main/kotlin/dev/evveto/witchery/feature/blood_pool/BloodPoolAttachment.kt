/*
 * Keeps each living entity's blood pool as a data attachment; getData and setData read and replace
 * the whole Data value, and BloodPoolHandler builds on them. Unlike the player attachments,
 * setData sends no packet.
 */
package dev.evveto.witchery.feature.blood_pool

import com.mojang.serialization.Codec
import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder
import dev.evveto.witchery.core.registry.WitcheryDataAttachments
import io.netty.buffer.ByteBuf
import net.minecraft.network.codec.ByteBufCodecs
import net.minecraft.network.codec.StreamCodec
import net.minecraft.world.entity.LivingEntity

/**
 * The blood a living entity holds and the most it can hold. No sync payload carries it.
 */
object BloodPoolAttachment {

    /**
     * Both fields default to 0, so an entity never given a pool reads maxBlood 0, which
     * BloodPoolHandler.setBloodOnAdded takes as having no pool yet.
     */
    data class Data(
        val bloodPool: Int = 0,
        val maxBlood: Int = 0
    ) {
        companion object {
            val CODEC: MapCodec<Data> = RecordCodecBuilder.mapCodec { instance ->
                instance.group(
                    Codec.INT.optionalFieldOf("bloodPool", 0).forGetter(Data::bloodPool),
                    Codec.INT.optionalFieldOf("maxBlood", 0).forGetter(Data::maxBlood)
                ).apply(instance, ::Data)
            }

            /**
             * Built from CODEC, so it uses the same field names and defaults.
             */
            val STREAM_CODEC: StreamCodec<ByteBuf, Data> = ByteBufCodecs.fromCodec(CODEC.codec())
        }
    }

    fun getData(entity: LivingEntity): Data = entity.getData(WitcheryDataAttachments.BLOOD_POOL_ATTACHMENT)

    fun setData(entity: LivingEntity, data: Data) {
        entity.setData(WitcheryDataAttachments.BLOOD_POOL_ATTACHMENT, data)
    }
}

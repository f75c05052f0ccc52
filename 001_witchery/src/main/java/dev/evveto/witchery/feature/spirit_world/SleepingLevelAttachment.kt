/*
 * Keeps a per-ServerLevel record of sleeping players, each as a UUID with a BlockPos, and
 * serializes it through Mojang codecs. getData and setData read and replace the whole Data object
 * stored under SLEEPING_PLAYER_DATA_ATTACHMENT.
 */
package dev.evveto.witchery.feature.spirit_world

import com.mojang.serialization.Codec
import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder
import dev.evveto.witchery.Witchery
import dev.evveto.witchery.core.registry.WitcheryDataAttachments
import java.util.UUID
import kotlin.jvm.JvmStatic
import net.minecraft.core.BlockPos
import net.minecraft.core.UUIDUtil
import net.minecraft.resources.Identifier
import net.minecraft.server.level.ServerLevel

object SleepingLevelAttachment {

    data class PlayerSleepingData(
        val uuid: UUID,
        val pos: BlockPos
    ) {
        companion object {
            /**
             * Encodes as a record with a "uuid" field and a "pos" field, using the vanilla UUID
             * and BlockPos codecs.
             */
            val CODEC: Codec<PlayerSleepingData> = RecordCodecBuilder.create { instance ->
                instance.group(
                    UUIDUtil.CODEC.fieldOf("uuid").forGetter { it.uuid },
                    BlockPos.CODEC.fieldOf("pos").forGetter { it.pos }
                ).apply(instance, ::PlayerSleepingData)
            }
        }
    }

    data class Data(
        val entries: MutableMap<UUID, PlayerSleepingData> = mutableMapOf()
    ) {
        companion object {
            val ID: Identifier = Witchery.id("sleeping_player_map")

            /**
             * Map keys use UUIDUtil.STRING_CODEC so each UUID becomes a string key, which map
             * codecs need for their keys.
             */
            val CODEC: MapCodec<Data> = RecordCodecBuilder.mapCodec { instance ->
                instance.group(
                    Codec.unboundedMap(UUIDUtil.STRING_CODEC, PlayerSleepingData.CODEC)
                        .fieldOf("entries")
                        .forGetter { it.entries }
                ).apply(instance, ::Data)
            }
        }
    }

    @JvmStatic
    fun getData(level: ServerLevel): Data {
        return level.getData(WitcheryDataAttachments.SLEEPING_PLAYER_DATA_ATTACHMENT)
    }

    @JvmStatic
    fun setData(level: ServerLevel, data: Data) {
        // Replaces the level's stored value with the given Data instance.
        level.setData(WitcheryDataAttachments.SLEEPING_PLAYER_DATA_ATTACHMENT, data)
    }
}

/*
 * Records for each player whether each shoulder carries an owl, kept as a data attachment behind
 * getData and setData. CODEC saves the two flags under the keys left and right, and STREAM_CODEC
 * sends the same two booleans, left first.
 */
package dev.evveto.witchery.feature.familiar

import com.mojang.serialization.Codec
import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder
import dev.evveto.witchery.core.registry.WitcheryDataAttachments
import io.netty.buffer.ByteBuf
import net.minecraft.network.codec.ByteBufCodecs
import net.minecraft.network.codec.StreamCodec
import net.minecraft.world.entity.player.Player

object OwlShoulderAttachment {

    @JvmStatic
    fun getData(player: Player): Data {
        return player.getData(WitcheryDataAttachments.OWL_SHOULDER_ATTACHMENT)
    }

    @JvmStatic
    fun setData(player: Player, data: Data) {
        player.setData(WitcheryDataAttachments.OWL_SHOULDER_ATTACHMENT, data)
    }

    /**
     * Both flags default to false. Data-class equality compares both flags, and
     * OwlShoulderHandler.sync uses it to skip unchanged writes.
     */
    data class Data(val left: Boolean = false, val right: Boolean = false) {
        companion object {
            val CODEC: MapCodec<Data> = RecordCodecBuilder.mapCodec { instance ->
                instance.group(
                    Codec.BOOL.fieldOf("left").forGetter { it.left },
                    Codec.BOOL.fieldOf("right").forGetter { it.right }
                ).apply(instance, ::Data)
            }

            val STREAM_CODEC: StreamCodec<ByteBuf, Data> = StreamCodec.composite(
                ByteBufCodecs.BOOL, Data::left,
                ByteBufCodecs.BOOL, Data::right,
                ::Data
            )
        }
    }
}

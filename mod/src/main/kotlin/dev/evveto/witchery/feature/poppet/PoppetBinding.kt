package dev.evveto.witchery.feature.poppet

import com.mojang.serialization.Codec
import com.mojang.serialization.codecs.RecordCodecBuilder
import net.minecraft.core.UUIDUtil
import net.minecraft.network.codec.ByteBufCodecs
import net.minecraft.network.codec.StreamCodec
import io.netty.buffer.ByteBuf
import java.util.Optional
import java.util.UUID

/**
 * Who a poppet is bound to: up to two entities, each with the name shown for it. On a two-slot
 * poppet the primary is the owner and the secondary the target.
 */
data class PoppetBinding(
    val primary: UUID? = null,
    val primaryName: String? = null,
    val secondary: UUID? = null,
    val secondaryName: String? = null,
) {
    fun withPrimary(uuid: UUID, name: String) = copy(primary = uuid, primaryName = name)

    fun withSecondary(uuid: UUID, name: String) = copy(secondary = uuid, secondaryName = name)

    /** The bound entities, primary first. */
    val boundEntities: List<UUID> get() = listOfNotNull(primary, secondary)

    fun isBoundTo(uuid: UUID) = uuid in boundEntities

    companion object {
        val CODEC: Codec<PoppetBinding> = RecordCodecBuilder.create { i ->
            i.group(
                UUIDUtil.CODEC.optionalFieldOf("primary").forGetter { Optional.ofNullable(it.primary) },
                Codec.STRING.optionalFieldOf("primary_name").forGetter { Optional.ofNullable(it.primaryName) },
                UUIDUtil.CODEC.optionalFieldOf("secondary").forGetter { Optional.ofNullable(it.secondary) },
                Codec.STRING.optionalFieldOf("secondary_name").forGetter { Optional.ofNullable(it.secondaryName) }
            ).apply(i) { p, pn, s, sn -> PoppetBinding(p.orElse(null), pn.orElse(null), s.orElse(null), sn.orElse(null)) }
        }

        val STREAM_CODEC: StreamCodec<ByteBuf, PoppetBinding> = ByteBufCodecs.fromCodec(CODEC)
    }
}

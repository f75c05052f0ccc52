package dev.evveto.witchery.network.payload.s2c.sync

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.feature.special_potion.FrozenEntityAttachment
import io.netty.buffer.ByteBuf
import net.minecraft.client.Minecraft
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.codec.ByteBufCodecs
import net.minecraft.network.codec.StreamCodec
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.minecraft.world.entity.LivingEntity

/**
 * Server → Client. Carries a frozen entity's freeze state, keyed by the entity's network id, to
 * the players tracking it.
 */
class SyncFreezeS2CPayload(
    val entityId: Int,
    val data: FrozenEntityAttachment.Data
) : CustomPacketPayload {

    constructor(entity: LivingEntity, data: FrozenEntityAttachment.Data) : this(entity.id, data)

    override fun type(): CustomPacketPayload.Type<SyncFreezeS2CPayload> = ID

    /**
     * On the client thread, stores the state on the client's copy of the entity; an entity the
     * client does not hold is skipped.
     */
    fun handleOnClient() {
        Minecraft.getInstance().execute {
            val entity = Minecraft.getInstance().level?.getEntity(entityId) as? LivingEntity ?: return@execute
            FrozenEntityAttachment.setData(entity, data)
        }
    }

    companion object {
        val ID: CustomPacketPayload.Type<SyncFreezeS2CPayload> =
            CustomPacketPayload.Type(Witchery.id("sync_freeze"))

        private val ENTITY_ID_STREAM_CODEC: StreamCodec<ByteBuf, Int> =
            StreamCodec.of({ buf, id -> buf.writeInt(id) }, { buf -> buf.readInt() })

        val STREAM_CODEC: StreamCodec<RegistryFriendlyByteBuf, SyncFreezeS2CPayload> = StreamCodec.composite(
            ENTITY_ID_STREAM_CODEC, SyncFreezeS2CPayload::entityId,
            ByteBufCodecs.fromCodec(FrozenEntityAttachment.Data.CODEC.codec()), SyncFreezeS2CPayload::data,
            { entityId: Int, data: FrozenEntityAttachment.Data -> SyncFreezeS2CPayload(entityId, data) }
        )
    }
}

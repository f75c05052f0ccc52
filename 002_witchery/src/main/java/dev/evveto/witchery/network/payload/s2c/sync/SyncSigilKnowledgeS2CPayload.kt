/*
 * Carries one player's sigil knowledge from server to client. The companion codec writes the
 * player UUID and then the knowledge data, and the buffer constructor reads them back in that
 * order. On the client, handleOnClient ignores the packet when there is no local player or the
 * UUID belongs to someone else. Otherwise it queues work that stores the data in the player's
 * attachment and then notifies the sigil variant handler.
 */
package dev.evveto.witchery.network.payload.s2c.sync

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.client.SigilVariantHandler
import dev.evveto.witchery.core.registry.WitcheryDataAttachments
import dev.evveto.witchery.feature.sigil.SigilKnowledgeAttachment
import java.util.UUID
import net.minecraft.client.Minecraft
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.codec.StreamCodec
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.neoforged.neoforge.network.handling.IPayloadContext

class SyncSigilKnowledgeS2CPayload(
    val playerUuid: UUID,
    val data: SigilKnowledgeAttachment.Data
) : CustomPacketPayload {

    /**
     * The read order must mirror write, UUID first, or every later field is decoded from the wrong
     * bytes.
     */
    constructor(buf: RegistryFriendlyByteBuf) : this(
        buf.readUUID(),
        SigilKnowledgeAttachment.Data.STREAM_CODEC.decode(buf)
    )

    override fun type(): CustomPacketPayload.Type<out CustomPacketPayload> {
        return ID
    }

    private fun write(buf: RegistryFriendlyByteBuf) {
        buf.writeUUID(playerUuid)
        SigilKnowledgeAttachment.Data.STREAM_CODEC.encode(buf, data)
    }

    fun handleOnClient(ctx: IPayloadContext) {
        val mc = Minecraft.getInstance()
        val player = mc.player
        if (player == null) {
            return
        }

        // Only apply knowledge addressed to the local player
        if (player.uuid != playerUuid) {
            return
        }

        // setData runs before the notification, so the handler reads the newly synced knowledge
        // rather than the old value.
        ctx.enqueueWork {
            player.setData(WitcheryDataAttachments.SIGIL_KNOWLEDGE, data)

            val after = player.getData(WitcheryDataAttachments.SIGIL_KNOWLEDGE)

            SigilVariantHandler.INSTANCE.onSigilKnowledgeSynced()
        }
    }

    companion object {
        val ID = CustomPacketPayload.Type<SyncSigilKnowledgeS2CPayload>(
            Witchery.id("sync_sigil_knowledge")
        )

        /**
         * Encoding goes through the private write and decoding through the buffer constructor, so
         * both directions keep one field order.
         */
        val STREAM_CODEC: StreamCodec<RegistryFriendlyByteBuf, SyncSigilKnowledgeS2CPayload> =
            CustomPacketPayload.codec(
                { payload, buf -> payload.write(buf) },
                { buf -> SyncSigilKnowledgeS2CPayload(buf) }
            )
    }
}

/*
 * Payload whose wire form is the player UUID followed by the sigil knowledge data. The write
 * function emits it, the buffer constructor reads it back, and STREAM_CODEC ties the two together.
 */
package dev.evveto.witchery.network.payload.s2c.sync

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.client.SigilVariantHandler
import dev.evveto.witchery.core.registry.WitcheryDataAttachments
import dev.evveto.witchery.feature.sigil.SigilKnowledgeAttachment
import net.minecraft.client.Minecraft
import net.minecraft.client.player.LocalPlayer
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.codec.StreamCodec
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.neoforged.neoforge.network.handling.IPayloadContext
import java.util.UUID

/**
 * Server → Client.  Carries the SigilKnowledgeAttachment data of a player.
 *
 * Client side, if the UUID matches the local player:
 *  • Writes the received data directly onto the local player.
 *  • Notifies the [SigilVariantHandler] instance via onSigilKnowledgeSynced.
 */
class SyncSigilKnowledgeS2CPayload(
    val playerUuid: UUID,
    val data: SigilKnowledgeAttachment.Data
) : CustomPacketPayload {

    /**
     * Reads fields in the same order that write emits them, so changing one side without the other
     * breaks decoding.
     */
    constructor(buf: RegistryFriendlyByteBuf) : this(
        buf.readUUID(),
        SigilKnowledgeAttachment.Data.STREAM_CODEC.decode(buf)
    )

    private fun write(buf: RegistryFriendlyByteBuf) {
        buf.writeUUID(playerUuid)
        SigilKnowledgeAttachment.Data.STREAM_CODEC.encode(buf, data)
    }

    override fun type(): CustomPacketPayload.Type<out CustomPacketPayload> = ID

    /**
     * The player lookup and UUID check run as soon as this is called, before any work is queued. A
     * packet that arrives before a local player exists, or that names another player, is dropped
     * without being applied.
     */
    fun handleOnClient(ctx: IPayloadContext) {
        val player: LocalPlayer = Minecraft.getInstance().player ?: return
        if (player.uuid != playerUuid) return
        // The work queue runs the attachment write before the handler notification, so the handler
        // sees the new data.
        ctx.enqueueWork {
            player.setData(WitcheryDataAttachments.SIGIL_KNOWLEDGE, data)
            SigilVariantHandler.INSTANCE.onSigilKnowledgeSynced()
        }
    }

    companion object {
        val ID: CustomPacketPayload.Type<SyncSigilKnowledgeS2CPayload> =
            CustomPacketPayload.Type(Witchery.id("sync_sigil_knowledge"))

        val STREAM_CODEC: StreamCodec<RegistryFriendlyByteBuf, SyncSigilKnowledgeS2CPayload> =
            CustomPacketPayload.codec(
                { payload, buf -> payload.write(buf) },
                { buf          -> SyncSigilKnowledgeS2CPayload(buf) }
            )
    }
}

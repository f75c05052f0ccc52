package dev.evveto.witchery.network.payload

import io.netty.buffer.ByteBuf

import java.util.UUID
import java.util.function.Supplier

import net.minecraft.client.Minecraft
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.codec.StreamCodec
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.neoforged.neoforge.attachment.AttachmentType

/**
 * Abstract base class for payloads that synchronize a player-bound
 * NeoForge data attachment from server to client.
 *
 * Handles:
 *   - stream codec composition from a per-subclass data codec via [streamCodec]
 *   - client-side application of the data in [handleOnClient]
 *
 * Subclasses still:
 *   - declare their own payload type
 *   - return their attachment supplier via [attachmentType]
 */
abstract class AbstractPlayerSyncPayload<D : Any>(
    val playerId: UUID,
    val data: D
) : CustomPacketPayload {


    /**
     * The supplier is resolved only while handling on the client, not when the payload is
     * constructed.
     */
    abstract val attachmentType: Supplier<AttachmentType<D>>

    companion object {

        // A UUID is encoded as 16 bytes, most significant long first. Decoding relies on Kotlin
        // evaluating the constructor arguments left to right, so the reads match the write order.
        val UUID_STREAM_CODEC: StreamCodec<ByteBuf, UUID> = StreamCodec.of(
            { buf, uuid ->
                buf.writeLong(uuid.mostSignificantBits)
                buf.writeLong(uuid.leastSignificantBits)
            },
            { buf -> UUID(buf.readLong(), buf.readLong()) }
        )

        /**
         * Build a [StreamCodec] for a subclass's payload type [P].
         *
         * Usage in a subclass companion:
         * ```
         * val STREAM_CODEC = AbstractPlayerSyncPayload.streamCodec(
         *     dataCodec = MyData.STREAM_CODEC,
         *     constructor = { uuid, data -> MyPayload(uuid, data) }
         * )
         * ```
         */
        fun <D : Any, P : AbstractPlayerSyncPayload<D>> streamCodec(
            dataCodec: StreamCodec<in RegistryFriendlyByteBuf, D>,
            constructor: (UUID, D) -> P
        ): StreamCodec<RegistryFriendlyByteBuf, P> =
            StreamCodec.composite(
                UUID_STREAM_CODEC, { p -> p.playerId },
                dataCodec, { p -> p.data },
                { uuid, data -> constructor(uuid, data) }
            )
    }

    /**
     * On the client thread, sets [data] on the [attachmentType] of the local
     * player if its id matches [playerId], otherwise on the matching player
     * in the client level.
     */
    open fun handleOnClient() {
        // This is deferred to the client main thread, so the attachment is never written from the
        // network thread.
        net.minecraft.client.Minecraft.getInstance().execute {
            val mc = net.minecraft.client.Minecraft.getInstance()
            val localPlayer = mc.player
            // The local player is checked first. A null local player or a different id falls
            // through to the level lookup.
            if (localPlayer?.uuid == playerId) {
                localPlayer.setData(attachmentType.get(), data)
            } else {
                // Fallback: look up the player in the client level
                val targetPlayer = mc.level?.getPlayerByUUID(playerId)
                // If the player is not present in the client level, the update is dropped without
                // any retry.
                if (targetPlayer != null) {
                    targetPlayer.setData(attachmentType.get(), data)
                }
            }
        }
    }
}

package dev.evveto.witchery.network.payload

import io.netty.buffer.ByteBuf
import net.minecraft.client.Minecraft
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.codec.StreamCodec
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.neoforged.neoforge.attachment.AttachmentType
import java.util.UUID
import java.util.function.Supplier

/**
 * Abstract base class for payloads that sync player-specific data between server and client.
 *
 * @param Data The data type to synchronize
 * @param playerId The UUID of the player whose data is being synchronized
 * @param data The data to synchronize
 */
abstract class AbstractPlayerSyncPayload<Data>(
    val playerId: UUID,
    val data: Data
) : CustomPacketPayload {

    /**
     * Returns the attachment type for the synchronized data.
     */
    abstract fun getAttachmentType(): Supplier<AttachmentType<Data>>

    /**
     * Handles the payload on the client side.
     * Updates the player's attached data with the received data.
     */
    open fun handleOnClient() {
        // Payload handling can run off the client thread, so execute queues the update there,
        // where the player and level are read.
        Minecraft.getInstance().execute {
            val minecraft = Minecraft.getInstance()
            val localPlayer = minecraft.player

            // Check if this data is for the local player
            if (localPlayer != null && localPlayer.uuid == playerId) {
                // Returning here keeps the local player from also going through the level lookup
                // below.
                localPlayer.setData(getAttachmentType().get(), data)
                return@execute
            }

            // Check if this data is for another player in the level
            val targetPlayer = minecraft.level?.getPlayerByUUID(playerId) ?: return@execute
            // A player not present in the client level is skipped, and the data is dropped rather
            // than kept for later.
            targetPlayer.setData(getAttachmentType().get(), data)
        }
    }

    companion object {
        /**
         * StreamCodec for UUID serialization across the network
         */
        val UUID_STREAM_CODEC: StreamCodec<ByteBuf, UUID> = StreamCodec.of(
            { buf, uuid ->
                buf.writeLong(uuid.mostSignificantBits)
                // The UUID is sent as sixteen bytes, high half first. The reader calls readLong in
                // the same order to rebuild it.
                buf.writeLong(uuid.leastSignificantBits)
            },
            { buf -> UUID(buf.readLong(), buf.readLong()) }
        )

        /**
         * Creates a StreamCodec for any AbstractPlayerSyncPayload subclass.
         *
         * @param dataCodec The StreamCodec for the data type
         * @param constructor Function to create a new instance of the payload
         * @return A StreamCodec for the payload
         */
        fun <Data, T : AbstractPlayerSyncPayload<Data>> streamCodec(
            dataCodec: StreamCodec<in RegistryFriendlyByteBuf, Data>,
            constructor: (UUID, Data) -> T
        ): StreamCodec<RegistryFriendlyByteBuf, T> {
            // The wire layout is the UUID followed by the data. Every subclass shares this layout,
            // so reordering the pairs changes the format for all of them.
            return StreamCodec.composite(
                UUID_STREAM_CODEC, AbstractPlayerSyncPayload<Data>::playerId,
                dataCodec, AbstractPlayerSyncPayload<Data>::data,
                constructor
            )
        }
    }
}

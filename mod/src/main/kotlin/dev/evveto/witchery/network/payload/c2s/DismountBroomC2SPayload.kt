package dev.evveto.witchery.network.payload.c2s

import dev.evveto.witchery.Witchery
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.codec.StreamCodec
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.neoforged.neoforge.network.handling.IPayloadContext

/**
 * Sent when the player presses the broom dismount key: the client has already stopped riding, and
 * the server takes the player off its mount too. It carries nothing; the player is the sender.
 */
class DismountBroomC2SPayload() : CustomPacketPayload {

    /** Nothing to read: write sends no bytes. */
    constructor(buf: RegistryFriendlyByteBuf) : this()

    override fun type(): CustomPacketPayload.Type<out CustomPacketPayload> = ID

    private fun write(buf: RegistryFriendlyByteBuf) {}

    fun handleOnServer(ctx: IPayloadContext) {
        ctx.player().stopRiding()
    }

    companion object {
        val ID: CustomPacketPayload.Type<DismountBroomC2SPayload> =
            CustomPacketPayload.Type(Witchery.id("dismount_broom"))

        val STREAM_CODEC: StreamCodec<in RegistryFriendlyByteBuf, DismountBroomC2SPayload> =
            CustomPacketPayload.codec(DismountBroomC2SPayload::write, ::DismountBroomC2SPayload)
    }
}

package dev.evveto.witchery.network.payload.c2s

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.feature.infusion.InfusionHandler
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.codec.StreamCodec
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.neoforged.neoforge.network.handling.IPayloadContext

/**
 * Sent by the client of an infused player each tick it holds the use key down ([held]), and once
 * when it lets go: only the client knows the key, so the server hands the hold and the release to
 * the player's infusion from here.
 */
class InfusionUseC2SPayload(val held: Boolean) : CustomPacketPayload {

    constructor(buf: RegistryFriendlyByteBuf) : this(buf.readBoolean())

    override fun type(): CustomPacketPayload.Type<out CustomPacketPayload> = ID

    private fun write(buf: RegistryFriendlyByteBuf) {
        buf.writeBoolean(held)
    }

    fun handleOnServer(ctx: IPayloadContext) {
        if (held) InfusionHandler.holdRightClick(ctx.player()) else InfusionHandler.releaseRightClick(ctx.player())
    }

    companion object {
        val ID: CustomPacketPayload.Type<InfusionUseC2SPayload> = CustomPacketPayload.Type(Witchery.id("infusion_use"))

        val STREAM_CODEC: StreamCodec<in RegistryFriendlyByteBuf, InfusionUseC2SPayload> =
            CustomPacketPayload.codec(InfusionUseC2SPayload::write, ::InfusionUseC2SPayload)
    }
}

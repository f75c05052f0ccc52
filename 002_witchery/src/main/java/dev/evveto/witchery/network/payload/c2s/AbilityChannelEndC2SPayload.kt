package dev.evveto.witchery.network.payload.c2s

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.feature.ability.AbilityPlayerAttachment
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.codec.StreamCodec
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.neoforged.neoforge.network.handling.IPayloadContext

/**
 * Payload sent from client to server when ending an ability channel.
 * This terminates a channel on the server side for the selected ability.
 */
class AbilityChannelEndC2SPayload(val abilityIndex: Int) : CustomPacketPayload {

    /**
     * Creates payload from network buffer (server-side deserialization)
     */
    constructor(buf: RegistryFriendlyByteBuf) : this(buf.readInt())

    /**
     * Serializes payload data to network buffer (client-side serialization)
     */
    private fun write(buf: RegistryFriendlyByteBuf) {
        // This writes a single int and must stay in step with the buffer constructor, which reads
        // exactly one.
        buf.writeInt(abilityIndex)
    }

    override fun type(): CustomPacketPayload.Type<out CustomPacketPayload> = ID

    /**
     * Handles the payload on the server side.
     * Ends the channel for the selected ability if it is channeled.
     */
    fun handleOnServer(ctx: IPayloadContext) {
        val serverPlayer = ctx.player()
        val selectedAbilities = AbilityPlayerAttachment.getSelectedAbilities(serverPlayer)

        // The index is client-supplied, so out-of-range values are dropped before indexing the
        // list.
        if (abilityIndex !in selectedAbilities.indices) return

        val ability = selectedAbilities[abilityIndex]
        // This mirrors the start packet's check, so endChannel is only reached for abilities that
        // channel could have started.
        if (!ability.channeled) return

        ability.endChannel(serverPlayer)
    }

    companion object {
        val ID: CustomPacketPayload.Type<AbilityChannelEndC2SPayload> =
            CustomPacketPayload.Type(Witchery.id("affliction_end_channel_ability"))

        val STREAM_CODEC: StreamCodec<in RegistryFriendlyByteBuf, AbilityChannelEndC2SPayload> =
            CustomPacketPayload.codec(
                AbilityChannelEndC2SPayload::write,
                ::AbilityChannelEndC2SPayload
            )
    }
}

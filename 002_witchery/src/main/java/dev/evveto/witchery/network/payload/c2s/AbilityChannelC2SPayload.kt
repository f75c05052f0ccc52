package dev.evveto.witchery.network.payload.c2s

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.feature.ability.AbilityPlayerAttachment
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.codec.StreamCodec
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.neoforged.neoforge.network.handling.IPayloadContext

/**
 * Payload sent from client to server when initiating an ability channel.
 * This starts a channel on the server side for the selected ability and target.
 */
class AbilityChannelC2SPayload(
    val abilityIndex: Int,
    val targetId: Int,
) : CustomPacketPayload {

    /**
     * Creates payload from network buffer (server-side deserialization)
     */
    constructor(buf: RegistryFriendlyByteBuf) : this(
        buf.readInt(),
        buf.readInt()
    )

    /**
     * Serializes payload data to network buffer (client-side serialization)
     */
    private fun write(buf: RegistryFriendlyByteBuf) {
        // This order must match the buffer constructor: ability index, then target id, eight bytes
        // in total.
        buf.writeInt(abilityIndex)
        buf.writeInt(targetId)
    }

    override fun type(): CustomPacketPayload.Type<out CustomPacketPayload> = ID

    /**
     * Handles the payload on the server side.
     * Starts the channel for the selected ability if it is channeled.
     */
    fun handleOnServer(ctx: IPayloadContext) {
        val serverPlayer = ctx.player()
        val selectedAbilities = AbilityPlayerAttachment.getSelectedAbilities(serverPlayer)

        // The index comes from the client, so negative or too-large values are ignored instead of
        // throwing.
        if (abilityIndex !in selectedAbilities.indices) return

        val ability = selectedAbilities[abilityIndex]

        // Abilities that don't channel are never started from this packet.
        if (!ability.channeled) return

        // targetId is an entity id looked up in the sender's own level. An unknown id ends the
        // request silently.
        val entity = serverPlayer.level().getEntity(targetId) ?: return

        ability.channel(serverPlayer, entity)
    }

    companion object {
        val ID: CustomPacketPayload.Type<AbilityChannelC2SPayload> =
            CustomPacketPayload.Type(Witchery.id("affliction_channel_ability"))

        val STREAM_CODEC: StreamCodec<in RegistryFriendlyByteBuf, AbilityChannelC2SPayload> =
            CustomPacketPayload.codec(
                AbilityChannelC2SPayload::write,
                ::AbilityChannelC2SPayload
            )
    }
}

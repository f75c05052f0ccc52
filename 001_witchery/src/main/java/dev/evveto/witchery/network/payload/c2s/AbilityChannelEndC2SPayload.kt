/*
 * Client-to-server packet telling the server to stop channeling one of the player's selected
 * abilities, sent as a single int index. No target id is carried because endChannel takes only the
 * player. The server handler calls it only when the index names a channeled ability.
 */
package dev.evveto.witchery.network.payload.c2s

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.feature.ability.AbilityPlayerAttachment
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.codec.StreamCodec
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.minecraft.world.entity.player.Player
import net.neoforged.neoforge.network.handling.IPayloadContext

class AbilityChannelEndC2SPayload(
    val abilityIndex: Int
) : CustomPacketPayload {

    constructor(buf: RegistryFriendlyByteBuf) : this(
        buf.readInt()
    )

    override fun type(): CustomPacketPayload.Type<out CustomPacketPayload> = ID

    private fun write(buf: RegistryFriendlyByteBuf) {
        buf.writeInt(abilityIndex)
    }

    fun handleOnServer(ctx: IPayloadContext) {
        val player: Player = ctx.player()
        // An index outside the selected list gives null through getOrNull, and the packet is
        // ignored.
        val ability = AbilityPlayerAttachment.getSelectedAbilities(player).getOrNull(abilityIndex) ?: return

        // Non-channeled abilities are skipped here just as the start packet skips them.
        if (!ability.channeled) return

        ability.endChannel(player)
    }

    companion object {

        /**
         * This id is distinct from the start packet's, so the two payload types stay separate when
         * received.
         */
        val ID: CustomPacketPayload.Type<AbilityChannelEndC2SPayload> =
            CustomPacketPayload.Type(
                Witchery.id("affliction_end_channel_ability")
            )

        val STREAM_CODEC: StreamCodec<in RegistryFriendlyByteBuf, AbilityChannelEndC2SPayload> =
            CustomPacketPayload.codec(
                AbilityChannelEndC2SPayload::write,
                ::AbilityChannelEndC2SPayload
            )
    }
}

/*
 * Client-to-server packet asking the server to channel one of the player's selected abilities at
 * an entity. It travels as two ints, ability index then target entity id. On the server,
 * handleOnServer resolves both and calls channel, or does nothing if a lookup fails or the ability
 * is not channeled.
 */
package dev.evveto.witchery.network.payload.c2s

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.feature.ability.AbilityPlayerAttachment
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.codec.StreamCodec
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.minecraft.world.entity.player.Player
import net.neoforged.neoforge.network.handling.IPayloadContext

class AbilityChannelC2SPayload(
    val abilityIndex: Int,
    val targetId: Int
) : CustomPacketPayload {

    /**
     * Reads in the same order write emits, so swapping either side would mix up index and target
     * id.
     */
    constructor(buf: RegistryFriendlyByteBuf) : this(
        buf.readInt(),
        buf.readInt()
    )

    override fun type(): CustomPacketPayload.Type<out CustomPacketPayload> = ID

    private fun write(buf: RegistryFriendlyByteBuf) {
        buf.writeInt(abilityIndex)
        buf.writeInt(targetId)
    }

    fun handleOnServer(ctx: IPayloadContext) {
        val player: Player = ctx.player()
        // getOrNull makes an out-of-range index, such as 5 with three selected abilities, a silent
        // no-op instead of an exception.
        val ability = AbilityPlayerAttachment.getSelectedAbilities(player).getOrNull(abilityIndex) ?: return

        if (!ability.channeled) return

        // The target is looked up only in the player's current level, so an id with no entity
        // there ends the request.
        val target = player.level().getEntity(targetId) ?: return
        ability.channel(player, target)
    }

    companion object {

        val ID: CustomPacketPayload.Type<AbilityChannelC2SPayload> =
            CustomPacketPayload.Type(
                Witchery.id("affliction_channel_ability")
            )

        val STREAM_CODEC: StreamCodec<in RegistryFriendlyByteBuf, AbilityChannelC2SPayload> =
            CustomPacketPayload.codec(
                AbilityChannelC2SPayload::write,
                ::AbilityChannelC2SPayload
            )
    }
}

/*
 * A client-to-server request that sets which of the player's selected abilities is active. The
 * client sends one int. The server checks it against the player's own ability list and, if it is
 * in range, stores it as the active slot through AbilityPlayerAttachment.setData. STREAM_CODEC
 * pairs write with the buffer constructor, so the int is written and read back in the same form.
 */
package dev.evveto.witchery.network.payload.c2s

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.feature.ability.AbilityPlayerAttachment
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.codec.StreamCodec
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.neoforged.neoforge.network.handling.IPayloadContext

/**
 * Sent when the player picks which selected ability its clicks use: a slot of the selected-ability
 * list, or -1 for none.
 */
class AbilitySelectC2SPayload(val abilityIndex: Int) : CustomPacketPayload {

    /**
     * This reads back the four-byte int that write puts in the buffer.
     */
    constructor(buf: RegistryFriendlyByteBuf) : this(buf.readInt())

    override fun type(): CustomPacketPayload.Type<out CustomPacketPayload> = ID

    private fun write(buf: RegistryFriendlyByteBuf) {
        buf.writeInt(abilityIndex)
    }

    /** A slot outside the sender's list is dropped. */
    fun handleOnServer(ctx: IPayloadContext) {
        val player = ctx.player()
        val data = AbilityPlayerAttachment.getData(player)
        // The range is checked against the server's own list. With three abilities, -1 to 2 are
        // accepted, while 3 or -2 change nothing. With an empty list, only -1 is accepted.
        if (abilityIndex !in -1 until data.abilities.size) return
        // copy keeps the abilities and everything else in the data, and replaces only the active
        // slot.
        AbilityPlayerAttachment.setData(player, data.copy(active = abilityIndex))
    }

    companion object {
        /**
         * The client and the server find this payload by this id, so both have to use the same
         * string. It is "affliction_select_ability", not the class name.
         */
        val ID: CustomPacketPayload.Type<AbilitySelectC2SPayload> =
            CustomPacketPayload.Type(Witchery.id("affliction_select_ability"))

        /**
         * CustomPacketPayload.codec builds the codec from the instance writer and the buffer
         * constructor.
         */
        val STREAM_CODEC: StreamCodec<in RegistryFriendlyByteBuf, AbilitySelectC2SPayload> =
            CustomPacketPayload.codec(AbilitySelectC2SPayload::write, ::AbilitySelectC2SPayload)
    }
}

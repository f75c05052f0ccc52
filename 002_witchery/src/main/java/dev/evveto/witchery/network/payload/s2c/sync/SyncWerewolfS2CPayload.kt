/*
 * Mirrors a player's werewolf data to clients, keyed by the player's UUID. Only the attachment, id
 * and codec differ from the other sync payloads.
 */
package dev.evveto.witchery.network.payload.s2c.sync

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.core.registry.WitcheryDataAttachments
import dev.evveto.witchery.feature.affliction.werewolf.WerewolfPlayerAttachment
import dev.evveto.witchery.network.payload.AbstractPlayerSyncPayload
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.codec.ByteBufCodecs
import net.minecraft.network.codec.StreamCodec
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.neoforged.neoforge.attachment.AttachmentType
import java.util.UUID
import java.util.function.Supplier

class SyncWerewolfS2CPayload(
    playerId: UUID,
    data: WerewolfPlayerAttachment.Data
) : AbstractPlayerSyncPayload<WerewolfPlayerAttachment.Data>(playerId, data) {

    /**
     * Selects the werewolf attachment; the generic argument fixes the type, so pairing it with
     * another attachment's Data would not compile.
     */
    override fun getAttachmentType(): Supplier<AttachmentType<WerewolfPlayerAttachment.Data>> =
        WitcheryDataAttachments.WEREWOLF_PLAYER_DATA_ATTACHMENT

    /**
     * Returns the shared companion ID, so every instance reports the same type.
     */
    override fun type(): CustomPacketPayload.Type<SyncWerewolfS2CPayload> = ID

    companion object {
        val ID: CustomPacketPayload.Type<SyncWerewolfS2CPayload> =
            CustomPacketPayload.Type<SyncWerewolfS2CPayload>(Witchery.id("sync_werewolf"))

        /**
         * Werewolf data is serialized through its Codec, so new fields in Data reach the client
         * only if CODEC includes them.
         */
        val STREAM_CODEC: StreamCodec<RegistryFriendlyByteBuf, SyncWerewolfS2CPayload> = streamCodec(
            ByteBufCodecs.fromCodec(WerewolfPlayerAttachment.Data.CODEC.codec()),
            ::SyncWerewolfS2CPayload
        )
    }
}

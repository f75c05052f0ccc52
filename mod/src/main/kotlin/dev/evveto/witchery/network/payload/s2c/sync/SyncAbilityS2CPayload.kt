/*
 * Carries one player's ability data to clients, keyed by the player's UUID.
 * PlayerSyncHandler.payloads builds it with the data from ABILITY_PLAYER_DATA_ATTACHMENT. The
 * subclass supplies only the attachment type it belongs to, its payload id, and a stream codec.
 * The base class's streamCodec helper combines that data codec with this class's constructor.
 */
package dev.evveto.witchery.network.payload.s2c.sync

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.core.registry.WitcheryDataAttachments
import dev.evveto.witchery.feature.ability.AbilityPlayerAttachment
import dev.evveto.witchery.network.payload.AbstractPlayerSyncPayload
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.codec.ByteBufCodecs
import net.minecraft.network.codec.StreamCodec
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.neoforged.neoforge.attachment.AttachmentType
import java.util.UUID
import java.util.function.Supplier

/**
 * Server-to-client copy of one player's selected abilities, active slot and cooldowns.
 */
class SyncAbilityS2CPayload(playerId: UUID, data: AbilityPlayerAttachment.Data) :
    AbstractPlayerSyncPayload<AbilityPlayerAttachment.Data>(playerId, data) {

    /**
     * This names the attachment the carried data belongs to. It is the same one PlayerSyncHandler
     * reads when it builds this payload.
     */
    override fun getAttachmentType(): Supplier<AttachmentType<AbilityPlayerAttachment.Data>> =
        WitcheryDataAttachments.ABILITY_PLAYER_DATA_ATTACHMENT

    override fun type(): CustomPacketPayload.Type<SyncAbilityS2CPayload> = ID

    companion object {
        /**
         * Server and client match this payload by this id, so both have to use the same string.
         */
        val ID: CustomPacketPayload.Type<SyncAbilityS2CPayload> = CustomPacketPayload.Type(Witchery.id("sync_ability"))

        /**
         * Data.CODEC is a MapCodec, so .codec() turns it into a plain Codec, and fromCodec wraps
         * that to write the data into the buffer. The buffer form therefore follows the data's
         * serialization codec.
         */
        val STREAM_CODEC: StreamCodec<RegistryFriendlyByteBuf, SyncAbilityS2CPayload> =
            streamCodec(ByteBufCodecs.fromCodec(AbilityPlayerAttachment.Data.CODEC.codec()), ::SyncAbilityS2CPayload)
    }
}

/*
 * Carries one player's ability suppression data from the server to the client, keyed by that
 * player's UUID. The companion's ID names the payload on the wire, and STREAM_CODEC serializes it
 * by wrapping the data's Codec for byte buffers. getAttachmentType tells the shared base class
 * which attachment the data belongs to.
 */
package dev.evveto.witchery.network.payload.s2c.sync

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.core.registry.WitcheryDataAttachments
import dev.evveto.witchery.feature.ability.AbilitySuppressionAttachment
import dev.evveto.witchery.network.payload.AbstractPlayerSyncPayload
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.codec.ByteBufCodecs
import net.minecraft.network.codec.StreamCodec
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.neoforged.neoforge.attachment.AttachmentType
import java.util.UUID
import java.util.function.Supplier

/**
 * S2C – synchronize ability suppression attachment data to client.
 */
class SyncAbilitySuppressionS2CPayload(
    playerId: UUID,
    data: AbilitySuppressionAttachment.Data
) : AbstractPlayerSyncPayload<AbilitySuppressionAttachment.Data>(playerId, data) {

    companion object {
        /**
         * type() returns this same instance, so the id string must stay unique among the mod's
         * payloads and match on server and client.
         */
        val ID: CustomPacketPayload.Type<SyncAbilitySuppressionS2CPayload> =
            CustomPacketPayload.Type(Witchery.id("sync_ability_suppression"))

        /**
         * fromCodec runs the data through its Codec, so only fields that Codec covers reach the
         * client; decoding rebuilds the payload through the (UUID, Data) constructor reference.
         */
        val STREAM_CODEC: StreamCodec<RegistryFriendlyByteBuf, SyncAbilitySuppressionS2CPayload> =
            streamCodec(
                ByteBufCodecs.fromCodec(AbilitySuppressionAttachment.Data.CODEC.codec()),
                ::SyncAbilitySuppressionS2CPayload
            )
    }

    /**
     * Must name the attachment whose data type matches the payload's data, here the ability
     * suppression one.
     */
    override fun getAttachmentType(): Supplier<AttachmentType<AbilitySuppressionAttachment.Data>> =
        WitcheryDataAttachments.ABILITY_SUPPRESSION_ATTACHMENT

    override fun type(): CustomPacketPayload.Type<SyncAbilitySuppressionS2CPayload> = ID
}

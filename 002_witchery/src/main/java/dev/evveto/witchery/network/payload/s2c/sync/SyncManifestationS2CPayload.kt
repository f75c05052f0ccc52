/*
 * Wraps a player UUID and a ManifestationPlayerAttachment.Data value in a custom payload. It can
 * be built either from a UUID or directly from a Player, and both routes end in the same
 * base-class state. The companion builds the ID and the stream codec, which rebuilds payloads
 * through the primary UUID constructor.
 */
package dev.evveto.witchery.network.payload.s2c.sync

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.core.registry.WitcheryDataAttachments
import dev.evveto.witchery.feature.spirit_world.ManifestationPlayerAttachment
import dev.evveto.witchery.network.payload.AbstractPlayerSyncPayload
import java.util.UUID
import java.util.function.Supplier
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.codec.ByteBufCodecs
import net.minecraft.network.codec.StreamCodec
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.minecraft.world.entity.player.Player
import net.neoforged.neoforge.attachment.AttachmentType

class SyncManifestationS2CPayload(playerId: UUID, data: ManifestationPlayerAttachment.Data) : AbstractPlayerSyncPayload<ManifestationPlayerAttachment.Data>(playerId, data) {

    /**
     * Convenience overload that reads player.uuid, so callers holding the Player don't have to
     * pass its UUID themselves.
     */
    constructor(player: Player, data: ManifestationPlayerAttachment.Data) : this(player.uuid, data)

    companion object {
        val ID: CustomPacketPayload.Type<SyncManifestationS2CPayload> = CustomPacketPayload.Type(
            Witchery.id("sync_manifestation")
        )

        // The codec refers to the UUID constructor, not the Player overload, since only a UUID is
        // available when a payload is decoded.
        val STREAM_CODEC: StreamCodec<RegistryFriendlyByteBuf, SyncManifestationS2CPayload> =
            streamCodec(
                ByteBufCodecs.fromCodec(ManifestationPlayerAttachment.Data.CODEC.codec()),
                ::SyncManifestationS2CPayload
            )
    }

    /**
     * Points to the manifestation attachment, whose Data type matches the one this payload
     * carries.
     */
    override fun getAttachmentType(): Supplier<AttachmentType<ManifestationPlayerAttachment.Data>> =
        WitcheryDataAttachments.MANIFESTATION_PLAYER_DATA_ATTACHMENT

    override fun type(): CustomPacketPayload.Type<SyncManifestationS2CPayload> = ID
}

/*
 * Defines a server-to-client packet that carries one player's UUID together with their inventory
 * lock attachment data. The companion object holds the type key and stream codec that packet
 * registration needs. The overrides report which attachment type the data belongs to and which key
 * identifies the packet.
 */
package dev.evveto.witchery.network.payload.s2c.sync

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.core.registry.WitcheryDataAttachments
import dev.evveto.witchery.feature.inventory_lock.InventoryLockPlayerAttachment
import dev.evveto.witchery.network.payload.AbstractPlayerSyncPayload
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.codec.ByteBufCodecs
import net.minecraft.network.codec.StreamCodec
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.neoforged.neoforge.attachment.AttachmentType
import java.util.UUID
import java.util.function.Supplier

class SyncInventoryLockS2CPayload(
    playerId: UUID,
    data: InventoryLockPlayerAttachment.Data
) : AbstractPlayerSyncPayload<InventoryLockPlayerAttachment.Data>(playerId, data) {

    companion object {
        /**
         * Namespaced key that must differ from every other payload's key so the packet reaches its
         * own handler.
         */
        val ID = CustomPacketPayload.Type<SyncInventoryLockS2CPayload>(Witchery.id("sync_inventory_lock"))
        val STREAM_CODEC: StreamCodec<RegistryFriendlyByteBuf, SyncInventoryLockS2CPayload> =
            streamCodec(ByteBufCodecs.fromCodec(InventoryLockPlayerAttachment.Data.CODEC.codec())) { playerId, data -> SyncInventoryLockS2CPayload(playerId, data) }
    }

    override fun getAttachmentType(): Supplier<AttachmentType<InventoryLockPlayerAttachment.Data>> {
        // The data is paired with the inventory keeper attachment type.
        return WitcheryDataAttachments.INVENTORY_KEEPER_DATA_ATTACHMENT
    }

    override fun type(): CustomPacketPayload.Type<SyncInventoryLockS2CPayload> {
        return ID
    }
}

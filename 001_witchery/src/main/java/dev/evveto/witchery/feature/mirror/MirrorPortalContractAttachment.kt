/*
 * Keeps a per-level list of portal contracts, each tying a pair UUID to an owner UUID, in a
 * serialized level data attachment. register and findOwner both go through getData and setData,
 * reading and rewriting that whole list.
 */
package dev.evveto.witchery.feature.mirror

import com.mojang.serialization.Codec
import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder
import dev.evveto.witchery.Witchery
import dev.evveto.witchery.core.registry.WitcheryDataAttachments
import net.minecraft.core.UUIDUtil
import net.minecraft.resources.Identifier
import net.minecraft.server.level.ServerLevel
import java.util.UUID

object MirrorPortalContractAttachment {

    data class PortalContract(
        val pairId: UUID,
        val ownerUUID: UUID
    ) {
        companion object {
            val CODEC: Codec<PortalContract> = RecordCodecBuilder.create { i ->
                i.group(
                    UUIDUtil.CODEC.fieldOf("pairId").forGetter(PortalContract::pairId),
                    UUIDUtil.CODEC.fieldOf("ownerUUID").forGetter(PortalContract::ownerUUID)
                ).apply(i, ::PortalContract)
            }
        }
    }

    data class Data(val contracts: List<PortalContract> = emptyList()) {
        companion object {
            val ID: Identifier = Witchery.id("mirror_portal_contracts")

            /**
             * Stored as a map with one contracts key; xmap wraps and unwraps the list without
             * changing it.
             */
            val CODEC: MapCodec<Data> = PortalContract.CODEC.listOf().fieldOf("contracts")
                .xmap(
                    { list -> Data(list) },
                    { data -> data.contracts }
                )
        }
    }

    @JvmStatic
    fun getData(level: ServerLevel): Data {
        return level.getData(WitcheryDataAttachments.MIRROR_PORTAL_CONTRACT_ATTACHMENT)
    }

    @JvmStatic
    fun setData(level: ServerLevel, data: Data): Data? {
        // Replaces the attachment for the whole level and returns the value it held before.
        return level.setData(WitcheryDataAttachments.MIRROR_PORTAL_CONTRACT_ATTACHMENT, data)
    }

    /** Persist a new contract linking [pairId] to [ownerUUID], replacing any existing entry for that pair. */
    @JvmStatic
    fun register(level: ServerLevel, pairId: UUID, ownerUUID: UUID) {
        val contracts = getData(level).contracts.toMutableList()
        // Removing first keeps pairs unique: registering pair P to owner B after owner A leaves a
        // single P entry, owned by B, at the list end.
        contracts.removeIf { it.pairId == pairId }
        contracts.add(PortalContract(pairId, ownerUUID))
        setData(level, Data(contracts))
    }

    /** Returns the owner UUID of the portal contract for [pairId], or null if not found. */
    @JvmStatic
    fun findOwner(level: ServerLevel, pairId: UUID): UUID? {
        // Null when no contract names this pair; at most one can, since register keeps pairs
        // unique.
        return getData(level).contracts.find { it.pairId == pairId }?.ownerUUID
    }
}

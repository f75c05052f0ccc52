/*
 * Keeps a list of portal contracts for each server level in a level data attachment, each contract
 * mapping a pair UUID to an owner UUID. register reads the current list, copies it, drops any
 * entry with the same pair id, appends the new contract and writes a fresh Data back. findOwner
 * reads the list and returns the owner of the first matching entry.
 */
package dev.evveto.witchery.feature.mirror

import com.mojang.serialization.Codec
import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder
import dev.evveto.witchery.Witchery
import dev.evveto.witchery.core.registry.WitcheryDataAttachments
import kotlin.jvm.JvmStatic
import net.minecraft.core.UUIDUtil
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.level.ServerLevel
import java.util.UUID

/**
 * Tracks portal contract pairings to their owners.
 */
object MirrorPortalContractAttachment {

    @JvmStatic
    fun getData(level: ServerLevel): Data =
        level.getData(WitcheryDataAttachments.MIRROR_PORTAL_CONTRACT_ATTACHMENT)

    @JvmStatic
    fun setData(level: ServerLevel, data: Data): Data? =
        level.setData(WitcheryDataAttachments.MIRROR_PORTAL_CONTRACT_ATTACHMENT, data)

    /**
     * Registers a contract between a portal pair and its binding player.
     * Replaces any existing contract with the same [pairId].
     */
    @JvmStatic
    fun register(level: ServerLevel, pairId: UUID, ownerUUID: UUID) {
        val updated = getData(level).contracts.toMutableList().apply {
            // Removing before adding keeps at most one contract per pair id. Registering pair A
            // again with a new owner leaves a single entry for A, now at the end of the list.
            removeIf { it.pairId == pairId }
            add(PortalContract(pairId, ownerUUID))
        }
        // A new Data is stored instead of changing the old one, because Data exposes its contracts
        // only as a read-only List.
        setData(level, Data(updated))
    }

    /**
     * Returns the owner UUID for a portal pair, or null if unknown.
     */
    @JvmStatic
    fun findOwner(level: ServerLevel, pairId: UUID): UUID? =
        getData(level).contracts.firstOrNull { it.pairId == pairId }?.ownerUUID

    data class PortalContract(val pairId: UUID, val ownerUUID: UUID) {
        companion object {
            val CODEC: Codec<PortalContract> = RecordCodecBuilder.create { i ->
                i.group(
                    UUIDUtil.CODEC.fieldOf("pairId").forGetter { it.pairId },
                    UUIDUtil.CODEC.fieldOf("ownerUUID").forGetter { it.ownerUUID }
                ).apply(i, ::PortalContract)
            }
        }
    }

    data class Data(val contracts: List<PortalContract> = emptyList()) {
        companion object {
            val ID: ResourceLocation = Witchery.id("mirror_portal_contracts")
            /**
             * Encodes as a map with one "contracts" field holding a list of records, each with
             * pairId and ownerUUID fields.
             */
            val CODEC: MapCodec<Data> = PortalContract.CODEC.listOf()
                .fieldOf("contracts")
                .xmap({ Data(it) }, { it.contracts })
        }
    }
}

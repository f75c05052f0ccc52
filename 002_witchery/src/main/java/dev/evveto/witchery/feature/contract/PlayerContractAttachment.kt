/*
 * Keeps every player's contract records in one data attachment, held on the overworld so all
 * dimensions read and write the same copy. Data maps player UUIDs to lists of ContractRecord, and
 * nested codecs serialize it. A ContractRecord can rebuild a contract item stack from its fields.
 * addContract and removeContract read the current Data, copy its map, change the copy and write
 * back a new Data, so the stored value is replaced each time and never changed in place.
 */
package dev.evveto.witchery.feature.contract

import com.mojang.serialization.Codec
import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder
import dev.evveto.witchery.Witchery
import dev.evveto.witchery.content.item.MirrorItem
import dev.evveto.witchery.core.registry.WitcheryDataAttachments
import dev.evveto.witchery.core.registry.WitcheryDataComponents
import dev.evveto.witchery.core.registry.WitcheryItems
import net.minecraft.core.UUIDUtil
import net.minecraft.resources.Identifier
import net.minecraft.server.level.ServerLevel
import net.minecraft.util.StringRepresentable
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level
import java.util.LinkedList
import java.util.Locale
import java.util.UUID

object PlayerContractAttachment {
    data class Data(val contractsByPlayer: Map<UUID, List<ContractRecord>> = emptyMap()) {
        companion object {
            val ID: Identifier = Witchery.id("player_contracts_level")
            /**
             * The map is keyed by each UUID's string form under the field "contracts_by_player",
             * and xmap wraps it into Data and unwraps it again.
             */
            val CODEC: MapCodec<Data> = Codec.unboundedMap(UUIDUtil.STRING_CODEC, ContractRecord.CODEC.listOf())
                .fieldOf("contracts_by_player")
                .xmap({ Data(it) }, { it.contractsByPlayer })
        }
    }

    data class ContractRecord(
        val pairId: UUID,
        val type: ContractType,
        val ownerUUID: UUID,
        val ownerName: String
    ) {
        companion object {
            /**
             * These field names become the saved keys, so renaming one stops existing saved
             * records from decoding.
             */
            val CODEC: Codec<ContractRecord> = RecordCodecBuilder.create { instance ->
                instance.group(
                    UUIDUtil.CODEC.fieldOf("pairId").forGetter(ContractRecord::pairId),
                    ContractType.CODEC.fieldOf("type").forGetter(ContractRecord::type),
                    UUIDUtil.CODEC.fieldOf("ownerUUID").forGetter(ContractRecord::ownerUUID),
                    Codec.STRING.fieldOf("ownerName").forGetter(ContractRecord::ownerName)
                ).apply(instance) { pairId, type, ownerUUID, ownerName ->
                    ContractRecord(pairId, type, ownerUUID, ownerName)
                }
            }
        }

        fun toItemStack(): ItemStack {
            return when (type) {
                ContractType.DEMONIC -> {
                    val stack = ItemStack(WitcheryItems.DEMONIC_CONTRACT.get())
                    // Only demonic contracts carry the pair id on the stack. Coven stacks get no
                    // pair id.
                    MirrorItem.setPairId(stack, pairId)
                    // Order matters in this list: a fresh random UUID named "Mirror Demon" comes
                    // first, then the owner. Each call makes a different demon UUID.
                    stack.set(
                        WitcheryDataComponents.PLAYER_UUID_ORDERED_LIST.get(),
                        LinkedList(mutableListOf(
                            Pair(UUID.randomUUID(), "Mirror Demon"),
                            Pair(ownerUUID, ownerName)
                        ))
                    )
                    stack
                }

                ContractType.COVEN -> {
                    val stack = ItemStack(WitcheryItems.COVEN_CONTRACT.get())
                    stack.set(
                        WitcheryDataComponents.PLAYER_UUID_ORDERED_LIST.get(),
                        LinkedList(mutableListOf(Pair(ownerUUID, ownerName)))
                    )
                    stack
                }
            }
        }
    }

    enum class ContractType : StringRepresentable {
        DEMONIC,
        COVEN;

        /**
         * Saved as the lowercase constant name, for example DEMONIC becomes "demonic". Locale.ROOT
         * keeps the casing the same whatever the system locale is.
         */
        override fun getSerializedName(): String = name.lowercase(Locale.ROOT)

        companion object {
            val CODEC: Codec<ContractType> = StringRepresentable.fromEnum { entries.toTypedArray() }
        }
    }

    // Contracts are stored on the overworld; falls back to the given level if it is unavailable.
    @JvmStatic
    fun getData(level: ServerLevel): Data {
        val overworld = level.server.getLevel(Level.OVERWORLD) ?: return level.getData(WitcheryDataAttachments.PLAYER_CONTRACT_ATTACHMENT)
        return overworld.getData(WitcheryDataAttachments.PLAYER_CONTRACT_ATTACHMENT)
    }

    @JvmStatic
    fun setData(level: ServerLevel, data: Data) {
        // This uses the same overworld-or-given-level choice as getData, so a write lands where
        // the next read will look.
        val overworld = level.server.getLevel(Level.OVERWORLD) ?: level
        overworld.setData(WitcheryDataAttachments.PLAYER_CONTRACT_ATTACHMENT, data)
    }

    @JvmStatic
    fun addContract(level: ServerLevel, playerUUID: UUID, record: ContractRecord) {
        val data = getData(level)
        val newMap = data.contractsByPlayer.toMutableMap()
        val currentList = newMap.getOrDefault(playerUUID, emptyList()).toMutableList()
        // Dropping any record with the same pairId first makes this an upsert. If a player holds
        // pairs A and B and A is added again, the list becomes B and then the new A.
        currentList.removeIf { it.pairId == record.pairId }
        currentList.add(record)
        newMap[playerUUID] = currentList
        setData(level, Data(newMap))
    }

    @JvmStatic
    fun removeContract(level: ServerLevel, playerUUID: UUID, pairId: UUID) {
        val data = getData(level)
        val newMap = data.contractsByPlayer.toMutableMap()
        // An unknown player or pairId gives an unchanged or empty list, and the data is still
        // written back.
        val currentList = newMap.getOrDefault(playerUUID, emptyList())
            .filter { it.pairId != pairId }

        // The player's key is removed once the list is empty, so no empty lists are stored.
        if (currentList.isEmpty()) {
            newMap.remove(playerUUID)
        } else {
            newMap[playerUUID] = currentList
        }
        setData(level, Data(newMap))
    }

    @JvmStatic
    fun getContracts(level: ServerLevel, playerUUID: UUID): List<ContractRecord> {
        // Returns an empty list for a player with no entry, never null.
        return getData(level).contractsByPlayer.getOrDefault(playerUUID, emptyList())
    }
}

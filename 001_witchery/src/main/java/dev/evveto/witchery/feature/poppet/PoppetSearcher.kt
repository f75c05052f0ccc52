/*
 * Finds poppet item stacks bound to a living entity and applies damage to one of them. The search
 * covers a player's main inventory, the offhand slot, Curios slots when the curios mod is loaded,
 * and poppets placed in every level of the server. Each search returns FoundPoppet records tagged
 * with where the stack was found. World records also carry the block position and level, so
 * damagePoppet can write the damaged stack back to the level attachment and the block entity, or
 * remove the block when the poppet breaks.
 */
package dev.evveto.witchery.feature.poppet

import dev.evveto.witchery.content.block.poppet.PoppetBlockEntity
import dev.evveto.witchery.content.item.poppet.CorruptPoppetItem
import dev.evveto.witchery.content.item.poppet.PoppetItem
import dev.evveto.witchery.content.item.poppet.VoodooPoppetItem
import dev.evveto.witchery.content.item.poppet.VoodooProtectionPoppetItem
import dev.evveto.witchery.core.api.PoppetLocation
import dev.evveto.witchery.core.registry.WitcheryDataComponents
import java.util.UUID
import net.minecraft.core.BlockPos
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.neoforged.fml.ModList
import top.theillusivec4.curios.api.CuriosApi

object PoppetSearcher {

    /**
     * worldPos and worldLevel are filled in only for WORLD records and stay null for inventory and
     * Curios records.
     */
    data class FoundPoppet(
        val stack: ItemStack,
        val location: PoppetLocation,
        val worldPos: BlockPos? = null,
        val worldLevel: ServerLevel? = null,
    )

    /**
     * Builds the whole list and takes its head, so search order decides which poppet wins. That
     * order is main inventory slots by index, then offhand, then Curios, then world levels in
     * server iteration order. Returns null when nothing matches.
     */
    inline fun <reified T : PoppetItem> findFirst(owner: LivingEntity): FoundPoppet? {
        return findAll<T>(owner).firstOrNull()
    }

    /**
     * Reified so the `is T` checks work at runtime. Held stacks only need to pass isBoundTo. World
     * entries come already filtered by owner from getPoppetsBoundTo, and must also list WORLD
     * among their item's validLocations. Entities that are not players get only the world search.
     */
    inline fun <reified T : PoppetItem> findAll(owner: LivingEntity): List<FoundPoppet> {
        val results = mutableListOf<FoundPoppet>()

        if (owner is Player) {
            for (i in 0 until owner.inventory.nonEquipmentItems.size) {
                val stack = owner.inventory.nonEquipmentItems[i]
                if (stack.item is T && isBoundTo(stack, owner.uuid)) {
                    results.add(FoundPoppet(stack, PoppetLocation.INVENTORY))
                }
            }
            // Slot 40 is the offhand
            val offStack = owner.inventory.getItem(40)
            if (offStack.item is T && isBoundTo(offStack, owner.uuid)) {
                results.add(FoundPoppet(offStack, PoppetLocation.INVENTORY))
            }
            if (ModList.get().isLoaded("curios")) {
                results.addAll(findInCurios<T>(owner))
            }
        }

        // The world search runs only on a server level, so on a client level the result holds
        // inventory and Curios matches only.
        if (owner.level() is ServerLevel) {
            val server = (owner.level() as ServerLevel).server
            // Every level of the server is scanned, not just the owner's, so a poppet placed in
            // another dimension still counts.
            for (level in server.allLevels) {
                val entries = PoppetLevelAttachment.getPoppetsBoundTo(level, owner.uuid)
                for (entry in entries) {
                    if (entry.poppetItemStack.item is T && PoppetLocation.WORLD in (entry.poppetItemStack.item as PoppetItem).validLocations) {
                        results.add(FoundPoppet(entry.poppetItemStack, PoppetLocation.WORLD, entry.blockPos, level))
                    }
                }
            }
        }

        return results
    }

    /**
     * Runs the same search as findAll for any PoppetItem, then drops corrupt and voodoo poppets.
     */
    fun findAllProtection(owner: LivingEntity): List<FoundPoppet> {
        val results = mutableListOf<FoundPoppet>()

        if (owner is Player) {
            for (i in 0 until owner.inventory.nonEquipmentItems.size) {
                val stack = owner.inventory.nonEquipmentItems[i]
                if (stack.item is PoppetItem && isBoundTo(stack, owner.uuid)) {
                    results.add(FoundPoppet(stack, PoppetLocation.INVENTORY))
                }
            }
            val offStack = owner.inventory.getItem(40)
            if (offStack.item is PoppetItem && isBoundTo(offStack, owner.uuid)) {
                results.add(FoundPoppet(offStack, PoppetLocation.INVENTORY))
            }
            if (ModList.get().isLoaded("curios")) {
                results.addAll(findInCurios<PoppetItem>(owner))
            }
        }

        if (owner.level() is ServerLevel) {
            val server = (owner.level() as ServerLevel).server
            for (level in server.allLevels) {
                val entries = PoppetLevelAttachment.getPoppetsBoundTo(level, owner.uuid)
                for (entry in entries) {
                    if (entry.poppetItemStack.item is PoppetItem && PoppetLocation.WORLD in (entry.poppetItemStack.item as PoppetItem).validLocations) {
                        results.add(FoundPoppet(entry.poppetItemStack, PoppetLocation.WORLD, entry.blockPos, level))
                    }
                }
            }
        }

        // Filtering happens after collection, so corrupt and voodoo poppets are removed from every
        // location at once.
        return results.filterNot { it.stack.item is CorruptPoppetItem || it.stack.item is VoodooPoppetItem }
    }

    /**
     * Unlike isBoundTo, this compares only the binding's primary field. Both methods return false
     * when the stack has no binding component.
     */
    fun isPrimaryBoundTo(stack: ItemStack, uuid: UUID): Boolean {
        val binding = stack.get(WitcheryDataComponents.POPPET_BINDING.get()) ?: return false
        return binding.primary == uuid
    }

    fun isBoundTo(stack: ItemStack, uuid: UUID): Boolean {
        val binding = stack.get(WitcheryDataComponents.POPPET_BINDING.get()) ?: return false
        return binding.isBoundTo(uuid)
    }

    /**
     * A bound voodoo protection poppet anywhere overrides corruption. Corrupt entries are looked
     * up only in the target's current level, not across all levels. Returns false when the target
     * is not on a server level.
     */
    fun hasCorruptPoppet(target: LivingEntity): Boolean {
        if (hasVoodooProtectionPoppet(target)) return false
        val level = target.level() as? ServerLevel ?: return false
        val corruptEntries = PoppetLevelAttachment.getCorruptEntriesTargeting(level, target.uuid)
        return corruptEntries.isNotEmpty()
    }

    /**
     * Checks the same locations in the same order as findAll and returns at the first match
     * without building a list.
     */
    fun hasVoodooProtectionPoppet(owner: LivingEntity): Boolean {
        if (owner is Player) {
            for (i in 0 until owner.inventory.nonEquipmentItems.size) {
                val stack = owner.inventory.nonEquipmentItems[i]
                if (stack.item is VoodooProtectionPoppetItem && isBoundTo(stack, owner.uuid)) return true
            }
            val offStack = owner.inventory.getItem(40)
            if (offStack.item is VoodooProtectionPoppetItem && isBoundTo(offStack, owner.uuid)) return true
            if (ModList.get().isLoaded("curios")) {
                val curiosStacks = findInCurios<VoodooProtectionPoppetItem>(owner)
                if (curiosStacks.any { it.stack.item is VoodooProtectionPoppetItem }) return true
            }
        }
        if (owner.level() is ServerLevel) {
            val server = (owner.level() as ServerLevel).server
            for (level in server.allLevels) {
                val entries = PoppetLevelAttachment.getPoppetsBoundTo(level, owner.uuid)
                if (entries.any {
                        it.poppetItemStack.item is VoodooProtectionPoppetItem &&
                            PoppetLocation.WORLD in (it.poppetItemStack.item as PoppetItem).validLocations
                    }) return true
            }
        }
        return false
    }

    /**
     * Returns whether the poppet broke. Returns false without damaging anything when the stack is
     * not a PoppetItem. For world poppets, the stored level is used first, then the owner's server
     * level; if neither exists, the broken flag is returned with no world update.
     */
    fun damagePoppet(found: FoundPoppet, owner: LivingEntity): Boolean {
        val poppetItem = found.stack.item as? PoppetItem ?: return false
        val broken = poppetItem.damagePoppet(found.stack, owner)
        if (found.location == PoppetLocation.WORLD && found.worldPos != null) {
            val level = found.worldLevel ?: (owner.level() as? ServerLevel) ?: return broken
            // For a surviving poppet, a copy of the damaged stack goes both into the attachment
            // entry at the same block position and into the block entity, so both sources show the
            // new damage. setPoppetData stores the attachment back, and setChanged marks the block
            // entity dirty.
            if (!broken) {
                val poppetData = PoppetLevelAttachment.getPoppetData(level)
                val idx = poppetData.poppetDataMap.indexOfFirst { it.blockPos == found.worldPos }
                if (idx != -1) {
                    poppetData.poppetDataMap[idx].poppetItemStack = found.stack.copy()
                    PoppetLevelAttachment.setPoppetData(level, poppetData)
                }
                val be = level.getBlockEntity(found.worldPos)
                if (be is PoppetBlockEntity) {
                    be.poppetItemStack = found.stack.copy()
                    be.setChanged()
                }
            } else {
                // For a broken poppet, the attachment entry is cleaned up first. The block is
                // removed only when its position is loaded, so this path does not load chunks.
                PoppetLevelAttachment.handleBlockDestruction(level, found.worldPos)
                if (level.isLoaded(found.worldPos)) {
                    level.removeBlock(found.worldPos, false)
                }
            }
        }
        return broken
    }

    /**
     * Walks every slot of every curio handler and tags matches as CURIOS. Returns an empty list
     * when the player has no Curios inventory. Any exception during the scan also yields an empty
     * list, and matches already collected are discarded.
     */
    inline fun <reified T : PoppetItem> findInCurios(player: Player): List<FoundPoppet> {
        return try {
            val handler = CuriosApi.getCuriosInventory(player).orElse(null) ?: return emptyList()
            val results = mutableListOf<FoundPoppet>()
            handler.curios.forEach { (_, curioHandler) ->
                val stacks = curioHandler.stacks
                for (i in 0 until stacks.slots) {
                    val stack = stacks.getStackInSlot(i)
                    if (stack.item is T && isBoundTo(stack, player.uuid)) {
                        results.add(FoundPoppet(stack, PoppetLocation.CURIOS))
                    }
                }
            }
            results
        } catch (e: Exception) {
            emptyList()
        }
    }
}

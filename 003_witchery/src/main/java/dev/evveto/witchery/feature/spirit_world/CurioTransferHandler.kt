/*
 * Moves a living entity's curios out of its curio slots and puts them back, keeping the
 * dreamweaver charm equipped throughout. Extraction walks every slot type and slot in order,
 * copies each non-empty, non-charm stack into a list and clears the slot. Dropping extracts and
 * then spills that list at the entity's position. Restoring takes such a list and fills empty
 * slots that accept each stack, dropping whatever finds no slot, so extraction is expected to come
 * first.
 */
package dev.evveto.witchery.feature.spirit_world

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.core.registry.WitcheryItems
import net.minecraft.world.Containers
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.item.ItemStack
import top.theillusivec4.curios.api.CuriosApi
import top.theillusivec4.curios.api.SlotContext
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler

object CurioTransferHandler {

    /**
     * Remove every curio from [living] except [WitcheryItems.DREAMWEAVER_CHARM] and return the
     * removed stacks in the order they were found. Returns an empty list if the curios
     * inventory is missing or cannot be read.
     */
    fun extractNonCharmCurios(living: LivingEntity): List<ItemStack> = try {
        val curiosInventory = CuriosApi.getCuriosInventory(living).orElse(null)
        if (curiosInventory == null) emptyList() else buildList {
            curiosInventory.curios.forEach { (_, slotHandler) ->
                val stacksHandler = slotHandler.stacks
                for (i in 0 until stacksHandler.slots) {
                    val stack = stacksHandler.getStackInSlot(i)
                    // Empty slots and the charm are skipped, so the charm is never in the returned
                    // list and its slot is left untouched.
                    if (stack.isEmpty || stack.`is`(WitcheryItems.DREAMWEAVER_CHARM.get())) continue
                    // The copy is taken before the slot is cleared, so the returned stack does not
                    // depend on what is later written to that slot.
                    add(stack.copy())
                    stacksHandler.setStackInSlot(i, ItemStack.EMPTY)
                }
            }
        }
    } catch (_: Exception) {
        // Any exception while reading or clearing slots yields an empty list, discarding whatever
        // had already been collected.
        emptyList()
    }

    /**
     * Remove every curio from [living] except [WitcheryItems.DREAMWEAVER_CHARM] and drop the
     * removed stacks into the world at the entity's position.
     */
    fun dropNonCharmCurios(living: LivingEntity) {
        extractNonCharmCurios(living).forEach {
            Containers.dropItemStack(living.level(), living.x, living.y, living.z, it)
        }
    }

    /**
     * Try to place each stack back into a valid, empty curio slot on [living]. Stacks that fit
     * nowhere are dropped into the world at the entity's position.
     */
    fun restoreCurios(living: LivingEntity, curios: List<ItemStack>) {
        if (curios.isEmpty()) return
        // A failed read is logged and treated like a missing inventory, so every stack then falls
        // through to the drop path.
        val curiosInventory = try {
            CuriosApi.getCuriosInventory(living).orElse(null)
        } catch (e: Exception) {
            Witchery.LOGGER.error("Failed to read curios inventory", e)
            null
        }
        for (stack in curios) {
            // Empty stacks are skipped, so they are neither inserted nor dropped.
            if (stack.isEmpty) continue
            if (curiosInventory != null && insertIntoValidSlot(living, curiosInventory, stack)) {
                continue
            }
            Containers.dropItemStack(living.level(), living.x, living.y, living.z, stack.copy())
        }
    }

    /**
     * Put a copy of [stack] into the first empty slot that accepts it; returns false if none does.
     */
    private fun insertIntoValidSlot(
        living: LivingEntity,
        curiosInventory: ICuriosItemHandler,
        stack: ItemStack,
    ): Boolean {
        curiosInventory.curios.forEach { (id, slotHandler) ->
            val stacksHandler = slotHandler.stacks
            for (i in 0 until stacksHandler.slots) {
                // Only empty slots are used, so a restore never overwrites something equipped in
                // the meantime.
                if (!stacksHandler.getStackInSlot(i).isEmpty) continue
                val slotContext = SlotContext(id, living, i, false, true)
                if (!CuriosApi.isStackValid(slotContext, stack)) continue
                val curioRef = CuriosApi.getCurio(stack).orElse(null)
                // A stack without a curio capability is placed on slot validity alone, while one
                // that has it must also allow equipping in this context.
                if (curioRef != null && !curioRef.canEquip(slotContext)) continue
                // The first accepting slot wins, in the inventory's slot-type order and then by
                // index.
                stacksHandler.setStackInSlot(i, stack.copy())
                return true
            }
        }
        return false
    }
}

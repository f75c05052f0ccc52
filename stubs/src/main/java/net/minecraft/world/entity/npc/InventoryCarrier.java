// Stand-in for Minecraft's InventoryCarrier: a mob carrying a SimpleContainer; picks loot into it and saves it under "Inventory".
package net.minecraft.world.entity.npc;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public interface InventoryCarrier {
    String TAG_INVENTORY = "Inventory";

    SimpleContainer getInventory();

    /** Adds as much of the ground stack as fits; the ground entity goes once its stack is used up. */
    static void pickUpItem(ServerLevel level, Mob mob, InventoryCarrier carrier, ItemEntity itemEntity) {
        ItemStack stack = itemEntity.getItem();
        if (!mob.wantsToPickUp(level, stack)) return;
        SimpleContainer inventory = carrier.getInventory();
        if (!inventory.canAddItem(stack)) return;
        // Minecraft calls mob.onItemPickup(itemEntity) at this point; this stub does not.
        int count = stack.getCount();
        ItemStack rest = inventory.addItem(stack);
        mob.take(itemEntity, count - rest.getCount());
        if (rest.isEmpty()) itemEntity.discard();
        else stack.setCount(rest.getCount());
    }

    default void writeInventoryToTag(ValueOutput output) {
        List<ItemStack> stacks = new ArrayList<>();
        SimpleContainer inventory = getInventory();
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            if (!inventory.getItem(i).isEmpty()) stacks.add(inventory.getItem(i));
        }
        output.store(TAG_INVENTORY, ItemStack.CODEC.listOf(), stacks);
    }

    default void readInventoryFromTag(ValueInput input) {
        SimpleContainer inventory = getInventory();
        for (int i = 0; i < inventory.getContainerSize(); i++) inventory.setItem(i, ItemStack.EMPTY);
        input.read(TAG_INVENTORY, ItemStack.CODEC.listOf()).ifPresent(stacks -> stacks.forEach(inventory::addItem));
    }
}

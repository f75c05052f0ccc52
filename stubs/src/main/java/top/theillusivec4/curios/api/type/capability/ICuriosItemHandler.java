// Stand-in for Curios' ICuriosItemHandler: an entity's curio slots (a slot type is made by the first stack put in it); a stack is worn by putting it in a slot.
package top.theillusivec4.curios.api.type.capability;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import top.theillusivec4.curios.api.SlotResult;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

public interface ICuriosItemHandler {
    void setEquippedCurio(String identifier, int index, ItemStack stack);

    /** The first worn stack of the item, in slot order. */
    Optional<SlotResult> findFirstCurio(Item item);

    /** The slots by identifier, in the order they were made. */
    Map<String, ICurioStacksHandler> getCurios();

    /** The slots of one entity, each identifier with its stacks by index. */
    final class Inventory implements ICuriosItemHandler {
        private final Map<String, List<ItemStack>> slots = new LinkedHashMap<>();
        private final Map<String, ICurioStacksHandler> handlers = new LinkedHashMap<>();

        @Override
        public void setEquippedCurio(String identifier, int index, ItemStack stack) {
            List<ItemStack> stacks = slots.computeIfAbsent(identifier, k -> new ArrayList<>());
            while (stacks.size() <= index) stacks.add(ItemStack.EMPTY);
            stacks.set(index, stack);
            handlers.computeIfAbsent(identifier, k -> () -> new IDynamicStackHandler() {
                @Override public int getSlots() { return stacks.size(); }

                @Override public ItemStack getStackInSlot(int slot) { return stacks.get(slot); }

                @Override public void setStackInSlot(int slot, ItemStack stack) { stacks.set(slot, stack); }
            });
        }

        @Override
        public Map<String, ICurioStacksHandler> getCurios() { return handlers; }

        @Override
        public Optional<SlotResult> findFirstCurio(Item item) {
            return slots.values().stream().flatMap(List::stream).filter(stack -> stack.is(item)).findFirst().map(SlotResult::new);
        }
    }
}

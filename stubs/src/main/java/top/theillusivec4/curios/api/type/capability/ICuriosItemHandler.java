// Stand-in for Curios' ICuriosItemHandler: an entity's curio slots; a stack is worn by putting it in a slot, and while worn it gives the wearer the attribute modifiers its ATTRIBUTE_MODIFIERS component lists for that slot.
package top.theillusivec4.curios.api.type.capability;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import top.theillusivec4.curios.api.CurioAttributeModifiers;
import top.theillusivec4.curios.api.CuriosDataComponents;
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
        private final LivingEntity wearer;
        private final Map<String, List<ItemStack>> slots = new LinkedHashMap<>();
        private final Map<String, ICurioStacksHandler> handlers = new LinkedHashMap<>();

        public Inventory(LivingEntity wearer) { this.wearer = wearer; }

        @Override
        public void setEquippedCurio(String identifier, int index, ItemStack stack) {
            List<ItemStack> stacks = slots.computeIfAbsent(identifier, k -> new ArrayList<>());
            while (stacks.size() <= index) stacks.add(ItemStack.EMPTY);
            modifiers(stacks.set(index, stack), identifier, false);
            modifiers(stack, identifier, true);
            handlers.computeIfAbsent(identifier, k -> () -> new IDynamicStackHandler() {
                @Override public int getSlots() { return stacks.size(); }

                @Override public ItemStack getStackInSlot(int slot) { return stacks.get(slot); }

                @Override public void setStackInSlot(int slot, ItemStack stack) { stacks.set(slot, stack); }
            });
        }

        private void modifiers(ItemStack stack, String identifier, boolean add) {
            CurioAttributeModifiers modifiers = stack.get(CuriosDataComponents.ATTRIBUTE_MODIFIERS);
            if (modifiers == null) return;
            for (CurioAttributeModifiers.Entry entry : modifiers.modifiers()) {
                AttributeInstance instance = wearer.getAttribute(entry.attribute());
                if (instance == null || !entry.slot().equals(identifier)) continue;
                if (add) instance.addTransientModifier(entry.modifier());
                else instance.removeModifier(entry.modifier().id());
            }
        }

        @Override
        public Map<String, ICurioStacksHandler> getCurios() { return handlers; }

        @Override
        public Optional<SlotResult> findFirstCurio(Item item) {
            return slots.values().stream().flatMap(List::stream).filter(stack -> stack.is(item)).findFirst().map(SlotResult::new);
        }
    }
}

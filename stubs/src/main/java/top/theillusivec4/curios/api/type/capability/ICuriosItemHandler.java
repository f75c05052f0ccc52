// Stand-in for Curios' ICuriosItemHandler: an entity's curio slots, one stack each, those Curios' entity data gives its type (or those saved with it); a stack is worn by putting it in a slot the entity has (one for a slot it lacks is refused, as Curios does), and while worn it gives the wearer the attribute modifiers its ATTRIBUTE_MODIFIERS component lists for that slot.
package top.theillusivec4.curios.api.type.capability;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import top.theillusivec4.curios.api.CurioAttributeModifiers;
import top.theillusivec4.curios.api.CuriosDataComponents;
import top.theillusivec4.curios.api.SlotResult;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;
import top.theillusivec4.curios.common.data.CuriosEntityManager;

public interface ICuriosItemHandler {
    void setEquippedCurio(String identifier, int index, ItemStack stack);

    /** The first worn stack of the item, in slot order. */
    Optional<SlotResult> findFirstCurio(Item item);

    /** The slots by identifier, in the order they were made. */
    Map<String, ICurioStacksHandler> getCurios();

    /** The slots, each with its size, and what is worn in them, as the wearer's data is saved. */
    CompoundTag writeTag();

    /** Gives back the slots and worn stacks that writeTag saved. */
    void readTag(CompoundTag tag);

    /** The slots of one entity, each identifier with its stacks by index. */
    final class Inventory implements ICuriosItemHandler {
        private static final Codec<Map<String, Integer>> SIZES = Codec.unboundedMap(Codec.STRING, Codec.INT);
        private static final Codec<List<Worn>> WORN = Worn.CODEC.listOf();
        private final LivingEntity wearer;
        private final Map<String, List<ItemStack>> slots = new LinkedHashMap<>();
        private final Map<String, ICurioStacksHandler> handlers = new LinkedHashMap<>();

        /** A stack worn in the slot of that identifier and index. */
        private record Worn(String slot, int index, ItemStack stack) {
            static final Codec<Worn> CODEC = RecordCodecBuilder.create(i -> i.group(Codec.STRING.fieldOf("slot").forGetter(Worn::slot),
                Codec.INT.fieldOf("index").forGetter(Worn::index), ItemStack.CODEC.fieldOf("stack").forGetter(Worn::stack)).apply(i, Worn::new));
        }

        public Inventory(LivingEntity wearer) {
            this.wearer = wearer;
            CuriosEntityManager.slots(wearer.getType()).forEach(identifier -> makeSlot(identifier, 1));
        }

        private void makeSlot(String identifier, int size) {
            List<ItemStack> stacks = slots.computeIfAbsent(identifier, k -> new ArrayList<>());
            while (stacks.size() < size) stacks.add(ItemStack.EMPTY);
            handlers.computeIfAbsent(identifier, k -> () -> new IDynamicStackHandler() {
                @Override public int getSlots() { return stacks.size(); }

                @Override public ItemStack getStackInSlot(int slot) { return stacks.get(slot); }

                @Override public void setStackInSlot(int slot, ItemStack stack) {
                    modifiers(stacks.set(slot, stack), identifier, false);
                    modifiers(stack, identifier, true);
                }
            });
        }

        @Override
        public void setEquippedCurio(String identifier, int index, ItemStack stack) {
            List<ItemStack> stacks = slots.get(identifier);
            if (stacks != null && index < stacks.size()) handlers.get(identifier).getStacks().setStackInSlot(index, stack);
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

        @Override
        public CompoundTag writeTag() {
            Map<String, Integer> sizes = new LinkedHashMap<>();
            List<Worn> worn = new ArrayList<>();
            slots.forEach((identifier, stacks) -> {
                sizes.put(identifier, stacks.size());
                for (int i = 0; i < stacks.size(); i++) if (!stacks.get(i).isEmpty()) worn.add(new Worn(identifier, i, stacks.get(i)));
            });
            CompoundTag tag = new CompoundTag();
            tag.put("Slots", SIZES.encodeStart(NbtOps.INSTANCE, sizes).getOrThrow(IllegalStateException::new));
            tag.put("Worn", WORN.encodeStart(NbtOps.INSTANCE, worn).getOrThrow(IllegalStateException::new));
            return tag;
        }

        @Override
        public void readTag(CompoundTag tag) {
            SIZES.parse(NbtOps.INSTANCE, tag.get("Slots")).getOrThrow(IllegalStateException::new).forEach(this::makeSlot);
            WORN.parse(NbtOps.INSTANCE, tag.get("Worn")).getOrThrow(IllegalStateException::new).forEach(w -> setEquippedCurio(w.slot(), w.index(), w.stack()));
        }
    }
}

// Stand-in for Minecraft's ItemStack: an item kind with a count and the data components set on it, and its save codec.
package net.minecraft.world.item;

import java.util.function.Supplier;
import net.minecraft.core.component.DataComponentGetter;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockState;

public final class ItemStack implements DataComponentGetter {
    public static final ItemStack EMPTY = new ItemStack((ItemLike) null, 0);
    /** Components by their registered names, each in the codec its type is saved with. */
    private static final Codec<Map<DataComponentType<?>, Object>> COMPONENTS_CODEC =
        Codec.dispatchedMap(BuiltInRegistries.DATA_COMPONENT_TYPE.byNameCodec(), DataComponentType::codec);
    /** Saves the item, the count and the saved components that differ from the item's own. */
    public static final Codec<ItemStack> CODEC = RecordCodecBuilder.create(instance -> instance.group(
        BuiltInRegistries.ITEM.byNameCodec().fieldOf("id").forGetter(ItemStack::getItem),
        Codec.INT.optionalFieldOf("count", 1).forGetter(ItemStack::getCount),
        COMPONENTS_CODEC.optionalFieldOf("components", Map.of()).forGetter(ItemStack::savedComponents)
    ).apply(instance, (item, count, components) -> {
        ItemStack stack = new ItemStack(item, count);
        stack.components.putAll(components);
        return stack;
    }));

    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();

    public ItemStack(ItemLike item) { this(item, 1); }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
        if (this.item != null) components.putAll(this.item.components());
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.getItem() == b.getItem() && a.components.equals(b.components);
    }

    /** Whether the stack is of the template's item, whatever the counts and components. */
    public static boolean isSameItem(ItemStack stack, ItemStackTemplate template) {
        return stack.getItem() == template.item().value();
    }

    public Item getItem() { return isEmpty() ? Items.AIR : item; }

    public int getCount() { return isEmpty() ? 0 : count; }

    public void setCount(int count) { this.count = count; }

    public void grow(int amount) { setCount(count + amount); }

    public void shrink(int amount) { grow(-amount); }

    /** Wears the stack by amount when it has durability (not for a creative player); fully worn, one item breaks. */
    public void hurtAndBreak(int amount, net.minecraft.world.entity.LivingEntity entity, net.minecraft.world.entity.EquipmentSlot slot) {
        Integer max = get(DataComponents.MAX_DAMAGE);
        if (max == null || entity instanceof net.minecraft.world.entity.player.Player p && p.isCreative()) return;
        int damage = getOrDefault(DataComponents.DAMAGE, 0) + amount;
        if (damage >= max) {
            shrink(1);
            damage = 0;
        }
        set(DataComponents.DAMAGE, damage);
    }

    public void hurtAndBreak(int amount, net.minecraft.world.entity.LivingEntity entity, net.minecraft.world.InteractionHand hand) {
        hurtAndBreak(amount, entity, hand.asEquipmentSlot());
    }

    public int getMaxStackSize() { return getItem().getDefaultMaxStackSize(); }

    public boolean isEmpty() { return item == null || item == Items.AIR || count <= 0; }

    public boolean is(Item other) { return getItem() == other; }

    public boolean is(TagKey<Item> tag) { return BuiltInRegistries.ITEM.isTagged(tag, getItem()); }

    public float getDestroySpeed(BlockState state) { return getItem().getDestroySpeed(this, state); }

    public ItemStack copy() {
        if (isEmpty()) return EMPTY;
        ItemStack copy = new ItemStack(item, count);
        copy.components.putAll(components);
        return copy;
    }

    /** The stack's name: its item's translated name, "item.<namespace>.<path>". */
    public Component getHoverName() { return Component.translatable("item." + BuiltInRegistries.ITEM.getKey(getItem()).getNamespace() + "." + BuiltInRegistries.ITEM.getKey(getItem()).getPath()); }

    /** The value of the component on this stack, or null. */
    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) { return (T) components.get(type); }

    /** The value of the registered component on this stack, or null (NeoForge's form, taking the component's holder). */
    public <T> T get(Supplier<? extends DataComponentType<? extends T>> type) { return get(type.get()); }

    public boolean has(DataComponentType<?> type) { return components.containsKey(type); }

    public boolean has(Supplier<? extends DataComponentType<?>> type) { return has(type.get()); }

    /** Sets the component (a null value removes it); returns the value it had. */
    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<T> type, T value) {
        return (T) (value == null ? components.remove(type) : components.put(type, value));
    }

    private Map<DataComponentType<?>, Object> savedComponents() {
        Map<DataComponentType<?>, Object> saved = new HashMap<>(components);
        saved.entrySet().removeIf(e -> e.getKey().codec() == null || e.getValue().equals(getItem().components().get(e.getKey())));
        return saved;
    }

    /** The components set on this stack (read-only). */
    Map<DataComponentType<?>, Object> components() { return java.util.Collections.unmodifiableMap(components); }

    /** Sets the enchantment's level in the stack's enchantments. */
    public void enchant(Holder<Enchantment> enchantment, int level) {
        Map<Holder<Enchantment>, Integer> levels = new HashMap<>();
        Map<Holder<Enchantment>, Integer> old = get(DataComponents.ENCHANTMENTS);
        if (old != null) levels.putAll(old);
        levels.put(enchantment, level);
        set(DataComponents.ENCHANTMENTS, Map.copyOf(levels));
    }

    /** A copy, components and all, with another count. */
    public ItemStack copyWithCount(int count) {
        ItemStack copy = copy();
        if (!copy.isEmpty()) copy.setCount(count);
        return copy;
    }

    /** Takes up to amount off this stack into a new one. */
    public ItemStack split(int amount) {
        int taken = Math.min(amount, getCount());
        ItemStack part = copyWithCount(taken);
        shrink(taken);
        return part;
    }

    public ItemStack copyAndClear() {
        ItemStack copy = copy();
        setCount(0);
        return copy;
    }

    @Override
    public String toString() { return getCount() + " " + getItem(); }
}

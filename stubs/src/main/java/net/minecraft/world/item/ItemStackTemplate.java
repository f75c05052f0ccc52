// Stand-in for Minecraft's ItemStackTemplate: an immutable description of a stack (item, count, components) that makes stacks;
// its codecs carry the item id and count (components are not written).
package net.minecraft.world.item;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;

public record ItemStackTemplate(Holder<Item> item, int count, Map<DataComponentType<?>, Object> components) {
    public static final Codec<ItemStackTemplate> CODEC = RecordCodecBuilder.create(i -> i.group(
        BuiltInRegistries.ITEM.byNameCodec().fieldOf("id").forGetter(t -> t.item().value()),
        Codec.INT.optionalFieldOf("count", 1).forGetter(ItemStackTemplate::count)
    ).apply(i, ItemStackTemplate::new));
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStackTemplate> STREAM_CODEC = StreamCodec.composite(
        Identifier.STREAM_CODEC.map(BuiltInRegistries.ITEM::getValue, BuiltInRegistries.ITEM::getKey), t -> t.item().value(),
        ByteBufCodecs.INT, ItemStackTemplate::count,
        ItemStackTemplate::new);

    public ItemStackTemplate(Item item) { this(item, 1); }

    public ItemStackTemplate(Item item, int count) { this(Holder.direct(item), count, Map.of()); }

    public ItemStackTemplate(Item item, net.minecraft.core.component.DataComponentPatch components) { this(Holder.direct(item), 1, components.values()); }

    public static ItemStackTemplate fromNonEmptyStack(ItemStack stack) {
        if (stack.isEmpty()) throw new IllegalArgumentException("Empty stack has no template");
        return new ItemStackTemplate(Holder.direct(stack.getItem()), stack.getCount(), Map.copyOf(stack.components()));
    }

    /** A new stack of the item and count, carrying the components. */
    @SuppressWarnings("unchecked")
    public ItemStack create() {
        ItemStack stack = new ItemStack(item.value(), count);
        components.forEach((type, value) -> stack.set((DataComponentType<Object>) type, value));
        return stack;
    }
}

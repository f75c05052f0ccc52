// Stand-in for Minecraft's Ingredient: the items one recipe slot accepts; in JSON one item id or a list of them.
package net.minecraft.world.item.crafting;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Stream;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.display.SlotDisplay;
import net.minecraft.world.level.ItemLike;

public final class Ingredient implements Predicate<ItemStack> {
    private static final Codec<Item> ITEM = BuiltInRegistries.ITEM.byNameCodec();
    public static final Codec<Ingredient> CODEC = new Codec<>() {
        public <T> DataResult<T> encode(Ingredient input, DynamicOps<T> ops, T prefix) {
            return input.items.size() == 1 ? ITEM.encodeStart(ops, input.items.get(0)) : ITEM.listOf().encodeStart(ops, input.items);
        }

        public <T> DataResult<Pair<Ingredient, T>> decode(DynamicOps<T> ops, T input) {
            // A string is read only as an item id, so a "#" tag, which vanilla accepts, fails
            // here. Vanilla also rejects an empty list, but here it decodes to an ingredient that
            // matches nothing.
            DataResult<List<Item>> items = ops.getStringValue(input).isSuccess() ? ITEM.parse(ops, input).map(List::of) : ITEM.listOf().parse(ops, input);
            return items.map(list -> Pair.of(new Ingredient(list), input));
        }
    };
    public static final StreamCodec<RegistryFriendlyByteBuf, Ingredient> CONTENTS_STREAM_CODEC = ByteBufCodecs.fromCodecWithRegistries(CODEC);

    private final List<Item> items;

    private Ingredient(List<Item> items) { this.items = List.copyOf(items); }

    public static Ingredient of(ItemLike... items) { return new Ingredient(Arrays.stream(items).map(ItemLike::asItem).toList()); }

    @Override
    public boolean test(ItemStack stack) { return items.contains(stack.getItem()); }

    public Stream<Holder<Item>> items() { return items.stream().map(Holder::direct); }

    /** One item shows as itself; several cycle in a composite slot. */
    public SlotDisplay display() {
        List<SlotDisplay> slots = items.stream().<SlotDisplay>map(SlotDisplay.ItemSlotDisplay::new).toList();
        return slots.size() == 1 ? slots.get(0) : new SlotDisplay.Composite(slots);
    }

    @Override
    public boolean equals(Object o) { return o instanceof Ingredient other && items.equals(other.items); }

    @Override
    public int hashCode() { return items.hashCode(); }

    @Override
    public String toString() { return "Ingredient" + items; }
}

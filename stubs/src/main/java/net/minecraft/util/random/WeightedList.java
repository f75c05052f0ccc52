// Stand-in for Minecraft's WeightedList: values each with a weight, saved as a list of data and weight.
package net.minecraft.util.random;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.ArrayList;
import java.util.List;

/**
 * The list only holds its entries; there is no random pick by weight as in vanilla's WeightedList.
 */
public record WeightedList<E>(List<Weighted<E>> unwrap) {
    public static <E> Codec<WeightedList<E>> codec(Codec<E> elementCodec) {
        return Weighted.codec(elementCodec).listOf().xmap(WeightedList::new, WeightedList::unwrap);
    }

    public static <E> Builder<E> builder() { return new Builder<>(); }

    /**
     * Any int is accepted as a weight here, while vanilla's Weighted rejects negative weights.
     */
    public record Weighted<E>(E value, int weight) {
        static <E> Codec<Weighted<E>> codec(Codec<E> elementCodec) {
            return RecordCodecBuilder.create(i -> i.group(
                elementCodec.fieldOf("data").forGetter(Weighted::value),
                Codec.INT.fieldOf("weight").forGetter(Weighted::weight)
            ).apply(i, Weighted::new));
        }
    }

    public static final class Builder<E> {
        private final List<Weighted<E>> entries = new ArrayList<>();

        /** Adds the value with weight 1. */
        public Builder<E> add(E value) { return add(value, 1); }

        public Builder<E> add(E value, int weight) {
            entries.add(new Weighted<>(value, weight));
            return this;
        }

        public WeightedList<E> build() { return new WeightedList<>(List.copyOf(entries)); }
    }
}

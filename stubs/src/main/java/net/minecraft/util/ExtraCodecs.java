// Stand-in for Minecraft's ExtraCodecs: JSON kept as a JsonElement, converted from and to any format; positive ints.
package net.minecraft.util;

import com.google.gson.JsonElement;
import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.JsonOps;

public final class ExtraCodecs {
    /** An int above zero. */
    public static final Codec<Integer> POSITIVE_INT = Codec.INT.comapFlatMap(
        i -> i > 0 ? DataResult.success(i) : DataResult.error(() -> "Value must be positive: " + i), i -> i);

    public static final Codec<JsonElement> JSON = new Codec<>() {
        @Override
        public <T> DataResult<T> encode(JsonElement input, DynamicOps<T> ops, T prefix) {
            return DataResult.success(JsonOps.INSTANCE.convertTo(ops, input));
        }

        @Override
        public <T> DataResult<Pair<JsonElement, T>> decode(DynamicOps<T> ops, T input) {
            return DataResult.success(Pair.of(ops.convertTo(JsonOps.INSTANCE, input), input));
        }
    };

    private ExtraCodecs() {}
}

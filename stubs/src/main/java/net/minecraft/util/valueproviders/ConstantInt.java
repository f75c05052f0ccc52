// Stand-in for Minecraft's ConstantInt: always the same int.
package net.minecraft.util.valueproviders;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

/**
 * There is no sample method here; in vanilla, sampling an IntProvider of this type gives the fixed
 * value.
 */
public final class ConstantInt extends IntProvider {
    public static final MapCodec<ConstantInt> CODEC = Registry.register(BuiltInRegistries.INT_PROVIDER_TYPE, Identifier.withDefaultNamespace("constant"),
        Codec.INT.fieldOf("value").xmap(ConstantInt::of, ConstantInt::getValue));
    private final int value;

    private ConstantInt(int value) { this.value = value; }

    public static ConstantInt of(int value) { return new ConstantInt(value); }

    public int getValue() { return value; }

    @Override
    public MapCodec<ConstantInt> codec() { return CODEC; }
}

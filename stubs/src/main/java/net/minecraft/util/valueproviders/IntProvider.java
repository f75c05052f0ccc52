// Stand-in for Minecraft's IntProvider: a source of ints in worldgen settings; a constant is saved as the plain number, others by type.
package net.minecraft.util.valueproviders;

import com.mojang.datafixers.util.Either;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import net.minecraft.core.registries.BuiltInRegistries;

public abstract class IntProvider {
    public static final Codec<IntProvider> CODEC = Codec.either(Codec.INT,
            BuiltInRegistries.INT_PROVIDER_TYPE.byNameCodec().<IntProvider>dispatch("type", IntProvider::codec, c -> c))
        .xmap(e -> e.map(ConstantInt::of, p -> p), p -> p instanceof ConstantInt c ? Either.left(c.getValue()) : Either.right(p));

    public abstract MapCodec<? extends IntProvider> codec();
}

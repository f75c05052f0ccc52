// Stand-in for Minecraft's RegistryFileCodec: a holder saved as its entry's id when it has a key, else as the element itself.
package net.minecraft.resources;

import com.mojang.datafixers.util.Either;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;

public final class RegistryFileCodec {
    private RegistryFileCodec() {}

    public static <E> Codec<Holder<E>> create(ResourceKey<? extends Registry<E>> registry, Codec<E> elementCodec) {
        return Codec.either(ResourceKey.codec(registry), elementCodec).comapFlatMap(
            e -> e.map(key -> DataResult.error(() -> "Entry " + key.identifier() + " needs the registries to be read back"), value -> DataResult.success(Holder.direct(value))),
            holder -> holder.unwrapKey().<Either<ResourceKey<E>, E>>map(Either::left).orElseGet(() -> Either.right(holder.value())));
    }
}

// Stand-in for NeoForge's DataMapType: names a data map (its id, the registry it keys on, the codec of its values).
package net.neoforged.neoforge.registries.datamaps;

import com.mojang.serialization.Codec;
import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public record DataMapType<R, T>(Identifier id, ResourceKey<Registry<R>> registryKey, Codec<T> codec) {
    public static <T, R> Builder<T, R> builder(Identifier id, ResourceKey<Registry<R>> registry, Codec<T> codec) {
        return new Builder<>(id, registry, codec);
    }

    public record Builder<T, R>(Identifier id, ResourceKey<Registry<R>> registry, Codec<T> codec) {
        public DataMapType<R, T> build() { return new DataMapType<>(id, registry, codec); }
    }
}

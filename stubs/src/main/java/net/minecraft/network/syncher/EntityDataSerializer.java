// Stand-in for Minecraft's EntityDataSerializer: the kind of a synched value: its stream codec (sync is not modelled) and copy rule.
package net.minecraft.network.syncher;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public interface EntityDataSerializer<T> {
    default StreamCodec<? super RegistryFriendlyByteBuf, T> codec() { return null; }

    default T copy(T value) { return value; }

    static <T> EntityDataSerializer<T> forValueType(StreamCodec<? super RegistryFriendlyByteBuf, T> codec) {
        return new EntityDataSerializer<>() {
            @Override
            public StreamCodec<? super RegistryFriendlyByteBuf, T> codec() { return codec; }
        };
    }
}

// Stand-in for Minecraft's ByteBufCodecs: stream codecs for booleans, ints, floats, strings, for lists, and for any value with a Codec (sent as NBT).
package net.minecraft.network.codec;

import com.mojang.serialization.Codec;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.network.RegistryFriendlyByteBuf;

public final class ByteBufCodecs {
    public static final StreamCodec<ByteBuf, Boolean> BOOL = StreamCodec.of(ByteBuf::writeBoolean, ByteBuf::readBoolean);
    public static final StreamCodec<ByteBuf, Integer> INT = StreamCodec.of(ByteBuf::writeInt, ByteBuf::readInt);
    public static final StreamCodec<ByteBuf, Float> FLOAT = StreamCodec.of(ByteBuf::writeFloat, ByteBuf::readFloat);
    /** A string: its UTF-8 byte length, then the bytes. */
    public static final StreamCodec<ByteBuf, String> STRING_UTF8 = StreamCodec.of((buffer, value) -> {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        buffer.writeInt(bytes.length);
        buffer.writeBytes(bytes);
    }, buffer -> buffer.readCharSequence(buffer.readInt(), StandardCharsets.UTF_8).toString());

    private ByteBufCodecs() {}

    /** An optional value: a presence flag, then the value if present. */
    public static <B extends ByteBuf, V> StreamCodec<B, Optional<V>> optional(StreamCodec<? super B, V> codec) {
        return StreamCodec.of((buffer, value) -> {
            buffer.writeBoolean(value.isPresent());
            value.ifPresent(v -> codec.encode(buffer, v));
        }, buffer -> buffer.readBoolean() ? Optional.of(codec.decode(buffer)) : Optional.empty());
    }

    /** A list: its size, then each element. */
    public static <B extends ByteBuf, V> StreamCodec.CodecOperation<B, V, List<V>> list() {
        return codec -> StreamCodec.of((buffer, values) -> {
            buffer.writeInt(values.size());
            for (V value : values) codec.encode(buffer, value);
        }, buffer -> {
            int size = buffer.readInt();
            List<V> values = new ArrayList<>(size);
            for (int i = 0; i < size; i++) values.add(codec.decode(buffer));
            return values;
        });
    }

    /** As fromCodec; the stand-in's codecs look registry entries up by id themselves, so no registry access travels with them. */
    public static <B extends RegistryFriendlyByteBuf, T> StreamCodec<B, T> fromCodecWithRegistries(Codec<T> codec) {
        StreamCodec<ByteBuf, T> plain = fromCodec(codec);
        return StreamCodec.of(plain::encode, plain::decode);
    }

    /** The value is encoded to an NBT tag through the codec, and the tag written as NBT bytes. */
    public static <T> StreamCodec<ByteBuf, T> fromCodec(Codec<T> codec) {
        return StreamCodec.of((buffer, value) -> {
            Tag tag = codec.encodeStart(NbtOps.INSTANCE, value).getOrThrow(msg -> new IllegalStateException("Failed to encode: " + msg));
            try {
                NbtIo.writeAnyTag(tag, new DataOutputStream(new ByteBufOutputStream(buffer)));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }, buffer -> {
            try {
                Tag tag = NbtIo.readAnyTag(new DataInputStream(new ByteBufInputStream(buffer)));
                return codec.parse(NbtOps.INSTANCE, tag).getOrThrow(msg -> new IllegalStateException("Failed to decode: " + msg));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }
}

// Stand-in for Minecraft's UUIDUtil: codecs for UUIDs (as four ints, or as a string) and offline-mode player UUIDs.
package net.minecraft.core;

import com.mojang.serialization.Codec;
import io.netty.buffer.ByteBuf;
import net.minecraft.network.codec.StreamCodec;
import com.mojang.serialization.DataResult;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

public final class UUIDUtil {
    /**
     * Encoded as a list of four ints in this stub, where Minecraft's codec uses an int stream.
     */
    public static final Codec<UUID> CODEC = Codec.INT.listOf().comapFlatMap(
        ints -> ints.size() == 4
            ? DataResult.success(new UUID((long) ints.get(0) << 32 | ints.get(1) & 0xFFFFFFFFL, (long) ints.get(2) << 32 | ints.get(3) & 0xFFFFFFFFL))
            : DataResult.error(() -> "A UUID needs 4 ints, got " + ints.size()),
        uuid -> List.of((int) (uuid.getMostSignificantBits() >> 32), (int) uuid.getMostSignificantBits(),
            (int) (uuid.getLeastSignificantBits() >> 32), (int) uuid.getLeastSignificantBits()));

    public static final StreamCodec<ByteBuf, UUID> STREAM_CODEC = StreamCodec.of(
        (buffer, uuid) -> buffer.writeLong(uuid.getMostSignificantBits()).writeLong(uuid.getLeastSignificantBits()),
        buffer -> new UUID(buffer.readLong(), buffer.readLong()));
    public static final Codec<UUID> STRING_CODEC = Codec.STRING.comapFlatMap(s -> {
        try {
            return DataResult.success(UUID.fromString(s));
        } catch (IllegalArgumentException e) {
            return DataResult.error(() -> "Invalid UUID " + s);
        }
    }, UUID::toString);

    private UUIDUtil() {}

    /** The UUID an offline-mode server gives the player of this name. */
    public static UUID createOfflinePlayerUUID(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }
}

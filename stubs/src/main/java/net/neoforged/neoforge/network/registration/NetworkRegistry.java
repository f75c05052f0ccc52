// Stand-in for NeoForge's NetworkRegistry: the payload types registered at start, each with its codec and its handler on the receiving side.
package net.neoforged.neoforge.network.registration;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public final class NetworkRegistry {
    public record Entry<T extends CustomPacketPayload>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler, String version) {}

    private static final Map<Identifier, Entry<?>> CLIENTBOUND = new HashMap<>();
    private static final Map<Identifier, Entry<?>> SERVERBOUND = new HashMap<>();

    private NetworkRegistry() {}

    static <T extends CustomPacketPayload> void registerClientbound(
        CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler, String version) {
        if (CLIENTBOUND.putIfAbsent(type.id(), new Entry<>(codec, handler, version)) != null) {
            throw new IllegalStateException("Duplicate payload registration " + type.id());
        }
    }

    static <T extends CustomPacketPayload> void registerServerbound(
        CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler, String version) {
        if (SERVERBOUND.putIfAbsent(type.id(), new Entry<>(codec, handler, version)) != null) {
            throw new IllegalStateException("Duplicate payload registration " + type.id());
        }
    }

    /** The registration of a server-to-client payload; sending one that was never registered fails, as on the real host. */
    public static Entry<?> clientbound(Identifier id) {
        Entry<?> entry = CLIENTBOUND.get(id);
        if (entry == null) throw new UnsupportedOperationException("Payload " + id + " is not registered to be sent to the client");
        return entry;
    }

    /** The registration of a client-to-server payload; sending one that was never registered fails. */
    public static Entry<?> serverbound(Identifier id) {
        Entry<?> entry = SERVERBOUND.get(id);
        if (entry == null) throw new UnsupportedOperationException("Payload " + id + " is not registered to be sent to the server");
        return entry;
    }

    /** Writes the payload's id, then its fields by the codec registered for its direction. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static byte[] encode(CustomPacketPayload payload, boolean toClient) {
        Identifier id = payload.type().id();
        StreamCodec codec = (toClient ? clientbound(id) : serverbound(id)).codec();
        RegistryFriendlyByteBuf out = new RegistryFriendlyByteBuf();
        byte[] name = id.toString().getBytes(StandardCharsets.UTF_8);
        out.writeInt(name.length);
        out.writeBytes(name);
        codec.encode(out, payload);
        return out.toByteArray();
    }

    /** Reads back what encode wrote, as the receiving side does; every byte must be read. */
    public static CustomPacketPayload decode(byte[] bytes, boolean toClient) {
        RegistryFriendlyByteBuf in = new RegistryFriendlyByteBuf(bytes);
        byte[] name = new byte[in.readInt()];
        in.readBytes(name);
        Identifier id = Identifier.parse(new String(name, StandardCharsets.UTF_8));
        CustomPacketPayload payload = (CustomPacketPayload) (toClient ? clientbound(id) : serverbound(id)).codec().decode(in);
        if (in.isReadable()) throw new IllegalStateException("Payload " + id + " left " + in.readableBytes() + " bytes unread");
        return payload;
    }
}

// Stand-in for NeoForge's NetworkRegistry: the payload types registered at start, each with its codec and its handler on the receiving side.
package net.neoforged.neoforge.network.registration;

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
}

// Stand-in for Minecraft's ClientPacketListener: the client's end of its link to the server; a payload packet sent on it
// is encoded to bytes, decoded on the server and handed to the handler registered for it there, as its player's.
package net.minecraft.client.multiplayer;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.ServerboundCustomPayloadPacket;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public class ClientPacketListener {
    /** The player this client plays as, on the server. */
    private final ServerPlayer player;

    public ClientPacketListener(ServerPlayer player) { this.player = player; }

    /** Writes the payload's id and its fields to bytes, then the server reads and handles them. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void send(ServerboundCustomPayloadPacket packet) {
        CustomPacketPayload payload = packet.payload();
        Identifier id = payload.type().id();
        StreamCodec codec = NetworkRegistry.serverbound(id).codec();
        RegistryFriendlyByteBuf out = new RegistryFriendlyByteBuf();
        byte[] name = id.toString().getBytes(StandardCharsets.UTF_8);
        out.writeInt(name.length);
        out.writeBytes(name);
        codec.encode(out, payload);
        byte[] bytes = new byte[out.readableBytes()];
        out.readBytes(bytes);
        receive(bytes);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void receive(byte[] bytes) {
        RegistryFriendlyByteBuf in = new RegistryFriendlyByteBuf(bytes);
        byte[] name = new byte[in.readInt()];
        in.readBytes(name);
        NetworkRegistry.Entry entry = NetworkRegistry.serverbound(Identifier.parse(new String(name, StandardCharsets.UTF_8)));
        CustomPacketPayload payload = (CustomPacketPayload) entry.codec().decode(in);
        if (in.isReadable()) throw new IllegalStateException("Payload " + payload.type().id() + " left " + in.readableBytes() + " bytes unread");
        List<Runnable> serverTasks = new ArrayList<>();
        ((IPayloadHandler) entry.handler()).handle(payload, new IPayloadContext() {
            @Override
            public CompletableFuture<Void> enqueueWork(Runnable task) {
                CompletableFuture<Void> done = new CompletableFuture<>();
                serverTasks.add(() -> {
                    task.run();
                    done.complete(null);
                });
                return done;
            }

            @Override
            public Player player() { return player; }
        });
        serverTasks.forEach(Runnable::run);
    }
}

// Stand-in for Minecraft's Connection of a joined player: a payload sent on it is encoded to bytes, decoded on the
// player's client and handed to the handler registered for it there.
package net.minecraft.network;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.CompletableFuture;
import net.minecraft.client.Minecraft;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public class Connection {
    private final Minecraft client;
    private boolean open = true;

    public Connection(Minecraft client) { this.client = client; }

    /** The client at the other end. */
    public Minecraft client() { return client; }

    public void disconnect() { open = false; }

    /** Writes the payload's id and its fields to bytes, then the client reads and handles them. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void send(CustomPacketPayload payload) {
        Identifier id = payload.type().id();
        StreamCodec codec = NetworkRegistry.clientbound(id).codec();
        RegistryFriendlyByteBuf out = new RegistryFriendlyByteBuf();
        byte[] name = id.toString().getBytes(StandardCharsets.UTF_8);
        out.writeInt(name.length);
        out.writeBytes(name);
        codec.encode(out, payload);
        byte[] bytes = new byte[out.readableBytes()];
        out.readBytes(bytes);
        if (open) receive(bytes);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void receive(byte[] bytes) {
        RegistryFriendlyByteBuf in = new RegistryFriendlyByteBuf(bytes);
        byte[] name = new byte[in.readInt()];
        in.readBytes(name);
        NetworkRegistry.Entry entry = NetworkRegistry.clientbound(Identifier.parse(new String(name, StandardCharsets.UTF_8)));
        CustomPacketPayload payload = (CustomPacketPayload) entry.codec().decode(in);
        if (in.isReadable()) throw new IllegalStateException("Payload " + payload.type().id() + " left " + in.readableBytes() + " bytes unread");
        Minecraft.setInstance(client);
        ((IPayloadHandler) entry.handler()).handle(payload, new IPayloadContext() {
            @Override
            public CompletableFuture<Void> enqueueWork(Runnable task) {
                CompletableFuture<Void> done = new CompletableFuture<>();
                client.execute(() -> {
                    task.run();
                    done.complete(null);
                });
                return done;
            }

            @Override
            public Player player() { return client.player; }
        });
        client.runAllTasks();
    }
}

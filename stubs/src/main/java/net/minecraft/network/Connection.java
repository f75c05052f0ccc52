// Stand-in for Minecraft's Connection of a joined player: a payload sent on it is encoded to bytes, decoded on the
// player's client and handed to the handler registered for it there.
package net.minecraft.network;

import java.util.concurrent.CompletableFuture;
import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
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

    /** The payload goes to the client as bytes; the client reads them and handles the payload. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void send(CustomPacketPayload payload) {
        byte[] bytes = NetworkRegistry.encode(payload, true);
        if (!open) return;
        CustomPacketPayload received = NetworkRegistry.decode(bytes, true);
        IPayloadHandler handler = NetworkRegistry.clientbound(received.type().id()).handler();
        Minecraft.setInstance(client);
        handler.handle(received, new IPayloadContext() {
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

// Stand-in for Minecraft's Connection of a joined player: a payload sent on it is encoded to bytes, decoded on the
// player's client and handed to the handler registered for it there; so are the synced recipes (RecipesReceivedEvent there) and the command tree,
// and the client logs out when it closes.
package net.minecraft.network;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.network.protocol.game.ClientboundCommandsPacket;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeMap;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.RecipesReceivedEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public class Connection {
    private final Minecraft client;
    private boolean open = true;

    public Connection(Minecraft client) { this.client = client; }

    /** The client at the other end. */
    public Minecraft client() { return client; }

    public void disconnect() {
        open = false;
        Minecraft.setInstance(client);
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
    }

    /** The recipes go to the client as bytes; the client reads them back into its recipe map. */
    public void sendRecipes(List<RecipeHolder<?>> recipes) {
        RegistryFriendlyByteBuf out = new RegistryFriendlyByteBuf();
        out.writeVarInt(recipes.size());
        recipes.forEach(holder -> RecipeHolder.STREAM_CODEC.encode(out, holder));
        if (!open) return;
        RegistryFriendlyByteBuf in = RegistryFriendlyByteBuf.wrap(out.toByteArray());
        List<RecipeHolder<?>> received = new ArrayList<>();
        for (int i = in.readVarInt(); i > 0; i--) received.add(RecipeHolder.STREAM_CODEC.decode(in));
        Minecraft.setInstance(client);
        NeoForge.EVENT_BUS.post(new RecipesReceivedEvent(RecipeMap.create(received)));
    }

    /** The command tree goes to the client, which reads it from its bytes. */
    public void send(ClientboundCommandsPacket packet) {
        if (open) client.connection.handleCommands(packet);
    }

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

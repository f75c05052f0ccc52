// Stand-in for Minecraft's ClientPacketListener: the client's end of its link to the server; a payload packet sent on it
// is encoded to bytes, decoded on the server and handed to the handler registered for it there, as its player's; the server takes a vehicle move
// (moving the vehicle its player drives), its held keys (the player sneaks with the sneak key) and a sign's new lines (on the sign at its position) as the game's handlers do. It keeps the
// command tree the server sent (whose source, the client's suggestion provider, is not modelled).
package net.minecraft.client.multiplayer;

import com.mojang.brigadier.CommandDispatcher;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import net.minecraft.network.protocol.common.ServerboundCustomPayloadPacket;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.network.protocol.game.ClientboundCommandsPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public class ClientPacketListener {
    /** The player this client plays as, on the server. */
    private final ServerPlayer player;

    private CommandDispatcher<Object> commands = new CommandDispatcher<>();

    public ClientPacketListener(ServerPlayer player) { this.player = player; }

    /** The server moves the player's vehicle there when the player drives it. */
    public void send(net.minecraft.network.protocol.game.ServerboundMoveVehiclePacket packet) {
        net.minecraft.world.entity.Entity vehicle = player.getVehicle();
        if (vehicle != null && vehicle.getControllingPassenger() == player)
            vehicle.snapTo(packet.position().x, packet.position().y, packet.position().z, packet.yRot(), packet.xRot());
    }

    /** The server's player sneaks while the sneak key is held. */
    public void send(net.minecraft.network.protocol.game.ServerboundPlayerInputPacket packet) { player.setShiftKeyDown(packet.input().shift()); }

    /** The server writes the lines on the sign's side. */
    public void send(net.minecraft.network.protocol.game.ServerboundSignUpdatePacket packet) {
        if (player.level().getBlockEntity(packet.pos()) instanceof net.minecraft.world.level.block.entity.SignBlockEntity sign)
            sign.updateSignText(player, packet.isFrontText(), List.of(packet.getLines()));
    }

    public void handleCommands(ClientboundCommandsPacket packet) { commands = new CommandDispatcher<>(packet.getRoot()); }

    public CommandDispatcher<Object> getCommands() { return commands; }

    /** The payload goes to the server as bytes; the server reads them and handles the payload as this client's player's. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void send(ServerboundCustomPayloadPacket packet) {
        CustomPacketPayload payload = NetworkRegistry.decode(NetworkRegistry.encode(packet.payload(), false), false);
        IPayloadHandler handler = NetworkRegistry.serverbound(payload.type().id()).handler();
        List<Runnable> serverTasks = new ArrayList<>();
        handler.handle(payload, new IPayloadContext() {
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

// Stand-in for Minecraft's ServerPlayer: a player joined to the server, living in a ServerLevel.
package net.minecraft.server.level;

import net.minecraft.network.Connection;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    private final MinecraftServer server;
    /** The link to this player's client; payloads sent to the player go through it. */
    public Connection connection;

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, name);
        this.server = server;
    }

    public MinecraftServer getServer() { return server; }

    public ServerLevel level() { return (ServerLevel) super.level(); }
}

// Stand-in for Minecraft's PlayerList: finds the joined players of the server, and keeps its operators.
package net.minecraft.server.players;

import com.mojang.authlib.GameProfile;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final List<ServerPlayer> players;
    private final Set<UUID> ops = new HashSet<>();

    public PlayerList(List<ServerPlayer> players) { this.players = players; }

    public List<ServerPlayer> getPlayers() { return players; }

    /** Makes the player of profile an operator (permission level 4), from its next command or join on. */
    public void op(GameProfile profile) { ops.add(profile.id()); }

    public boolean isOp(GameProfile profile) { return ops.contains(profile.id()); }

    /** The joined player with the UUID, or null. */
    public ServerPlayer getPlayer(UUID uuid) {
        for (ServerPlayer player : players) if (player.getUUID().equals(uuid)) return player;
        return null;
    }

    /** The joined player with the name, or null. */
    public ServerPlayer getPlayerByName(String name) {
        for (ServerPlayer player : players) if (player.getScoreboardName().equals(name)) return player;
        return null;
    }
}

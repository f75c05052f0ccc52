// Stand-in for Minecraft's RemotePlayer: the client's copy of another joined player.
package net.minecraft.client.player;

import java.util.UUID;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;

public class RemotePlayer extends Player {
    public RemotePlayer(ClientLevel level, String name, UUID uuid, int id) {
        super(level, name);
        setUUID(uuid);
        setId(id);
    }
}

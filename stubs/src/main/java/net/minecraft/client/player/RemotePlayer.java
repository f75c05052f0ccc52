// Stand-in for Minecraft's RemotePlayer: the client's copy of another joined player, drawn as a client player.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;
import java.util.UUID;
import net.minecraft.client.multiplayer.ClientLevel;

public class RemotePlayer extends AbstractClientPlayer {
    public RemotePlayer(ClientLevel level, String name, UUID uuid, int id) {
        super(level, new GameProfile(uuid, name));
        setId(id);
    }
}

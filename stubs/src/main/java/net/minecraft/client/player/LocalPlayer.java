// Stand-in for Minecraft's LocalPlayer: the client's copy of its own player.
package net.minecraft.client.player;

import java.util.UUID;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    /** The movement keys held; the client sets it to read its own keyboard. */
    public ClientInput input = new ClientInput();

    public LocalPlayer(ClientLevel level, String name, UUID uuid, int id) {
        super(level, name);
        setUUID(uuid);
        setId(id);
    }
}

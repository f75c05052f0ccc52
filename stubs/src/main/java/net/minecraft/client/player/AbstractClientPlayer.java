// Stand-in for Minecraft's AbstractClientPlayer: a player as the client draws it, with the skin the skin manager finds for its profile.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.player.PlayerSkin;

public abstract class AbstractClientPlayer extends Player {
    public AbstractClientPlayer(ClientLevel level, GameProfile profile) {
        super(level, profile.name());
        setUUID(profile.id());
    }

    public PlayerSkin getSkin() { return Minecraft.getInstance().getSkinManager().createLookup(getGameProfile(), false).get(); }
}

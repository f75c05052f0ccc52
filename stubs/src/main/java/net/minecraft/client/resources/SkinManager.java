// Stand-in for Minecraft's SkinManager: looks up a profile's skin; no skins are fetched here, so each profile gets the default skin its id picks
// (Steve on the wide model or Alex on the slim one).
package net.minecraft.client.resources;

import com.mojang.authlib.GameProfile;
import java.util.function.Supplier;
import net.minecraft.core.ClientAsset;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.PlayerModelType;
import net.minecraft.world.entity.player.PlayerSkin;

public class SkinManager {
    public Supplier<PlayerSkin> createLookup(GameProfile profile, boolean requireSecure) {
        boolean slim = (profile.id().hashCode() & 1) == 1;
        PlayerSkin skin = new PlayerSkin(new ClientAsset.ResourceTexture(Identifier.withDefaultNamespace(slim ? "entity/player/slim/alex" : "entity/player/wide/steve")),
            slim ? PlayerModelType.SLIM : PlayerModelType.WIDE);
        return () -> skin;
    }
}

// Stand-in for Minecraft's AvatarRenderState: what a player's renderer draws from: its skin and whether its hat shows.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.world.entity.player.PlayerSkin;

public class AvatarRenderState extends HumanoidRenderState {
    public PlayerSkin skin;
    public boolean showHat = true;
}

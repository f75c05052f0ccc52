// Stand-in for Minecraft's PlayerSkin: a player's skin texture and the model it is drawn on.
package net.minecraft.world.entity.player;

import net.minecraft.core.ClientAsset;

public record PlayerSkin(ClientAsset.Texture body, PlayerModelType model) {}

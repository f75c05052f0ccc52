// Stand-in for Minecraft's PlayerModelType: whether a skin is drawn on the wide or the slim-armed player model.
package net.minecraft.world.entity.player;

public enum PlayerModelType { WIDE, SLIM }

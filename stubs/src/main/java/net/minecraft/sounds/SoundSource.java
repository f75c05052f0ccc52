// Stand-in for Minecraft's SoundSource: the mixer channel of a sound.
package net.minecraft.sounds;

public enum SoundSource { NEUTRAL, HOSTILE, PLAYERS, BLOCKS }

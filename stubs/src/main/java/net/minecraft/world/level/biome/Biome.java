// Stand-in for Minecraft's Biome: a kind of place a structure may or may not start in; the stand-in's biomes are not told apart.
package net.minecraft.world.level.biome;

public final class Biome {
}

// Stand-in for Minecraft's BiomeSource: where a generator's biomes lie; the stand-in's worlds have one kind of place everywhere.
package net.minecraft.world.level.biome;

public class BiomeSource {
}

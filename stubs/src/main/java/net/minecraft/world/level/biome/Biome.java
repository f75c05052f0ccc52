// Stand-in for Minecraft's Biome: a biome, registered under its key in a server's biome registry; nothing reads its settings here.
package net.minecraft.world.level.biome;

public final class Biome {
}

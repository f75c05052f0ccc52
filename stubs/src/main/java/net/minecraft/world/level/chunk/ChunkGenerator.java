// Stand-in for Minecraft's ChunkGenerator: the level's world generator, handed to tree growing (the stand-in generates no terrain).
package net.minecraft.world.level.chunk;

public class ChunkGenerator {}

// Stand-in for Minecraft's LevelHeightAccessor: what knows a world's height (a chunk being generated); the stand-in reads nothing of it.
package net.minecraft.world.level;

public interface LevelHeightAccessor {
}

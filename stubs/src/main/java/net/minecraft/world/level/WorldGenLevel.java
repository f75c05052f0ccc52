// Stand-in for Minecraft's WorldGenLevel: the world as generation sees it, backed by a server level (no generation runs in the stand-in).
package net.minecraft.world.level;

import net.minecraft.server.level.ServerLevel;

public interface WorldGenLevel extends LevelReader {
    ServerLevel getLevel();
}

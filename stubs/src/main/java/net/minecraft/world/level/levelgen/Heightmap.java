// Stand-in for Minecraft's Heightmap: the kinds of column height a level answers (the stand-in level counts every block as blocking).
package net.minecraft.world.level.levelgen;

public class Heightmap {
    public enum Types { MOTION_BLOCKING_NO_LEAVES }
}

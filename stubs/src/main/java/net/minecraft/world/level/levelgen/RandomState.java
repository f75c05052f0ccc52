// Stand-in for Minecraft's RandomState: a world's noise, made from its seed (the stand-in's generators are flat and read none).
package net.minecraft.world.level.levelgen;

public final class RandomState {
    private RandomState() {}

    public static RandomState create(long seed) { return new RandomState(); }
}

// Stand-in for Minecraft's Mth: float sine and cosine of an angle in radians.
package net.minecraft.util;

public final class Mth {
    private Mth() {}

    public static float sin(float value) { return (float) Math.sin(value); }

    public static float cos(float value) { return (float) Math.cos(value); }
}

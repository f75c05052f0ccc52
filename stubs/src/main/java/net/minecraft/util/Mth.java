// Stand-in for Minecraft's Mth: math helpers (float sine and cosine of an angle in radians, lerp).
package net.minecraft.util;

public final class Mth {
    private Mth() {}

    public static double clamp(double value, double min, double max) { return value < min ? min : Math.min(value, max); }

    public static float sin(float value) { return (float) Math.sin(value); }

    public static float cos(float value) { return (float) Math.cos(value); }

    /** The value delta of the way from start to end. */
    public static float lerp(float delta, float start, float end) { return start + delta * (end - start); }
}

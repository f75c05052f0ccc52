// Stand-in for Minecraft's Mth: math helpers (float sine and cosine of an angle in radians, lerp).
package net.minecraft.util;

public final class Mth {
    public static final float PI = (float) Math.PI;
    public static final float DEG_TO_RAD = PI / 180f;

    private Mth() {}

    public static double clamp(double value, double min, double max) { return value < min ? min : Math.min(value, max); }

    public static float sin(float value) { return (float) Math.sin(value); }

    public static float sin(double value) { return (float) Math.sin(value); }

    public static float cos(float value) { return (float) Math.cos(value); }

    public static float cos(double value) { return (float) Math.cos(value); }

    public static double nextDouble(net.minecraft.util.RandomSource random, double min, double max) { return min >= max ? min : random.nextDouble() * (max - min) + min; }

    /** The value delta of the way from start to end. */
    public static float lerp(float delta, float start, float end) { return start + delta * (end - start); }
}

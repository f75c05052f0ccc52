// Stand-in for Minecraft's Mth: math helpers.
package net.minecraft.util;

public final class Mth {
    private Mth() {}

    /** The value delta of the way from start to end. */
    public static float lerp(float delta, float start, float end) { return start + delta * (end - start); }
}

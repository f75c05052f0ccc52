// Stand-in for Minecraft's ARGB: packed colour arithmetic.
package net.minecraft.util;

public class ARGB {
    /** Each channel of the one times the other's, over 255. */
    public static int multiply(int a, int b) {
        int result = 0;
        for (int shift = 0; shift < 32; shift += 8) result |= (((a >>> shift) & 0xFF) * ((b >>> shift) & 0xFF) / 255) << shift;
        return result;
    }

    /** Channels from 0 to 1 packed as ARGB. */
    public static int colorFromFloat(float alpha, float red, float green, float blue) {
        return Math.round(alpha * 255) << 24 | Math.round(red * 255) << 16 | Math.round(green * 255) << 8 | Math.round(blue * 255);
    }

    /** The colour with its alpha set to full. */
    public static int opaque(int color) { return color | 0xFF000000; }
}

// Stand-in for Minecraft's ARGB: packed colour arithmetic.
package net.minecraft.util;

public class ARGB {
    /** Each channel of the one times the other's, over 255. */
    public static int multiply(int a, int b) {
        int result = 0;
        for (int shift = 0; shift < 32; shift += 8) result |= (((a >>> shift) & 0xFF) * ((b >>> shift) & 0xFF) / 255) << shift;
        return result;
    }

    /** The colour with its alpha set to full. */
    public static int opaque(int color) { return color | 0xFF000000; }
}

// Stand-in for Minecraft's ARGB: colour packing helpers on 0xAARRGGBB ints.
package net.minecraft.util;

public final class ARGB {
    private ARGB() {}

    /** The colour with its alpha set to full. */
    public static int opaque(int color) { return color | 0xFF000000; }
}

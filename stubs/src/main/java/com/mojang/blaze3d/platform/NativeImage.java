// Stand-in for Blaze3D's NativeImage: an image in memory with ARGB pixels, read from a PNG stream (through ImageIO).
package com.mojang.blaze3d.platform;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import javax.imageio.ImageIO;

public class NativeImage implements AutoCloseable {
    private final int width;
    private final int height;
    private final int[] pixels;

    /**
     * Ignores useCalloc; pixels sit in a zeroed Java array, not native memory.
     */
    public NativeImage(int width, int height, boolean useCalloc) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    public static NativeImage read(InputStream stream) throws IOException {
        BufferedImage image = ImageIO.read(stream);
        if (image == null) throw new IOException("Not an image");
        NativeImage result = new NativeImage(image.getWidth(), image.getHeight(), false);
        image.getRGB(0, 0, result.width, result.height, result.pixels, 0, result.width);
        return result;
    }

    public int getWidth() { return width; }

    public int getHeight() { return height; }

    /** The ARGB colour at (x, y). */
    public int getPixel(int x, int y) { return pixels[y * width + x]; }

    public void setPixel(int x, int y, int color) { pixels[y * width + x] = color; }

    /**
     * Frees nothing, unlike the real native image.
     */
    @Override
    public void close() {}
}

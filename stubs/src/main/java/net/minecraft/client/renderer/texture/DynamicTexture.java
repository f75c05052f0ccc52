// Stand-in for Minecraft's DynamicTexture: a texture made in code from an image it keeps (here not uploaded anywhere).
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;
import java.util.function.Supplier;

public class DynamicTexture extends AbstractTexture {
    private final NativeImage pixels;

    public DynamicTexture(Supplier<String> label, NativeImage pixels) { this.pixels = pixels; }

    public NativeImage getPixels() { return pixels; }
}

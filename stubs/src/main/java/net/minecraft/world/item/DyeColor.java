// Stand-in for Minecraft's DyeColor: the dye colours the mod names, each with the ARGB colour it tints a texture with.
package net.minecraft.world.item;

public enum DyeColor {
    LIGHT_BLUE(0x3AB3DA), BLACK(0x1D1D21);

    private final int textureDiffuseColor;

    DyeColor(int rgb) { this.textureDiffuseColor = 0xFF000000 | rgb; }

    public int getTextureDiffuseColor() { return textureDiffuseColor; }
}

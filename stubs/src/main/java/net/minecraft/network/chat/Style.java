// Stand-in for Minecraft's Style: how chat text looks; only its colour (RGB) is modelled.
package net.minecraft.network.chat;

public record Style(Integer color) {
    public static final Style EMPTY = new Style(null);

    public Style withColor(int rgb) { return new Style(rgb & 0xFFFFFF); }
}

// Stand-in for Minecraft's Style: how chat text looks; its colour (RGB) and boldness are modelled.
package net.minecraft.network.chat;

public record Style(Integer color, Boolean bold) {
    public static final Style EMPTY = new Style(null, null);

    public Style withColor(int rgb) { return new Style(rgb & 0xFFFFFF, bold); }

    public Style withBold(Boolean bold) { return new Style(color, bold); }
}

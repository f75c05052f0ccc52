// Stand-in for Minecraft's Font: the client's text font, here of fixed width (six pixels a character) and nine-pixel lines; draw calls take it and record text by itself.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {
    public final int lineHeight = 9;

    public int width(Component text) { return text.getString().length() * 6; }
}

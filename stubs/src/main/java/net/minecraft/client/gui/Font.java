// Stand-in for Minecraft's Font: the client's text font; draw calls take it and record text by itself.
package net.minecraft.client.gui;

public class Font {
    /** How text is drawn against what is behind it. */
    public enum DisplayMode {
        NORMAL,
        SEE_THROUGH
    }
}

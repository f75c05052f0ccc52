// Stand-in for Minecraft's Options: the client's settings; here whether the HUD is hidden (F1) and the use key.
package net.minecraft.client;

public class Options {
    public boolean hideGui;
    /** The use key, on the right mouse button (GLFW button 1), not a keyboard key. */
    public final KeyMapping keyUse = new KeyMapping("key.use", 1, KeyMapping.Category.GAMEPLAY);
}

// Stand-in for Minecraft's Options: the client's settings; here whether the HUD is hidden (F1) and the use key.
package net.minecraft.client;

public class Options {
    public boolean hideGui;
    public final KeyMapping keyUse = new KeyMapping("key.use");
}

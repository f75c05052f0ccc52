// Stand-in for Minecraft's Options: the client's settings; here only whether the HUD is hidden (F1).
package net.minecraft.client;

public class Options {
    public boolean hideGui;
}

// Stand-in for Minecraft's KeyMapping: a named key of the client; here it only holds whether the key is held down.
package net.minecraft.client;

public class KeyMapping {
    private final String name;
    private boolean down;

    public KeyMapping(String name) { this.name = name; }

    public boolean isDown() { return down; }

    public void setDown(boolean down) { this.down = down; }
}

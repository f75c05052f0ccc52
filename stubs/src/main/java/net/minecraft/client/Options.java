// Stand-in for Minecraft's Options: the client's settings; here whether the HUD is hidden (F1), the text background opacity, the use key and the movement keys.
package net.minecraft.client;

public class Options {
    public boolean hideGui;
    /** The opacity of the backdrop behind text, 0 to 1 (the game's default is 0.5). */
    public double textBackgroundOpacity = 0.5;
    /** The use key, on the right mouse button (GLFW button 1), not a keyboard key. */
    public final KeyMapping keyUse = new KeyMapping("key.use", 1, KeyMapping.Category.GAMEPLAY);
    /** The movement keys (W, S, A, D, space, left shift), held down while their key is. */
    public final KeyMapping keyUp = new KeyMapping("key.forward", 87, KeyMapping.Category.MOVEMENT);
    public final KeyMapping keyDown = new KeyMapping("key.back", 83, KeyMapping.Category.MOVEMENT);
    public final KeyMapping keyLeft = new KeyMapping("key.left", 65, KeyMapping.Category.MOVEMENT);
    public final KeyMapping keyRight = new KeyMapping("key.right", 68, KeyMapping.Category.MOVEMENT);
    public final KeyMapping keyJump = new KeyMapping("key.jump", 32, KeyMapping.Category.MOVEMENT);
    public final KeyMapping keyShift = new KeyMapping("key.sneak", 340, KeyMapping.Category.MOVEMENT);

    /** Holds down or lets go of the movement keys bound to key. */
    public void setKeyDown(int key, boolean down) {
        for (KeyMapping mapping : new KeyMapping[] {keyUp, keyDown, keyLeft, keyRight, keyJump, keyShift}) {
            if (mapping.getKey() == key) mapping.setDown(down);
        }
    }

    /** Black at the backdrop opacity (ARGB), or 0 when there is none; the default opacity is used when fallback is asked for. */
    public int getBackgroundColor(float fallback) { return (int) (textBackgroundOpacity * 255.0) << 24; }
}

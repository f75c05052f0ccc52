// Stand-in for Minecraft's KeyboardHandler: a key the window reports is posted as InputEvent.Key; a press or release holds down or lets go of the movement keys bound to it; a press clicks the key mappings bound to it, or goes to the open screen (Escape closes it).
package net.minecraft.client;

import net.minecraft.client.input.KeyEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.common.NeoForge;

public class KeyboardHandler {
    private static final int KEY_ESCAPE = 256;

    private final Minecraft minecraft;

    public KeyboardHandler(Minecraft minecraft) { this.minecraft = minecraft; }

    /** action: 0 release, 1 press, 2 repeat (GLFW). */
    public void keyPress(int key, int action) {
        Minecraft.setInstance(minecraft);
        if (action != 2) minecraft.options.setKeyDown(key, action == 1);
        if (minecraft.screen != null) {
            if (key == KEY_ESCAPE && action == 1) minecraft.setScreen(null);
            else if (action != 0) minecraft.screen.keyPressed(new KeyEvent(key, 0, 0));
        } else if (action != 0) {
            KeyMapping.click(key);
        }
        NeoForge.EVENT_BUS.post(new InputEvent.Key(key, action));
    }
}

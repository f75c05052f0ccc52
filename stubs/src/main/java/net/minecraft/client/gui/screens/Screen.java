// Stand-in for Minecraft's Screen: a GUI screen the client shows over the game, sized to the GUI-scaled window; it takes key presses and mouse drags and draws into a GuiGraphicsExtractor each frame.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    /** The client showing the screen. */
    protected final Minecraft minecraft = Minecraft.getInstance();
    protected final Font font = minecraft.font;
    public int width, height;

    protected Screen(Component title) {}

    public void init(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {}

    /** A key pressed (or repeated) while the screen is open; true when the screen used it. */
    public boolean keyPressed(KeyEvent event) { return false; }

    public boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) { return false; }
}

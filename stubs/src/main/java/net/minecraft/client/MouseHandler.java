// Stand-in for Minecraft's MouseHandler: the cursor in GUI-scaled coordinates; moving it with the left button held drags on the open screen;
// a turn of the wheel is posted as InputEvent.MouseScrollingEvent (what an uncancelled scroll does in game is not modelled).
package net.minecraft.client;

import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.input.MouseButtonInfo;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.common.NeoForge;

public class MouseHandler {
    private final Minecraft minecraft;
    private double x, y;
    private boolean leftPressed;

    public MouseHandler(Minecraft minecraft) { this.minecraft = minecraft; }

    public double xpos() { return x; }

    public double ypos() { return y; }

    public void onPress(double x, double y) {
        this.x = x;
        this.y = y;
        leftPressed = true;
    }

    public void onMove(double x, double y) {
        double dx = x - this.x, dy = y - this.y;
        this.x = x;
        this.y = y;
        if (leftPressed && minecraft.screen != null) {
            Minecraft.setInstance(minecraft);
            minecraft.screen.mouseDragged(new MouseButtonEvent(x, y, new MouseButtonInfo(0, 0)), dx, dy);
        }
    }

    public void onRelease() { leftPressed = false; }

    public void onScroll(double xOffset, double yOffset) {
        Minecraft.setInstance(minecraft);
        NeoForge.EVENT_BUS.post(new InputEvent.MouseScrollingEvent(xOffset, yOffset));
    }
}

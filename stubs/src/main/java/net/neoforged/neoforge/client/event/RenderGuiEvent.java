// Stand-in for NeoForge's RenderGuiEvent: posted on the game bus around the in-game GUI (HUD) of a frame, with the graphics it draws into.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.neoforged.bus.api.Event;

public abstract class RenderGuiEvent extends Event {
    private final GuiGraphicsExtractor guiGraphics;

    protected RenderGuiEvent(GuiGraphicsExtractor guiGraphics) { this.guiGraphics = guiGraphics; }

    public GuiGraphicsExtractor getGuiGraphics() { return guiGraphics; }

    /** After the vanilla HUD is drawn. */
    public static class Post extends RenderGuiEvent {
        public Post(GuiGraphicsExtractor guiGraphics) { super(guiGraphics); }
    }
}

// Stand-in for Minecraft's GameRenderer: draws its client's frame: the camera goes to the local player's eyes, the level is drawn (posting RenderLevelStageEvent at its stages), the HUD (RenderGuiEvent.Post), then the open screen (ScreenEvent.Render.Post after it).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

public class GameRenderer {
    private final Minecraft minecraft;
    private final Camera mainCamera = new Camera();
    /** What the HUD drew in the latest frame; null when no player had joined. */
    public GuiGraphicsExtractor hudGraphics;
    /** What the open screen drew in the latest frame; null when none was open. */
    public GuiGraphicsExtractor screenGraphics;

    public GameRenderer(Minecraft minecraft) { this.minecraft = minecraft; }

    public Camera getMainCamera() { return mainCamera; }

    /** One frame: the level from the local player's eyes and the HUD over it (when one has joined), then the open screen. */
    public void render() {
        Minecraft.setInstance(minecraft);
        int width = minecraft.window.getGuiScaledWidth();
        int height = minecraft.window.getGuiScaledHeight();
        hudGraphics = null;
        if (minecraft.player != null) {
            mainCamera.setup(minecraft.player);
            NeoForge.EVENT_BUS.post(new RenderLevelStageEvent.AfterTranslucentParticles(new PoseStack()));
            hudGraphics = new GuiGraphicsExtractor(width, height);
            NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(hudGraphics));
        }
        screenGraphics = null;
        if (minecraft.screen != null) {
            screenGraphics = new GuiGraphicsExtractor(width, height);
            minecraft.screen.extractRenderState(screenGraphics, (int) minecraft.mouseHandler.xpos(), (int) minecraft.mouseHandler.ypos(), 1f);
            NeoForge.EVENT_BUS.post(new ScreenEvent.Render.Post(minecraft.screen, screenGraphics));
        }
    }
}

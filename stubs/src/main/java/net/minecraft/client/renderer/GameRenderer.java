// Stand-in for Minecraft's GameRenderer: draws its client's frame: the camera goes to the local player's eyes, the level is drawn (posting RenderLevelStageEvent at its stages), then the open screen.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.common.NeoForge;

public class GameRenderer {
    private final Minecraft minecraft;
    private final Camera mainCamera = new Camera();
    /** What the open screen drew in the latest frame; null when none was open. */
    public GuiGraphicsExtractor screenGraphics;

    public GameRenderer(Minecraft minecraft) { this.minecraft = minecraft; }

    public Camera getMainCamera() { return mainCamera; }

    /** One frame: the level from the local player's eyes (when one has joined), then the open screen. */
    public void render() {
        Minecraft.setInstance(minecraft);
        if (minecraft.player != null) {
            mainCamera.setup(minecraft.player);
            NeoForge.EVENT_BUS.post(new RenderLevelStageEvent.AfterTranslucentParticles(new PoseStack()));
        }
        screenGraphics = null;
        if (minecraft.screen != null) {
            screenGraphics = new GuiGraphicsExtractor();
            minecraft.screen.extractRenderState(screenGraphics, (int) minecraft.mouseHandler.xpos(), (int) minecraft.mouseHandler.ypos(), 1f);
        }
    }
}

// Stand-in for Minecraft's GameRenderer: draws its client's frame: the camera goes to the local player's eyes, the level is drawn (each entity but
// the local player within ENTITY_RENDER_DISTANCE of the camera, then each block entity, through its renderer into the frame's collector, then RenderLevelStageEvent at its stages), the HUD
// (RenderGuiEvent.Post), then the open screen and ScreenEvent.Render.Post.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;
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
    /** What the level's entities submitted in the latest frame. */
    public SubmitNodeStorage levelSubmits = new SubmitNodeStorage();

    /** How far from the camera entities are drawn (the host's distance grows with their size; one distance here). */
    public static final double ENTITY_RENDER_DISTANCE = 64;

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
            levelSubmits = new SubmitNodeStorage();
            EntityRenderDispatcher dispatcher = minecraft.getEntityRenderDispatcher();
            Vec3 cam = mainCamera.position();
            for (Entity entity : minecraft.level.getEntities()) {
                if (entity == minecraft.player || entity.position().distanceToSqr(cam) > ENTITY_RENDER_DISTANCE * ENTITY_RENDER_DISTANCE) continue;
                EntityRenderState state = dispatcher.extractEntity(entity, 1f);
                if (state != null) dispatcher.submit(state, new CameraRenderState(), state.x - cam.x, state.y - cam.y, state.z - cam.z, new PoseStack(), levelSubmits);
            }
            BlockEntityRenderDispatcher blockEntities = minecraft.getBlockEntityRenderDispatcher();
            for (BlockEntity blockEntity : minecraft.level.getBlockEntities()) {
                BlockEntityRenderState state = blockEntities.tryExtractRenderState(blockEntity, 1f, cam);
                if (state != null) blockEntities.submit(state, new PoseStack(), levelSubmits, new CameraRenderState(), cam);
            }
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

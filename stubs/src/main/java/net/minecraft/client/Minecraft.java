// Stand-in for Minecraft's client: one per joined player, with its level (made anew on a dimension change) holding its player and the copies its
// server sends, and its link to the server; tasks handed to execute run on its main thread after the payload that queued them; it ticks, takes keys and mouse moves, shows screens and draws frames;
// its resource packs are the assets/ folders on the classpath, and its texture manager keeps the textures made in code.
package net.minecraft.client;

import java.util.ArrayDeque;
import java.util.Queue;
import com.mojang.blaze3d.platform.Window;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.server.packs.resources.ClasspathResourceManager;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    private static Minecraft instance;

    /** The client's level, made anew when its player changes dimension. */
    public ClientLevel level = new ClientLevel(net.minecraft.world.level.Level.OVERWORLD);
    public LocalPlayer player;
    /** The entity under the crosshair, if any. */
    public net.minecraft.world.entity.Entity crosshairPickEntity;
    public ClientPacketListener connection;
    public final MultiPlayerGameMode gameMode = new MultiPlayerGameMode(this);
    public final Options options = new Options();
    public final Font font = new Font();
    public final Window window = new Window();
    public final ParticleEngine particleEngine = new ParticleEngine();
    public final net.minecraft.client.renderer.block.BlockModelResolver blockModelResolver = new net.minecraft.client.renderer.block.BlockModelResolver();
    public final KeyboardHandler keyboardHandler = new KeyboardHandler(this);
    public final MouseHandler mouseHandler = new MouseHandler(this);
    public final GameRenderer gameRenderer = new GameRenderer(this);
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final ResourceManager resourceManager = new ClasspathResourceManager(Minecraft.class.getClassLoader(), "assets");
    private final TextureManager textureManager = new TextureManager();
    private final net.minecraft.client.resources.SkinManager skinManager = new net.minecraft.client.resources.SkinManager();
    /** The block tints, registered once at client start and shared by every client here. */
    public static final net.minecraft.client.color.block.BlockColors BLOCK_COLORS = new net.minecraft.client.color.block.BlockColors();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final BlockEntityRenderDispatcher blockEntityRenderDispatcher = new BlockEntityRenderDispatcher();
    /** The screen shown over the game, or null. */
    public Screen screen;
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    /** The client whose main thread is running (the one handling the latest payload). */
    public static Minecraft getInstance() { return instance; }

    public static void setInstance(Minecraft client) { instance = client; }

    public RenderBuffers renderBuffers() { return renderBuffers; }

    /** The model layers known to the client, baked afresh on each lookup. */
    public net.minecraft.client.model.geom.EntityModelSet getEntityModels() {
        return new net.minecraft.client.model.geom.EntityModelSet(net.minecraft.client.model.geom.LayerDefinitions.createRoots());
    }

    public ResourceManager getResourceManager() { return resourceManager; }

    public TextureManager getTextureManager() { return textureManager; }

    public net.minecraft.client.resources.SkinManager getSkinManager() { return skinManager; }

    public net.minecraft.client.color.block.BlockColors getBlockColors() { return BLOCK_COLORS; }
    public EntityRenderDispatcher getEntityRenderDispatcher() { return entityRenderDispatcher; }

    public BlockEntityRenderDispatcher getBlockEntityRenderDispatcher() { return blockEntityRenderDispatcher; }

    /** Shows the screen (sized to the GUI-scaled window), or with null closes the open one. */
    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(window.getGuiScaledWidth(), window.getGuiScaledHeight());
    }

    /**
     * One client tick: the queued tasks run, ClientTickEvent.Pre is posted, the player's keys are read (sent to the server when they change) and the level's entities tick (a vehicle
     * the player drives moves here, and its move goes to the server, as the player's tick sends it), then ClientTickEvent.Post.
     */
    public void tick() {
        setInstance(this);
        runAllTasks();
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
        if (player != null) {
            net.minecraft.world.entity.player.Input held = player.input.keyPresses;
            player.input.tick();
            if (!player.input.keyPresses.equals(held)) connection.send(new net.minecraft.network.protocol.game.ServerboundPlayerInputPacket(player.input.keyPresses));
        }
        level.tickEntities();
        if (player != null && player.getVehicle() != null && player.getVehicle().getControllingPassenger() == player)
            connection.send(net.minecraft.network.protocol.game.ServerboundMoveVehiclePacket.fromEntity(player.getVehicle()));
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    public void execute(Runnable task) { tasks.add(task); }

    public void runAllTasks() {
        Runnable task;
        while ((task = tasks.poll()) != null) task.run();
    }
}

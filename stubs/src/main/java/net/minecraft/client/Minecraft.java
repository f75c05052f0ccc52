// Stand-in for Minecraft's client: one per joined player, with its own level holding a copy of each joined player and its
// link to the server; tasks handed to execute run on its main thread after the payload that queued them.
package net.minecraft.client;

import java.util.ArrayDeque;
import java.util.Queue;
import com.mojang.blaze3d.platform.Window;
import net.minecraft.client.gui.Font;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    private static Minecraft instance;

    public final ClientLevel level = new ClientLevel(net.minecraft.world.level.Level.OVERWORLD);
    public LocalPlayer player;
    /** The entity under the crosshair, if any. */
    public net.minecraft.world.entity.Entity crosshairPickEntity;
    public ClientPacketListener connection;
    public final MultiPlayerGameMode gameMode = new MultiPlayerGameMode();
    public final Options options = new Options();
    public final Font font = new Font();
    public final Window window = new Window();
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    /** The client whose main thread is running (the one handling the latest payload). */
    public static Minecraft getInstance() { return instance; }

    public static void setInstance(Minecraft client) { instance = client; }

    public void execute(Runnable task) { tasks.add(task); }

    public void runAllTasks() {
        Runnable task;
        while ((task = tasks.poll()) != null) task.run();
    }
}

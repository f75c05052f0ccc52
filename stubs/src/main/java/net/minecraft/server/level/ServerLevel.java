// Stand-in for Minecraft's ServerLevel: a server-side level that ticks its entities.
package net.minecraft.server.level;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server) { this.server = server; }

    @Override
    public boolean isClientSide() { return false; }

    public MinecraftServer getServer() { return server; }

    /** A leaving or respawning player's entity is taken out of the level at once. */
    public void removePlayerImmediately(ServerPlayer player) { entities.remove(player); }

    public void tick() {
        gameTime++;
        for (Entity entity : getEntities()) entity.tick();
    }
}

// Stand-in for Minecraft's ClientLevel: the client's copy of the level, holding its copies of the players and of the entities and block entities its server sends, and the server's clock; particles added to it are recorded.
package net.minecraft.client.multiplayer;

import java.util.UUID;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    /** The client's copy of the server's registries. */
    private final RegistryAccess registryAccess = RegistryAccess.forServer();

    public ClientLevel(ResourceKey<Level> dimension) { super(dimension); }

    @Override
    public boolean isClientSide() { return true; }

    @Override
    public RegistryAccess registryAccess() { return registryAccess; }

    public void addEntity(Entity entity) { entities.add(entity); }

    /** The clock follows the server's. */
    public void setTimeFromServer(long gameTime, long dayTime) {
        this.gameTime = gameTime;
        this.dayTime = dayTime;
    }

    /** Ticks the block entities, then the copies of the entities other than players (whose moves come from the server or the keyboard). */
    public void tickEntities() {
        tickBlockEntities();
        for (Entity entity : getEntities()) if (!(entity instanceof Player) && !entity.isRemoved()) entity.tick();
    }

    public void removeEntity(UUID uuid) { entities.removeIf(e -> e.getUUID().equals(uuid)); }

    /** Adds a particle (drawing is not modelled; the particle is recorded). */
    public void addParticle(ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        recorded.add("particle " + particle.getType() + " at " + BlockPos.containing(x, y, z));
    }

    public Entity getEntity(int id) {
        for (Entity entity : entities) if (entity.getId() == id) return entity;
        return null;
    }

    public Player getPlayerByUUID(UUID uuid) {
        for (Entity entity : entities) if (entity instanceof Player p && p.getUUID().equals(uuid)) return p;
        return null;
    }
}

// Stand-in for Minecraft's ServerLevel: a server-side level of one dimension that ticks its block entities, then its entities (EntityTickEvent.Pre, tick, then the blocks they are in; dropping removed ones), keeps forced chunks, moves its clocks, keeps points of interest and records block-break progress and particles sent to clients.
package net.minecraft.server.level;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.entity.ai.village.poi.PoiTypes;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.state.BlockState;

import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

public class ServerLevel extends Level implements ServerLevelAccessor, WorldGenLevel {
    private final MinecraftServer server;
    private final PoiManager poiManager = new PoiManager();
    private final ServerChunkCache chunkSource = new ServerChunkCache();
    /** Crack stage (0-9) shown at a position, by the id of the breaker. */
    public final Map<Integer, BlockPos> breakingBlocks = new HashMap<>();
    public final Map<Integer, Integer> breakingStages = new HashMap<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension);
        this.server = server;
    }

    @Override
    public boolean isClientSide() { return false; }

    @Override
    public MinecraftServer getServer() { return server; }

    public ServerChunkCache getChunkSource() { return chunkSource; }

    @Override
    public RegistryAccess registryAccess() { return server.registryAccess(); }

    /** A leaving or respawning player's entity is taken out of the level at once. */
    public void removePlayerImmediately(ServerPlayer player) { entities.remove(player); }

    public Iterable<Entity> getAllEntities() { return getEntities(); }

    public ServerPlayer getPlayerByUUID(UUID uuid) {
        for (Entity entity : entities) if (entity instanceof ServerPlayer p && p.getUUID().equals(uuid)) return p;
        return null;
    }

    public PoiManager getPoiManager() { return poiManager; }

    public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) { return new DifficultyInstance(); }

    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        super.setBlock(pos, state, flags);
        poiManager.remove(pos);
        PoiTypes.forState(state).ifPresent(type -> poiManager.add(pos, type));
        return true;
    }

    /** Shows (stage 0-9) or clears (any other stage) the crack overlay of breakerId. */
    public void destroyBlockProgress(int breakerId, BlockPos pos, int stage) {
        if (stage >= 0 && stage < 10) {
            breakingBlocks.put(breakerId, pos);
            breakingStages.put(breakerId, stage);
        } else {
            breakingBlocks.remove(breakerId);
            breakingStages.remove(breakerId);
        }
    }

    public <T extends ParticleOptions> int sendParticles(T type, double x, double y, double z, int count, double xDist, double yDist, double zDist, double speed) {
        recorded.add("particles " + type.getType() + " x" + count);
        return count;
    }

    /** Generation in the stand-in writes to the level itself. */
    @Override
    public ServerLevel getLevel() { return this; }

    /** Tells the clients tracking the entity of an event of it (9: it drinks or eats), recorded only. */
    public void broadcastEntityEvent(Entity entity, byte event) { recorded.add("entity event " + event + " of " + entity.getUUID()); }

    /** Sets the weather, which the server keeps for all its levels. */
    public void setWeatherParameters(int clearTime, int rainTime, boolean raining, boolean thundering) {
        server.setWeatherParameters(clearTime, rainTime, raining, thundering);
    }

    public void tick() {
        gameTime++;
        dayTime++;
        tickBlockEntities();
        for (ScheduledTick due : scheduledTicks.stream().filter(t -> t.due() <= gameTime).toList()) {
            scheduledTicks.remove(due);
            BlockState state = getBlockState(due.pos());
            if (state.is(due.block())) state.tick(this, due.pos(), random);
        }
        for (Entity entity : getEntities()) {
            if (entity.isRemoved() || entity.level() != this) continue;
            if (!NeoForge.EVENT_BUS.post(new EntityTickEvent.Pre(entity)).isCanceled()) entity.tick();
            if (!entity.isRemoved() && entity.level() == this) entity.applyEffectsFromBlocks();
        }
        entities.removeIf(Entity::isRemoved);
    }
}

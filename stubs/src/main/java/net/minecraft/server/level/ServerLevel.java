// Stand-in for Minecraft's ServerLevel: a server-side level of one dimension that ticks its block entities, then its entities (EntityTickEvent.Pre, tick, then the blocks they are in; a passenger after its vehicle, then seated on it; dropping removed ones), keeps forced chunks, moves its clocks, keeps points of interest and records block-break progress and particles sent to clients; after each tick it updates its players' clients (the host's ChunkMap): the entities and block entities within TRACKING_RANGE of each player are copied to its client, and its clock.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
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
        BlockState old = getBlockState(pos);
        super.setBlock(pos, state, flags);
        poiManager.remove(pos);
        PoiTypes.forState(state).ifPresent(type -> poiManager.add(pos, type));
        if ((flags & 2) != 0) sendBlockUpdated(pos, old, state, flags);
        return true;
    }

    /** The clients of the players in range get the block and the update packet of its block entity (if it gives one). */
    @Override
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        super.sendBlockUpdated(pos, oldState, newState, flags);
        for (ServerPlayer player : trackingPlayers(pos.getCenter())) {
            net.minecraft.client.multiplayer.ClientLevel client = player.connection.client().level;
            BlockState state = getBlockState(pos);
            if (client.getBlockState(pos) != state) client.setBlock(pos, state, flags | 16);
            net.minecraft.world.level.block.entity.BlockEntity blockEntity = getBlockEntity(pos);
            var packet = blockEntity == null ? null : blockEntity.getUpdatePacket();
            if (packet != null && client.getBlockEntity(pos) != null) {
                client.getBlockEntity(pos).onDataPacket(player.connection, net.minecraft.world.level.storage.TagValueInput.create(packet.tag()));
            }
        }
    }

    /** How far from a player its client holds copies of the level's entities and block entities. */
    public static final double TRACKING_RANGE = 64;

    private static boolean inRange(ServerPlayer player, Vec3 at) { return player.position().distanceToSqr(at) < TRACKING_RANGE * TRACKING_RANGE; }

    /** The players whose clients show this level, within range of at (any distance when null). */
    private List<ServerPlayer> trackingPlayers(Vec3 at) {
        List<ServerPlayer> out = new ArrayList<>();
        for (Entity entity : entities) {
            if (entity instanceof ServerPlayer player && player.connection != null && player.connection.client().level.dimension().equals(dimension())
                    && (at == null || inRange(player, at))) out.add(player);
        }
        return out;
    }

    /**
     * Each player's client: its clock follows this level's; block entities come into range with their block and update tag;
     * entities come into range as copies (startTracking; a player's through MinecraftServer.trackPlayer), tracked copies and
     * the client's own player follow their entity (place, changed data, equipment, an item entity's stack, the own player's
     * inventory), copies of entities gone or out of range leave, and copies ride the copies of their entities' vehicles.
     */
    private void updateClients() {
        Map<Entity, List<SynchedEntityData.DataValue<?>>> changed = new HashMap<>();
        for (Entity entity : entities) changed.put(entity, entity.getEntityData().packDirty());
        for (ServerPlayer player : trackingPlayers(null)) {
            net.minecraft.client.multiplayer.ClientLevel client = player.connection.client().level;
            client.setTimeFromServer(gameTime, dayTime);
            for (net.minecraft.world.level.block.entity.BlockEntity blockEntity : getBlockEntities()) {
                BlockPos pos = blockEntity.getBlockPos();
                if (!inRange(player, pos.getCenter())) continue;
                var copy = client.getBlockEntity(pos);
                if (copy != null && copy.getType() == blockEntity.getType()) continue;
                // As a chunk arrives: the copy reads its update tag before it is loaded into the level.
                client.setBlock(pos, getBlockState(pos), 3 | 16);
                copy = ((net.minecraft.world.level.block.EntityBlock) getBlockState(pos).getBlock()).newBlockEntity(pos, getBlockState(pos));
                copy.setLevel(client);
                copy.handleUpdateTag(net.minecraft.world.level.storage.TagValueInput.create(blockEntity.getUpdateTag(registryAccess())), registryAccess());
                client.setBlockEntity(copy);
            }
            for (Entity copy : client.getEntities()) {
                Entity entity = getEntity(copy.getUUID());
                if (entity == null || entity.isRemoved() || !inRange(player, entity.position())) client.removeEntity(copy.getUUID());
            }
            for (Entity entity : entities) {
                if (entity.isRemoved() || !inRange(player, entity.position())) continue;
                Entity copy = client.getEntity(entity.getId());
                if (copy == null) startTracking(player, entity);
                else {
                    copy.getEntityData().assignValues(changed.get(entity));
                    follow(entity, copy);
                }
            }
            for (Entity copy : client.getEntities()) {
                Entity ridden = getEntity(copy.getUUID()).getVehicle(), vehicle = ridden == null ? null : client.getEntity(ridden.getId());
                if (vehicle == copy.getVehicle()) continue;
                if (vehicle == null) copy.stopRiding();
                else copy.startRiding(vehicle);
            }
        }
    }

    /** Hands the client of player its copy of entity, made of its type with the entity's id, place and data (a player's, as MinecraftServer makes it). */
    private void startTracking(ServerPlayer player, Entity entity) {
        if (entity instanceof ServerPlayer seen) {
            MinecraftServer.trackPlayer(player, seen);
            return;
        }
        net.minecraft.client.multiplayer.ClientLevel client = player.connection.client().level;
        Entity copy = entity.getType().create(client, net.minecraft.world.entity.EntitySpawnReason.LOAD);
        if (copy == null) return;
        copy.setId(entity.getId());
        copy.setUUID(entity.getUUID());
        copy.getEntityData().assignValues(entity.getEntityData().getNonDefaultValues());
        follow(entity, copy);
        player.startTracking(entity, copy);
    }

    /** The copy takes the entity's place and look, the items it wears and holds, an item entity's stack, and the own player's inventory. */
    private static void follow(Entity entity, Entity copy) {
        copy.setPos(entity.getX(), entity.getY(), entity.getZ());
        copy.setYRot(entity.getYRot());
        copy.setXRot(entity.getXRot());
        if (entity instanceof net.minecraft.world.entity.LivingEntity living && copy instanceof net.minecraft.world.entity.LivingEntity livingCopy) {
            for (net.minecraft.world.entity.EquipmentSlot slot : net.minecraft.world.entity.EquipmentSlot.values()) {
                if (!sameStack(living.getItemBySlot(slot), livingCopy.getItemBySlot(slot))) livingCopy.setItemSlot(slot, living.getItemBySlot(slot).copy());
            }
        }
        if (entity instanceof net.minecraft.world.entity.item.ItemEntity item && copy instanceof net.minecraft.world.entity.item.ItemEntity itemCopy
                && !sameStack(item.getItem(), itemCopy.getItem())) itemCopy.setItem(item.getItem().copy());
        if (entity instanceof Player own && copy instanceof net.minecraft.client.player.LocalPlayer ownCopy) {
            for (int slot = 0; slot < own.getInventory().getContainerSize(); slot++) {
                if (!sameStack(own.getInventory().getItem(slot), ownCopy.getInventory().getItem(slot))) ownCopy.getInventory().setItem(slot, own.getInventory().getItem(slot).copy());
            }
        }
    }

    private static boolean sameStack(net.minecraft.world.item.ItemStack a, net.minecraft.world.item.ItemStack b) {
        return a.getCount() == b.getCount() && net.minecraft.world.item.ItemStack.isSameItemSameComponents(a, b);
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
            Entity vehicle = entity.getVehicle();
            if (entity.isRemoved() || entity.level() != this || vehicle != null && !vehicle.isRemoved() && vehicle.level() == this) continue;
            tickEntity(entity);
        }
        entities.removeIf(Entity::isRemoved);
        updateClients();
    }

    /** EntityTickEvent.Pre, the entity's tick, then the blocks it is in; then its passengers tick and are seated on it. */
    private void tickEntity(Entity entity) {
        if (!NeoForge.EVENT_BUS.post(new EntityTickEvent.Pre(entity)).isCanceled()) entity.tick();
        if (!entity.isRemoved() && entity.level() == this) entity.applyEffectsFromBlocks();
        for (Entity passenger : List.copyOf(entity.getPassengers())) {
            if (passenger.isRemoved() || passenger.level() != this) continue;
            tickEntity(passenger);
            if (passenger.getVehicle() == entity) entity.positionRider(passenger);
        }
    }
}

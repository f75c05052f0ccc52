// Stand-in for Minecraft's MinecraftServer: the overworld and one level per dimension file in the data packs (their data, blocks, entities and tickets saved and loaded), joined players (logging in and out, their place, level, items, attachments and curios saved and read back; respawning as a clone), its commands (RegisterCommandsEvent at start), data-pack reloads (tags, recipes, the mod's listeners), a tick loop posting NeoForge's events, and its services (a profile resolver that knows the joined players).
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.KeyboardInput;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.UUIDUtil;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.network.Connection;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.server.packs.resources.ClasspathResourceManager;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.crafting.RecipeManager;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddServerReloadListenersEvent;
import net.neoforged.neoforge.event.OnDatapackSyncEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.minecraft.world.clock.ServerClockManager;

public class MinecraftServer implements java.util.concurrent.Executor {
    private final RegistryAccess registryAccess = RegistryAccess.forServer();
    private final ServerLevel overworld = new ServerLevel(this, net.minecraft.world.level.Level.OVERWORLD);
    private final Map<net.minecraft.resources.ResourceKey<net.minecraft.world.level.Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final List<ServerPlayer> players = new ArrayList<>();
    private final PlayerList playerList = new PlayerList(players);
    private final Commands commands = new Commands();
    private final RecipeManager recipeManager = new RecipeManager();
    private final ServerClockManager clockManager = new ServerClockManager(this);
    private final Services services = new Services(id -> players.stream().filter(p -> p.getUUID().equals(id)).map(ServerPlayer::getGameProfile).findFirst());
    private int tickCount;
    private boolean raining;
    private boolean thundering;
    /** The saved world: each level's and each player's data as NBT bytes, by file name. */
    private final Map<String, byte[]> storage;

    public MinecraftServer() { this(new HashMap<>()); }

    /** A server over a world saved before; its levels read their saved data back. */
    public MinecraftServer(Map<String, byte[]> storage) {
        this.storage = storage;
        levels.put(overworld.dimension(), overworld);
        ResourceManager resources = new ClasspathResourceManager(MinecraftServer.class.getClassLoader());
        Map<Identifier, Resource> types = resources.listResources("dimension_type", id -> id.getPath().endsWith(".json"));
        for (Map.Entry<Identifier, Resource> dimensionFile : resources.listResources("dimension", id -> id.getPath().endsWith(".json")).entrySet()) {
            Identifier file = dimensionFile.getKey();
            Identifier id = file.withPath(file.getPath().substring("dimension/".length(), file.getPath().length() - ".json".length()));
            var key = net.minecraft.resources.ResourceKey.create(net.minecraft.core.registries.Registries.DIMENSION, id);
            levels.putIfAbsent(key, new ServerLevel(this, key));
            levels.get(key).setDimensionType(readDimensionType(dimensionFile.getValue(), types));
        }
        for (ServerLevel level : levels.values()) {
            byte[] saved = storage.get(levelFile(level));
            if (saved != null) level.loadAttachments(read(saved));
            byte[] blocks = storage.get(levelFile(level) + "/blocks");
            if (blocks != null) level.loadBlocks(read(blocks));
            byte[] entities = storage.get(levelFile(level) + "/entities");
            if (entities != null) level.loadEntities(read(entities));
            byte[] tickets = storage.get(levelFile(level) + "/tickets");
            if (tickets != null) net.neoforged.neoforge.common.world.chunk.ForcedChunkManager.reinstatePersistentChunks(level, read(tickets));
        }
    }

    /** Loads the data packs, lets mods register their commands and posts ServerStartedEvent. */
    public void start() {
        reloadResources();
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
        NeoForge.EVENT_BUS.post(new ServerStartedEvent(this));
    }

    /** Runs tags, then the recipes, then every reload listener the mod added, then Modonomicon's books and Curios' slot assignments, over the data packs on the classpath. */
    public void reloadResources() {
        ResourceManager resources = new ClasspathResourceManager(MinecraftServer.class.getClassLoader());
        loadTags(resources);
        recipeManager.reload(resources);
        AddServerReloadListenersEvent event = NeoForge.EVENT_BUS.post(new AddServerReloadListenersEvent());
        event.getListeners().values().forEach(listener -> listener.reload(resources));
        com.klikli_dev.modonomicon.data.BookDataManager.get().reload(resources);
        top.theillusivec4.curios.common.data.CuriosEntityManager.reload(resources);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void loadTags(ResourceManager resources) {
        for (Registry<?> registry : BuiltInRegistries.REGISTRY.values()) {
            String folder = "tags/" + registry.key().identifier().getPath();
            Map<Identifier, List<Resource>> files = resources.listResourceStacks(folder, id -> id.getPath().endsWith(".json"));
            Map<Identifier, List<String>> entries = new HashMap<>();
            files.forEach((file, stack) -> stack.forEach(resource -> {
                try (Reader reader = resource.openAsReader()) {
                    JsonElement json = JsonParser.parseReader(reader);
                    String path = file.getPath();
                    Identifier tag = file.withPath(path.substring(folder.length() + 1, path.length() - ".json".length()));
                    List<String> values = entries.computeIfAbsent(tag, k -> new ArrayList<>());
                    json.getAsJsonObject().getAsJsonArray("values").forEach(v -> values.add(v.isJsonObject() ? v.getAsJsonObject().get("id").getAsString() : v.getAsString()));
                } catch (Exception e) {
                    throw new IllegalStateException("Bad tag file " + file, e);
                }
            }));
            for (Identifier tag : entries.keySet()) {
                List<Object> values = new ArrayList<>();
                collect(registry, entries, tag, values, new HashSet<>());
                ((MappedRegistry) registry).bindTag(TagKey.create((net.minecraft.resources.ResourceKey) registry.key(), tag), values);
            }
        }
    }

    private static void collect(Registry<?> registry, Map<Identifier, List<String>> entries, Identifier tag, List<Object> out, Set<Identifier> seen) {
        if (!seen.add(tag)) return;
        for (String value : entries.getOrDefault(tag, List.of())) {
            if (value.startsWith("#")) collect(registry, entries, Identifier.parse(value.substring(1)), out, seen);
            else registry.getOptional(Identifier.parse(value)).ifPresent(out::add);
        }
    }

    /** A named player joins, where it was saved (else in the overworld); its client is sent the recipes of the types mods ask for (OnDatapackSyncEvent) and Modonomicon's books; posts the logged-in event. */
    public ServerPlayer placeNewPlayer(String name) {
        ServerPlayer player = new ServerPlayer(this, overworld, name);
        player.setUUID(UUIDUtil.createOfflinePlayerUUID(name));
        byte[] saved = storage.get("playerdata/" + player.getUUID());
        if (saved != null) {
            CompoundTag data = read(saved);
            player.loadPlayerData(data);
            top.theillusivec4.curios.api.CuriosApi.getCuriosInventory(player).get().readTag((CompoundTag) data.get("curios"));
        }
        Minecraft client = new Minecraft();
        client.level = new net.minecraft.client.multiplayer.ClientLevel(player.level().dimension());
        player.connection = new Connection(client);
        for (ServerPlayer other : players) if (other.level() == player.level()) trackPlayer(player, other);
        addClientCopies(player);
        players.add(player);
        player.level().addFreshEntity(player);
        OnDatapackSyncEvent sync = NeoForge.EVENT_BUS.post(new OnDatapackSyncEvent());
        player.connection.sendRecipes(recipeManager.getRecipes().stream().filter(holder -> sync.getRecipeTypes().contains(holder.value().getType())).toList());
        commands.sendCommands(player);
        com.klikli_dev.modonomicon.data.BookDataManager.get().syncToClient();
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    /** The type the dimension file names: its dimension_type file among types, or the overworld's kind when there is none. */
    private static net.minecraft.world.level.dimension.DimensionType readDimensionType(Resource dimension, Map<Identifier, Resource> types) {
        try (Reader reader = dimension.openAsReader()) {
            Identifier type = Identifier.parse(JsonParser.parseReader(reader).getAsJsonObject().get("type").getAsString());
            Resource typeFile = types.get(type.withPath("dimension_type/" + type.getPath() + ".json"));
            if (typeFile == null) return net.minecraft.world.level.dimension.DimensionType.OVERWORLD;
            try (Reader typeReader = typeFile.openAsReader()) {
                var json = JsonParser.parseReader(typeReader).getAsJsonObject();
                return new net.minecraft.world.level.dimension.DimensionType(json.has("has_fixed_time") && json.get("has_fixed_time").getAsBoolean(), java.util.Optional.empty());
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException("Bad dimension file", e);
        }
    }

    /** One server tick: ServerTickEvent.Pre, each level's tick between its LevelTickEvents, ServerTickEvent.Post. */
    public void tickServer() {
        tickCount++;
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Pre(this));
        for (ServerLevel level : getAllLevels()) {
            NeoForge.EVENT_BUS.post(new LevelTickEvent.Pre(level));
            level.tick();
            NeoForge.EVENT_BUS.post(new LevelTickEvent.Post(level));
        }
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
    }

    /** The player leaves (PlayerLoggedOutEvent): its data (savePlayer) is saved, and it is gone from the level and from every client. */
    public void disconnect(ServerPlayer player) {
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        storage.put("playerdata/" + player.getUUID(), write(savePlayer(player)));
        players.remove(player);
        player.level().removePlayerImmediately(player);
        player.connection.disconnect();
        for (ServerPlayer other : players) other.connection.client().level.removeEntity(player.getUUID());
    }

    /** A dead player comes back as a new player entity that keeps the attachments whose type copies on death (then PlayerEvent.Clone; PlayerRespawnEvent once its clients have it). */
    public ServerPlayer respawn(ServerPlayer dead) {
        ServerPlayer player = new ServerPlayer(this, overworld, dead.getScoreboardName());
        player.setUUID(dead.getUUID());
        player.connection = dead.connection;
        dead.copyAttachmentsOnDeath(player);
        NeoForge.EVENT_BUS.post(new PlayerEvent.Clone(player, dead, true));
        players.set(players.indexOf(dead), player);
        dead.level().removePlayerImmediately(dead);
        overworld.addFreshEntity(player);
        for (ServerPlayer other : players) other.connection.client().level.removeEntity(player.getUUID());
        addClientCopies(player);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player));
        return player;
    }

    /** The viewer's client gets its copy of the seen player, with its synched data (StartTracking). */
    public static void trackPlayer(ServerPlayer viewer, ServerPlayer seen) {
        RemotePlayer copy = new RemotePlayer(viewer.connection.client().level, seen.getScoreboardName(), seen.getUUID(), seen.getId());
        copy.getEntityData().assignValues(seen.getEntityData().getNonDefaultValues());
        viewer.startTracking(seen, copy);
    }

    /** Every other client in the player's level gets its copy of the player (StartTracking); the player's own client gets it as its local player, with its synched data and synced attachments. */
    public void addClientCopies(ServerPlayer player) {
        for (ServerPlayer other : players) if (other != player && other.level() == player.level()) trackPlayer(other, player);
        Minecraft own = player.connection.client();
        own.player = new LocalPlayer(own.level, player.getScoreboardName(), player.getUUID(), player.getId());
        own.player.input = new KeyboardInput(own.options);
        own.connection = new ClientPacketListener(player);
        own.level.addEntity(own.player);
        own.player.getEntityData().assignValues(player.getEntityData().getNonDefaultValues());
        player.syncTo(own.player, null);
    }

    /** Writes the levels' data, blocks, entities (but players) and forced-chunk tickets and each joined player's data to the world storage. */
    public void saveEverything() {
        for (ServerLevel level : levels.values()) {
            storage.put(levelFile(level), write(level.saveAttachments()));
            storage.put(levelFile(level) + "/blocks", write(level.saveBlocks()));
            storage.put(levelFile(level) + "/entities", write(level.saveEntities()));
            storage.put(levelFile(level) + "/tickets", write(net.neoforged.neoforge.common.world.chunk.ForcedChunkManager.writeModForcedChunks(level)));
        }
        for (ServerPlayer player : players) storage.put("playerdata/" + player.getUUID(), write(savePlayer(player)));
    }

    /** A player's data (savePlayerData) with its curios. */
    private static CompoundTag savePlayer(ServerPlayer player) {
        CompoundTag tag = player.savePlayerData();
        tag.put("curios", top.theillusivec4.curios.api.CuriosApi.getCuriosInventory(player).get().writeTag());
        return tag;
    }

    public Map<String, byte[]> storage() { return storage; }

    /** level/overworld for the overworld, level/<namespace>/<path> for the others. */
    private static String levelFile(ServerLevel level) {
        Identifier id = level.dimension().identifier();
        return level.dimension().equals(net.minecraft.world.level.Level.OVERWORLD) ? "level/overworld" : "level/" + id.getNamespace() + "/" + id.getPath();
    }

    private static byte[] write(CompoundTag tag) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            NbtIo.writeAnyTag(tag, new DataOutputStream(bytes));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }

    private static CompoundTag read(byte[] bytes) {
        try {
            return (CompoundTag) NbtIo.readAnyTag(new DataInputStream(new ByteArrayInputStream(bytes)));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int getTickCount() { return tickCount; }

    public RegistryAccess registryAccess() { return registryAccess; }

    public RecipeManager getRecipeManager() { return recipeManager; }

    public ServerClockManager clockManager() { return clockManager; }

    /** Sets the weather (the spells' lengths in ticks are not counted down here). */
    public void setWeatherParameters(int clearTime, int weatherTime, boolean raining, boolean thundering) {
        this.raining = raining;
        this.thundering = thundering;
    }

    public boolean isRaining() { return raining; }

    public boolean isThundering() { return thundering; }

    public ServerLevel overworld() { return overworld; }

    /** The level of a dimension, or null when the server has none. */
    public ServerLevel getLevel(net.minecraft.resources.ResourceKey<net.minecraft.world.level.Level> dimension) { return levels.get(dimension); }

    public Iterable<ServerLevel> getAllLevels() { return List.copyOf(levels.values()); }

    public PlayerList getPlayerList() { return playerList; }

    /** The server's commands: its dispatcher, and running a command line as a source. */
    public Commands getCommands() { return commands; }

    /** The console as a command source, with every permission. */
    public CommandSourceStack createCommandSourceStack() { return new CommandSourceStack(this, null, 4); }

    /** Runs the task on the server thread: the stand-in has no other thread, so it runs at once (as the real server does when called on its own thread). */
    @Override
    public void execute(Runnable task) { task.run(); }

    public Services services() { return services; }

    public List<ServerPlayer> getPlayers() { return Collections.unmodifiableList(players); }
}

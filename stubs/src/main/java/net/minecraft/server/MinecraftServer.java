// Stand-in for Minecraft's MinecraftServer: one overworld, joined players, data-pack reloads and a tick loop posting NeoForge's events.
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.Reader;
import java.util.*;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ClasspathResourceManager;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.tags.TagKey;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddServerReloadListenersEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class MinecraftServer {
    private final ServerLevel overworld = new ServerLevel(this);
    private final List<ServerPlayer> players = new ArrayList<>();
    private int tickCount;

    /** Loads the data packs and posts ServerStartedEvent. */
    public void start() {
        reloadResources();
        NeoForge.EVENT_BUS.post(new ServerStartedEvent(this));
    }

    /** Runs tags, then every reload listener the mod added, over the data packs on the classpath. */
    public void reloadResources() {
        ResourceManager resources = new ClasspathResourceManager(MinecraftServer.class.getClassLoader());
        loadTags(resources);
        AddServerReloadListenersEvent event = NeoForge.EVENT_BUS.post(new AddServerReloadListenersEvent());
        event.getListeners().values().forEach(listener -> listener.reload(resources));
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
                    json.getAsJsonObject().getAsJsonArray("values").forEach(v -> values.add(v.getAsString()));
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

    /** A named player joins the overworld; posts the logged-in event. */
    public ServerPlayer placeNewPlayer(String name) {
        ServerPlayer player = new ServerPlayer(this, overworld, name);
        players.add(player);
        overworld.addFreshEntity(player);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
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

    public int getTickCount() { return tickCount; }

    public ServerLevel overworld() { return overworld; }

    public Iterable<ServerLevel> getAllLevels() { return List.of(overworld); }

    public List<ServerPlayer> getPlayers() { return Collections.unmodifiableList(players); }
}

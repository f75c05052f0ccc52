// Stand-in for NeoForge's TicketController: once registered, forces chunks on behalf of owners (here UUIDs); a chunk stays forced in its level while any owner holds a ticket on it. Its tickets are saved with the level (ForcedChunkManager), and its validation callback decides which stay at the level's load.
package net.neoforged.neoforge.common.world.chunk;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;

public class TicketController {
    private final Identifier id;
    private final LoadingValidationCallback callback;
    /** The controllers RegisterTicketControllersEvent registered; an unregistered controller may not force chunks. */
    static final Set<TicketController> REGISTERED = new java.util.LinkedHashSet<>();
    /** The chunks each owner holds, by level. */
    private final Map<ServerLevel, Map<UUID, Set<ChunkPos>>> tickets = new HashMap<>();

    public TicketController(Identifier id, LoadingValidationCallback callback) {
        this.id = id;
        this.callback = callback;
    }

    /** Adds or removes owner's ticket on the chunk (x, z); the chunk is forced while some owner holds one. */
    public boolean forceChunk(ServerLevel level, UUID owner, int x, int z, boolean add, boolean ticking) {
        if (!REGISTERED.contains(this)) throw new IllegalStateException("Ticket controller " + id + " was not registered");
        ChunkPos pos = new ChunkPos(x, z);
        Map<UUID, Set<ChunkPos>> owners = tickets.computeIfAbsent(level, l -> new HashMap<>());
        boolean changed = add ? owners.computeIfAbsent(owner, o -> new HashSet<>()).add(pos) : owners.getOrDefault(owner, new HashSet<>()).remove(pos);
        boolean held = owners.values().stream().anyMatch(chunks -> chunks.contains(pos));
        level.getChunkSource().updateChunkForced(pos, held);
        return changed;
    }

    Identifier id() { return id; }

    LoadingValidationCallback callback() { return callback; }

    /** The chunks each owner holds in the level. */
    Map<UUID, Set<ChunkPos>> tickets(ServerLevel level) { return tickets.getOrDefault(level, Map.of()); }

    /** Asked at a level's load which saved tickets stay. */
    @FunctionalInterface
    public interface LoadingValidationCallback {
        void validateTickets(ServerLevel level, TicketHelper ticketHelper);
    }
}

// Stand-in for NeoForge's ForcedChunkManager: writes the tickets of the registered ticket controllers with a level's save, and at the level's load hands them to each controller's validation callback and forces again those it kept.
package net.neoforged.neoforge.common.world.chunk;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntArrayTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;

public final class ForcedChunkManager {
    private ForcedChunkManager() {}

    /** By controller id, then owner: the chunks the owner holds in the level, as x, z pairs. */
    public static CompoundTag writeModForcedChunks(ServerLevel level) {
        CompoundTag tag = new CompoundTag();
        for (TicketController controller : TicketController.REGISTERED) {
            CompoundTag owners = new CompoundTag();
            controller.tickets(level).forEach((owner, chunks) -> {
                if (!chunks.isEmpty()) owners.put(owner.toString(), new IntArrayTag(chunks.stream().flatMapToInt(c -> java.util.stream.IntStream.of(c.x(), c.z())).toArray()));
            });
            if (!owners.isEmpty()) tag.put(controller.id().toString(), owners);
        }
        return tag;
    }

    /** The saved tickets of each registered controller go through its validation callback; the ones left are forced again. */
    public static void reinstatePersistentChunks(ServerLevel level, CompoundTag saved) {
        for (TicketController controller : TicketController.REGISTERED) {
            if (!(saved.get(controller.id().toString()) instanceof CompoundTag owners)) continue;
            Map<UUID, Set<ChunkPos>> tickets = new HashMap<>();
            for (String owner : owners.keySet()) {
                Set<ChunkPos> chunks = new HashSet<>();
                int[] xz = ((IntArrayTag) owners.get(owner)).getAsIntArray();
                for (int i = 0; i + 1 < xz.length; i += 2) chunks.add(new ChunkPos(xz[i], xz[i + 1]));
                tickets.put(UUID.fromString(owner), chunks);
            }
            controller.callback().validateTickets(level, new TicketHelper() {
                @Override public Map<UUID, ?> getEntityTickets() { return tickets; }

                @Override public void removeAllTickets(UUID owner) { tickets.remove(owner); }
            });
            tickets.forEach((owner, chunks) -> chunks.forEach(chunk -> controller.forceChunk(level, owner, chunk.x(), chunk.z(), true, true)));
        }
    }
}

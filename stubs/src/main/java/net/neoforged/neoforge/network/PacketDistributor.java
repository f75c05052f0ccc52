// Stand-in for NeoForge's PacketDistributor: sends a payload through the connections of one player, of the players tracking an entity or of the players in a level.
package net.neoforged.neoforge.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public final class PacketDistributor {
    /** A player tracks the entities of its level within its view distance (10 chunks). */
    private static final double TRACKING_RANGE = 10 * 16;

    private PacketDistributor() {}

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        player.connection.send(payload);
    }

    public static void sendToPlayersInDimension(ServerLevel level, CustomPacketPayload payload) {
        for (ServerPlayer player : level.getServer().getPlayers()) if (player.level() == level) sendToPlayer(player, payload);
    }

    public static void sendToPlayersTrackingEntity(Entity entity, CustomPacketPayload payload) {
        if (!(entity.level() instanceof ServerLevel level)) throw new IllegalStateException("Cannot send to players tracking a client-side entity");
        for (ServerPlayer player : level.getServer().getPlayers()) {
            if (player == entity || player.level() != level) continue;
            double dx = player.getX() - entity.getX(), dz = player.getZ() - entity.getZ();
            if (dx * dx + dz * dz <= TRACKING_RANGE * TRACKING_RANGE) sendToPlayer(player, payload);
        }
    }

    /** To the players of the level within view distance of the chunk. */
    public static void sendToPlayersTrackingChunk(ServerLevel level, net.minecraft.world.level.ChunkPos chunk, CustomPacketPayload payload) {
        for (ServerPlayer player : level.getServer().getPlayers()) {
            double dx = player.getX() - (chunk.x() * 16 + 8), dz = player.getZ() - (chunk.z() * 16 + 8);
            if (player.level() == level && dx * dx + dz * dz <= TRACKING_RANGE * TRACKING_RANGE) sendToPlayer(player, payload);
        }
    }

    public static void sendToPlayersTrackingEntityAndSelf(Entity entity, CustomPacketPayload payload) {
        if (entity instanceof ServerPlayer player) sendToPlayer(player, payload);
        sendToPlayersTrackingEntity(entity, payload);
    }
}

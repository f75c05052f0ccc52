// Stand-in for Minecraft's PlayerSensor: the players within 16 blocks, nearest first, and the nearest one.
package net.minecraft.world.entity.ai.sensing;

import java.util.Comparator;
import java.util.List;
import java.util.Set;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.player.Player;

public class PlayerSensor extends Sensor<LivingEntity> {
    @Override
    protected void doTick(ServerLevel level, LivingEntity entity) {
        List<Player> players = level.getEntitiesOfClass(Player.class, entity.getBoundingBox().inflate(16.0), Player::isAlive);
        players.sort(Comparator.comparingDouble(entity::distanceToSqr));
        entity.getBrain().setMemory(MemoryModuleType.NEAREST_PLAYERS, players);
        // The nearest player here, seen or not; Minecraft takes the nearest one in sight.
        entity.getBrain().setMemory(MemoryModuleType.NEAREST_VISIBLE_PLAYER, players.isEmpty() ? null : players.get(0));
    }

    /**
     * Minecraft's sensor also writes NEAREST_VISIBLE_ATTACKABLE_PLAYER.
     */
    @Override
    public Set<MemoryModuleType<?>> requires() { return Set.of(MemoryModuleType.NEAREST_PLAYERS, MemoryModuleType.NEAREST_VISIBLE_PLAYER); }
}

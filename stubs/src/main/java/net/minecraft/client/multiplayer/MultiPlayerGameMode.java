// Stand-in for Minecraft's MultiPlayerGameMode: the client's view of its player's game mode (survival here).
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.GameType;

public class MultiPlayerGameMode {
    public GameType getPlayerMode() { return GameType.SURVIVAL; }
}

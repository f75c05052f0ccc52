// Stand-in for Minecraft's MultiPlayerGameMode: the client's view of its player's game mode (survival here), and the client's half of a right click with an item (the item's use on the client's player, run on that client).
package net.minecraft.client.multiplayer;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

public class MultiPlayerGameMode {
    private final net.minecraft.client.Minecraft minecraft;

    public MultiPlayerGameMode(net.minecraft.client.Minecraft minecraft) { this.minecraft = minecraft; }

    public GameType getPlayerMode() { return GameType.SURVIVAL; }

    /** The item in hand is used on the client's side; the server's half goes through its player's gameMode. */
    public InteractionResult useItem(Player player, InteractionHand hand) {
        net.minecraft.client.Minecraft.setInstance(minecraft);
        return player.getItemInHand(hand).getItem().use(player.level(), player, hand);
    }
}

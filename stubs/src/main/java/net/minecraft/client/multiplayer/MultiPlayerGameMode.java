// Stand-in for Minecraft's MultiPlayerGameMode: the client's view of its player's game mode (survival here), and the client's half of a right click with an item or on a block (run on that client).
package net.minecraft.client.multiplayer;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

public class MultiPlayerGameMode {
    private final net.minecraft.client.Minecraft minecraft;

    public MultiPlayerGameMode(net.minecraft.client.Minecraft minecraft) { this.minecraft = minecraft; }

    public GameType getPlayerMode() { return GameType.SURVIVAL; }

    /** The item in hand is used on the client's side; the server's half goes through its player's gameMode. */
    public InteractionResult useItem(Player player, InteractionHand hand) {
        net.minecraft.client.Minecraft.setInstance(minecraft);
        return player.getItemInHand(hand).getItem().use(player.level(), player, hand);
    }

    /** RightClickBlock is posted for the client's player; a handler that cancels it gives the click's result. The server's half goes through its player's gameMode. */
    public InteractionResult useItemOn(LocalPlayer player, InteractionHand hand, BlockHitResult hit) {
        net.minecraft.client.Minecraft.setInstance(minecraft);
        PlayerInteractEvent.RightClickBlock event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, hand, hit.getBlockPos()));
        return event.isCanceled() ? event.getCancellationResult() : InteractionResult.PASS;
    }
}

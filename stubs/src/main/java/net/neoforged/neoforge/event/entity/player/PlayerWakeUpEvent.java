// Stand-in for NeoForge's PlayerWakeUpEvent: posted when a sleeping player wakes up (the two flags are not read by anything here).
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.entity.player.Player;

public class PlayerWakeUpEvent extends PlayerEvent {
    public PlayerWakeUpEvent(Player player, boolean wakeImmediately, boolean updateLevel) { super(player); }
}

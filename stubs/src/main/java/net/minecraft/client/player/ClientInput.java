// Stand-in for Minecraft's ClientInput: the movement keys the local player holds, read each client tick.
package net.minecraft.client.player;

import net.minecraft.world.entity.player.Input;

public class ClientInput {
    public Input keyPresses = Input.EMPTY;

    public void tick() {}
}

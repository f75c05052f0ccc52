// Stand-in for Minecraft's KeyboardInput: reads the movement keys from the client's key mappings each tick.
package net.minecraft.client.player;

import net.minecraft.client.Options;
import net.minecraft.world.entity.player.Input;

public class KeyboardInput extends ClientInput {
    private final Options options;

    public KeyboardInput(Options options) { this.options = options; }

    @Override
    public void tick() {
        keyPresses = new Input(options.keyUp.isDown(), options.keyDown.isDown(), options.keyLeft.isDown(), options.keyRight.isDown(),
            options.keyJump.isDown(), options.keyShift.isDown(), false);
    }
}

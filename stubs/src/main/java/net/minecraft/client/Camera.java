// Stand-in for Minecraft's Camera: where the client views the level from; each frame puts it at the local player's eyes.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class Camera {
    private Vec3 position = new Vec3(0, 0, 0);

    public void setup(Entity entity) { position = new Vec3(entity.getX(), entity.getEyeY(), entity.getZ()); }

    public Vec3 position() { return position; }
}

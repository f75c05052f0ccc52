// Stand-in for Minecraft's WalkAnimationState: a living entity's walk cycle; each update eases its speed toward a target and moves the cycle on by it.
package net.minecraft.world.entity;

public class WalkAnimationState {
    private float speed, position;

    public void update(float targetSpeed, float factor) {
        speed += (targetSpeed - speed) * factor;
        position += speed;
    }
}

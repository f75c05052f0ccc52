// Stand-in for Minecraft's LivingEntityRenderState: what a living entity's renderer draws from, taken off the entity each frame (mods add fields by mixin).
package net.minecraft.client.renderer.entity.state;

import net.minecraft.core.Direction;
import net.minecraft.world.entity.Pose;

public class LivingEntityRenderState extends EntityRenderState {
    public float bodyRot;
    /** Head yaw against the body and head pitch, in degrees. */
    public float yRot, xRot;
    public float walkAnimationPos, walkAnimationSpeed;
    public float scale = 1f;
    public Pose pose = Pose.STANDING;
    public Direction bedOrientation;

    public boolean hasPose(Pose pose) { return this.pose == pose; }
}

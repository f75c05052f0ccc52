// Stand-in for Minecraft's MoveControl: on its tick, a strafing mob steps forward/sideways relative to where it faces, at its movement speed times the inputs.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class MoveControl {
    private final Mob mob;
    private float strafeForwards, strafeRight;
    private boolean strafing;

    public MoveControl(Mob mob) { this.mob = mob; }

    public void strafe(float forward, float right) {
        this.strafeForwards = forward;
        this.strafeRight = right;
        this.strafing = forward != 0 || right != 0;
    }

    public void tick() {
        if (!strafing) return;
        double speed = mob.getAttributeValue(Attributes.MOVEMENT_SPEED);
        double yaw = Math.toRadians(mob.getYRot());
        double sin = Math.sin(yaw), cos = Math.cos(yaw);
        double dx = (-sin * strafeForwards - cos * strafeRight) * speed;
        double dz = (cos * strafeForwards - sin * strafeRight) * speed;
        mob.setPos(mob.getX() + dx, mob.getY(), mob.getZ() + dz);
        strafing = false;
    }
}

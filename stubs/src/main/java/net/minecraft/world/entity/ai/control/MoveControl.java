// Stand-in for Minecraft's MoveControl: on its tick, a strafing mob steps forward/sideways relative to where it faces, at its movement speed times the inputs; a mob given a wanted position walks there on the level it stands on (movement speed times the speed modifier a tick).
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class MoveControl {
    protected final Mob mob;
    protected double wantedX, wantedY, wantedZ, speedModifier;
    protected Operation operation = Operation.WAIT;
    private float strafeForwards, strafeRight;

    public MoveControl(Mob mob) { this.mob = mob; }

    public boolean hasWanted() { return operation == Operation.MOVE_TO; }

    public void setWantedPosition(double x, double y, double z, double speedModifier) {
        this.wantedX = x;
        this.wantedY = y;
        this.wantedZ = z;
        this.speedModifier = speedModifier;
        this.operation = Operation.MOVE_TO;
    }

    public void strafe(float forward, float right) {
        this.strafeForwards = forward;
        this.strafeRight = right;
        this.operation = Operation.STRAFE;
    }

    public void tick() {
        double speed = mob.getAttributeValue(Attributes.MOVEMENT_SPEED);
        if (operation == Operation.STRAFE) {
            double yaw = Math.toRadians(mob.getYRot());
            double sin = Math.sin(yaw), cos = Math.cos(yaw);
            double dx = (-sin * strafeForwards - cos * strafeRight) * speed;
            double dz = (cos * strafeForwards - sin * strafeRight) * speed;
            mob.setPos(mob.getX() + dx, mob.getY(), mob.getZ() + dz);
            operation = Operation.WAIT;
        } else if (operation == Operation.MOVE_TO) {
            double dx = wantedX - mob.getX(), dz = wantedZ - mob.getZ(), distance = Math.sqrt(dx * dx + dz * dz), step = speed * speedModifier;
            if (distance <= step) {
                mob.setPos(wantedX, mob.getY(), wantedZ);
                operation = Operation.WAIT;
            } else {
                mob.setPos(mob.getX() + dx / distance * step, mob.getY(), mob.getZ() + dz / distance * step);
            }
        }
    }

    protected enum Operation { WAIT, MOVE_TO, STRAFE }
}

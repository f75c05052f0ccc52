// Stand-in for Minecraft's PathNavigation: no pathfinder; the mob moves in a straight line toward its target, movement speed x speed modifier blocks per tick, until it stands there.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    private final Mob mob;
    private Vec3 target;
    private double speedModifier;
    private boolean canOpenDoors, canFloat;

    public PathNavigation(Mob mob, Level level) { this.mob = mob; }

    public void setCanOpenDoors(boolean canOpenDoors) { this.canOpenDoors = canOpenDoors; }

    public void setCanFloat(boolean canFloat) { this.canFloat = canFloat; }

    /**
     * Always true here, unlike Minecraft, which returns false when it finds no path to the point.
     */
    public boolean moveTo(double x, double y, double z, double speedModifier) {
        this.target = new Vec3(x, y, z);
        this.speedModifier = speedModifier;
        return true;
    }

    /** Heads for the entity's position. */
    public boolean moveTo(net.minecraft.world.entity.Entity entity, double speedModifier) { return moveTo(entity.getX(), entity.getY(), entity.getZ(), speedModifier); }

    public boolean isDone() { return target == null; }

    public boolean isInProgress() { return target != null; }

    public void stop() { target = null; }

    public void tick() {
        if (target == null) return;
        // The mob is placed by setPos, straight through any block, where Minecraft steers it along
        // a found path with its move control.
        Vec3 step = target.subtract(mob.position());
        double distance = step.length();
        double speed = mob.getAttributeValue(Attributes.MOVEMENT_SPEED) * speedModifier;
        if (distance <= speed) {
            mob.setPos(target.x, target.y, target.z);
            target = null;
        } else {
            Vec3 next = mob.position().add(step.x / distance * speed, step.y / distance * speed, step.z / distance * speed);
            mob.setPos(next.x, next.y, next.z);
        }
    }
}

// Stand-in for Minecraft's ClipContext: a ray from one point to another that stops at block outlines and passes through fluids (the one mode modelled).
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class ClipContext {
    private final Vec3 from, to;

    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) {
        this.from = from;
        this.to = to;
    }

    public Vec3 getFrom() { return from; }

    public Vec3 getTo() { return to; }

    /** COLLIDER stops at the same shapes as OUTLINE here (a block's shape is both). */
    public enum Block { OUTLINE, COLLIDER }

    public enum Fluid { NONE }
}

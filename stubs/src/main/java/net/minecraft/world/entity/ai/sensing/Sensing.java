// Stand-in for Minecraft's Sensing: what a mob can see; a line from its eyes to the other's eyes that meets no block is sight.
package net.minecraft.world.entity.ai.sensing;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class Sensing {
    private final Mob mob;

    public Sensing(Mob mob) { this.mob = mob; }

    public boolean hasLineOfSight(Entity entity) {
        Vec3 from = new Vec3(mob.getX(), mob.getEyeY(), mob.getZ()), to = new Vec3(entity.getX(), entity.getEyeY(), entity.getZ());
        int steps = (int) Math.ceil(from.distanceTo(to) / 0.25);
        for (int i = 1; i < steps; i++) {
            Vec3 at = from.add(to.subtract(from).scale((double) i / steps));
            if (!mob.level().getBlockState(BlockPos.containing(at.x, at.y, at.z)).isAir()) return false;
        }
        return true;
    }
}

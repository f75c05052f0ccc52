// Stand-in for Minecraft's VoxelShape: a block's shape as one box in cell coordinates (0-1).
package net.minecraft.world.phys.shapes;

import net.minecraft.world.phys.AABB;

public final class VoxelShape {
    private final AABB box;

    VoxelShape(AABB box) { this.box = box; }

    /** The box that holds the whole shape. */
    public AABB bounds() { return box; }

    public VoxelShape move(double dx, double dy, double dz) { return new VoxelShape(box.move(dx, dy, dz)); }
}

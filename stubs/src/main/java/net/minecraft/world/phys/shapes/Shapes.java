// Stand-in for Minecraft's Shapes: makes box shapes.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.phys.AABB;

public final class Shapes {
    private static final VoxelShape BLOCK = box(0, 0, 0, 1, 1, 1);
    private static final VoxelShape EMPTY = box(0, 0, 0, 0, 0, 0);

    private Shapes() {}

    public static VoxelShape block() { return BLOCK; }

    /** The shape of nothing: a box of no volume. */
    public static VoxelShape empty() { return EMPTY; }

    public static VoxelShape box(double x1, double y1, double z1, double x2, double y2, double z2) { return new VoxelShape(new AABB(x1, y1, z1, x2, y2, z2)); }
}

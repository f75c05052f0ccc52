// Stand-in for Minecraft's Vec3i: three integers, here a structure template's size.
package net.minecraft.core;

public record Vec3i(int getX, int getY, int getZ) {
    public static final Vec3i ZERO = new Vec3i(0, 0, 0);
}

// Stand-in for Sable's companion API: distances that would account for sub-levels; the stand-in's levels hold no sub-levels, so points are where they are.
package dev.ryanhcode.sable.companion;

import net.minecraft.world.level.Level;

public final class SableCompanion {
    public static final SableCompanion INSTANCE = new SableCompanion();

    private SableCompanion() {}

    public double distanceSquaredWithSubLevels(Level level, double ax, double ay, double az, double bx, double by, double bz) {
        double dx = ax - bx, dy = ay - by, dz = az - bz;
        return dx * dx + dy * dy + dz * dz;
    }
}

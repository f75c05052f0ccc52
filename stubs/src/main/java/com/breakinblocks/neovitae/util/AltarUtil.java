// Stand-in for Neo Vitae's AltarUtil: finds a blood altar (a position offering the altar capability) near a position.
package com.breakinblocks.neovitae.util;

import com.breakinblocks.neovitae.api.capability.NVCapabilities;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public final class AltarUtil {
    private AltarUtil() {}

    /** The nearest altar within range blocks on each axis, or null. */
    public static BlockPos findAltar(Level level, BlockPos center, int range) {
        BlockPos nearest = null;
        for (int dx = -range; dx <= range; dx++)
            for (int dy = -range; dy <= range; dy++)
                for (int dz = -range; dz <= range; dz++) {
                    BlockPos pos = center.offset(dx, dy, dz);
                    if (level.getCapability(NVCapabilities.ARA_VITAE, pos, null) != null
                            && (nearest == null || pos.distSqr(center) < nearest.distSqr(center))) nearest = pos;
                }
        return nearest;
    }
}

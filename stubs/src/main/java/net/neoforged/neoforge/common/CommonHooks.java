// Stand-in for NeoForge's CommonHooks: the crop growth hooks (CropGrowEvent is not modelled, so no listener changes the answer).
package net.neoforged.neoforge.common;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public final class CommonHooks {
    private CommonHooks() {}

    /** Whether the crop may grow; the default answer stands. */
    public static boolean canCropGrow(Level level, BlockPos pos, BlockState state, boolean def) { return def; }

    /** After a crop grew. */
    public static void fireCropGrowPost(Level level, BlockPos pos, BlockState state) {}
}

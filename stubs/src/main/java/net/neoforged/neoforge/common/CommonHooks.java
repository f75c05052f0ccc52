// Stand-in for NeoForge's CommonHooks: the crop growth hooks (CropGrowEvent.Pre is posted and its result obeyed; no Post event is modelled).
package net.neoforged.neoforge.common;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.event.level.block.CropGrowEvent;

public final class CommonHooks {
    private CommonHooks() {}

    /** Whether the crop may grow: CropGrowEvent.Pre's result, the default answer when it gives none. */
    public static boolean canCropGrow(Level level, BlockPos pos, BlockState state, boolean def) {
        CropGrowEvent.Pre.Result result = NeoForge.EVENT_BUS.post(new CropGrowEvent.Pre(level, pos, state)).getResult();
        return result == CropGrowEvent.Pre.Result.GROW || (result == CropGrowEvent.Pre.Result.DEFAULT && def);
    }

    /** After a crop grew. */
    public static void fireCropGrowPost(Level level, BlockPos pos, BlockState state) {}
}

// Stand-in for Minecraft's PlacementUtils: common placement steps.
package net.minecraft.data.worldgen.placement;

import net.minecraft.util.random.WeightedList;
import net.minecraft.util.valueproviders.ConstantInt;
import net.minecraft.util.valueproviders.IntProvider;
import net.minecraft.util.valueproviders.WeightedListInt;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.placement.CountPlacement;
import net.minecraft.world.level.levelgen.placement.HeightmapPlacement;
import net.minecraft.world.level.levelgen.placement.PlacementModifier;

public final class PlacementUtils {
    /** Onto the top block that blocks motion. */
    public static final PlacementModifier HEIGHTMAP = HeightmapPlacement.onHeightmap(Heightmap.Types.MOTION_BLOCKING);
    /** Onto the ground under any water. */
    public static final PlacementModifier HEIGHTMAP_OCCLUDING = HeightmapPlacement.onHeightmap(Heightmap.Types.OCEAN_FLOOR);

    private PlacementUtils() {}

    /** count copies, or count + extraCount with the given chance (weights 1/chance - 1 to 1). */
    public static PlacementModifier countExtra(int count, float extraChance, int extraCount) {
        int weight = (int) (1.0F / extraChance);
        return CountPlacement.of(new WeightedListInt(WeightedList.<IntProvider>builder()
            .add(ConstantInt.of(count), weight - 1).add(ConstantInt.of(count + extraCount), 1).build()));
    }
}

// Stand-in for Minecraft's FancyFoliagePlacer: the large oak's leaf blobs.
package net.minecraft.world.level.levelgen.feature.foliageplacers;

import com.mojang.serialization.MapCodec;
import net.minecraft.util.valueproviders.IntProvider;

public class FancyFoliagePlacer extends BlobFoliagePlacer {
    public static final MapCodec<FancyFoliagePlacer> CODEC = register("fancy_foliage_placer", FancyFoliagePlacer::new);

    public FancyFoliagePlacer(IntProvider radius, IntProvider offset, int height) { super(radius, offset, height); }

    @Override
    public MapCodec<? extends FoliagePlacer> codec() { return CODEC; }
}

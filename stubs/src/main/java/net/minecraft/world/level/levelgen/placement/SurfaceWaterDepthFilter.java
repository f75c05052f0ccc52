// Stand-in for Minecraft's SurfaceWaterDepthFilter: keeps a position with at most that much water above the ground.
package net.minecraft.world.level.levelgen.placement;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

public class SurfaceWaterDepthFilter extends PlacementModifier {
    public static final MapCodec<SurfaceWaterDepthFilter> CODEC = register("surface_water_depth_filter", Codec.INT.fieldOf("max_water_depth").xmap(SurfaceWaterDepthFilter::new, f -> f.maxWaterDepth));
    private final int maxWaterDepth;

    private SurfaceWaterDepthFilter(int maxWaterDepth) { this.maxWaterDepth = maxWaterDepth; }

    public static SurfaceWaterDepthFilter forMaxDepth(int maxWaterDepth) { return new SurfaceWaterDepthFilter(maxWaterDepth); }

    @Override
    public MapCodec<? extends PlacementModifier> codec() { return CODEC; }
}

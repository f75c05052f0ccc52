// Stand-in for Minecraft's NoiseThresholdCountPlacement: repeats the position one count where the noise is below the level, another elsewhere.
package net.minecraft.world.level.levelgen.placement;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public class NoiseThresholdCountPlacement extends PlacementModifier {
    public static final MapCodec<NoiseThresholdCountPlacement> CODEC = register("noise_threshold_count", RecordCodecBuilder.mapCodec(i -> i.group(
        Codec.DOUBLE.fieldOf("noise_level").forGetter((NoiseThresholdCountPlacement p) -> p.noiseLevel),
        Codec.INT.fieldOf("below_noise").forGetter((NoiseThresholdCountPlacement p) -> p.belowNoise),
        Codec.INT.fieldOf("above_noise").forGetter((NoiseThresholdCountPlacement p) -> p.aboveNoise)
    ).apply(i, NoiseThresholdCountPlacement::new)));
    /**
     * Nothing reads these three here; the real placement picks a count from them for each
     * position.
     */
    private final double noiseLevel;
    private final int belowNoise;
    private final int aboveNoise;

    private NoiseThresholdCountPlacement(double noiseLevel, int belowNoise, int aboveNoise) {
        this.noiseLevel = noiseLevel;
        this.belowNoise = belowNoise;
        this.aboveNoise = aboveNoise;
    }

    public static NoiseThresholdCountPlacement of(double noiseLevel, int belowNoise, int aboveNoise) { return new NoiseThresholdCountPlacement(noiseLevel, belowNoise, aboveNoise); }

    @Override
    public MapCodec<? extends PlacementModifier> codec() { return CODEC; }
}

// Stand-in for Minecraft's RandomOffsetPlacement: moves the position by random sideways and vertical offsets.
package net.minecraft.world.level.levelgen.placement;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.util.valueproviders.IntProvider;
import net.minecraft.util.valueproviders.TrapezoidInt;

public class RandomOffsetPlacement extends PlacementModifier {
    public static final MapCodec<RandomOffsetPlacement> CODEC = register("random_offset", RecordCodecBuilder.mapCodec(i -> i.group(
        IntProvider.CODEC.fieldOf("xz_spread").forGetter((RandomOffsetPlacement p) -> p.xzSpread),
        IntProvider.CODEC.fieldOf("y_spread").forGetter((RandomOffsetPlacement p) -> p.ySpread)
    ).apply(i, RandomOffsetPlacement::new)));
    private final IntProvider xzSpread;
    private final IntProvider ySpread;

    private RandomOffsetPlacement(IntProvider xzSpread, IntProvider ySpread) {
        this.xzSpread = xzSpread;
        this.ySpread = ySpread;
    }

    /** Offsets up to xz sideways and y up or down, small ones likelier. */
    public static RandomOffsetPlacement ofTriangle(int xzSpread, int ySpread) {
        return new RandomOffsetPlacement(TrapezoidInt.of(-xzSpread, xzSpread), TrapezoidInt.of(-ySpread, ySpread));
    }

    @Override
    public MapCodec<? extends PlacementModifier> codec() { return CODEC; }
}

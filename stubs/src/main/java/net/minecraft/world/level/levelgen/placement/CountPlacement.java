// Stand-in for Minecraft's CountPlacement: repeats the position some number of times.
package net.minecraft.world.level.levelgen.placement;

import com.mojang.serialization.MapCodec;
import net.minecraft.util.valueproviders.ConstantInt;
import net.minecraft.util.valueproviders.IntProvider;

public class CountPlacement extends PlacementModifier {
    /**
     * Any count decodes here, unlike Minecraft, which bounds it to 0–256.
     */
    public static final MapCodec<CountPlacement> CODEC = register("count", IntProvider.CODEC.fieldOf("count").xmap(CountPlacement::new, c -> c.count));
    private final IntProvider count;

    private CountPlacement(IntProvider count) { this.count = count; }

    public static CountPlacement of(IntProvider count) { return new CountPlacement(count); }

    public static CountPlacement of(int count) { return of(ConstantInt.of(count)); }

    @Override
    public MapCodec<? extends PlacementModifier> codec() { return CODEC; }
}

// Stand-in for Minecraft's TrapezoidInt: an int between min and max, most likely on the middle plateau (a triangle when the plateau is 0).
package net.minecraft.util.valueproviders;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

/**
 * Only stores and saves min, max and plateau; nothing samples them, unlike vanilla's TrapezoidInt.
 */
public final class TrapezoidInt extends IntProvider {
    public static final MapCodec<TrapezoidInt> CODEC = Registry.register(BuiltInRegistries.INT_PROVIDER_TYPE, Identifier.withDefaultNamespace("trapezoid"),
        RecordCodecBuilder.mapCodec(i -> i.group(
            Codec.INT.fieldOf("min").forGetter((TrapezoidInt t) -> t.min),
            Codec.INT.fieldOf("max").forGetter((TrapezoidInt t) -> t.max),
            Codec.INT.fieldOf("plateau").forGetter((TrapezoidInt t) -> t.plateau)
        ).apply(i, TrapezoidInt::new)));
    private final int min;
    private final int max;
    private final int plateau;

    private TrapezoidInt(int min, int max, int plateau) {
        this.min = min;
        this.max = max;
        this.plateau = plateau;
    }

    public static TrapezoidInt of(int min, int max) { return new TrapezoidInt(min, max, 0); }

    @Override
    public MapCodec<TrapezoidInt> codec() { return CODEC; }
}

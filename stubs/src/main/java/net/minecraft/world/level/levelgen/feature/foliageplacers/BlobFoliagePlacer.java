// Stand-in for Minecraft's BlobFoliagePlacer: a round blob of leaves of some height.
package net.minecraft.world.level.levelgen.feature.foliageplacers;

import com.mojang.datafixers.util.Function3;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.util.valueproviders.IntProvider;

public class BlobFoliagePlacer extends FoliagePlacer {
    public static final MapCodec<BlobFoliagePlacer> CODEC = register("blob_foliage_placer", BlobFoliagePlacer::new);
    protected final int height;

    public BlobFoliagePlacer(IntProvider radius, IntProvider offset, int height) {
        super(radius, offset);
        this.height = height;
    }

    @Override
    public MapCodec<? extends FoliagePlacer> codec() { return CODEC; }

    /** Registers a blob-like placer type: radius, offset and height. */
    protected static <P extends BlobFoliagePlacer> MapCodec<P> register(String name, Function3<IntProvider, IntProvider, Integer, P> factory) {
        // Radius, offset and height decode unbounded here, unlike Minecraft, which bounds radius
        // and offset to 0–16 and height to 0–16.
        return Registry.register(BuiltInRegistries.FOLIAGE_PLACER_TYPE, Identifier.withDefaultNamespace(name), RecordCodecBuilder.mapCodec(i -> i.group(
            IntProvider.CODEC.fieldOf("radius").forGetter((P p) -> p.radius),
            IntProvider.CODEC.fieldOf("offset").forGetter((P p) -> p.offset),
            Codec.INT.fieldOf("height").forGetter((P p) -> p.height)
        ).apply(i, factory)));
    }
}

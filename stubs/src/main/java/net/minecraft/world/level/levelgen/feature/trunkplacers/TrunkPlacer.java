// Stand-in for Minecraft's TrunkPlacer: how a tree's trunk grows, its height a base plus two random parts; saved by its type.
package net.minecraft.world.level.levelgen.feature.trunkplacers;

import com.mojang.datafixers.util.Function3;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public abstract class TrunkPlacer {
    public static final Codec<TrunkPlacer> CODEC = BuiltInRegistries.TRUNK_PLACER_TYPE.byNameCodec().dispatch("type", TrunkPlacer::codec, c -> c);
    protected final int baseHeight;
    protected final int heightRandA;
    protected final int heightRandB;

    public TrunkPlacer(int baseHeight, int heightRandA, int heightRandB) {
        this.baseHeight = baseHeight;
        this.heightRandA = heightRandA;
        this.heightRandB = heightRandB;
    }

    public abstract MapCodec<? extends TrunkPlacer> codec();

    /** Registers a placer type whose fields are the three height parts. */
    protected static <P extends TrunkPlacer> MapCodec<P> register(String name, Function3<Integer, Integer, Integer, P> factory) {
        return Registry.register(BuiltInRegistries.TRUNK_PLACER_TYPE, Identifier.withDefaultNamespace(name), RecordCodecBuilder.mapCodec(i -> i.group(
            Codec.INT.fieldOf("base_height").forGetter((P p) -> p.baseHeight),
            Codec.INT.fieldOf("height_rand_a").forGetter((P p) -> p.heightRandA),
            Codec.INT.fieldOf("height_rand_b").forGetter((P p) -> p.heightRandB)
        ).apply(i, factory)));
    }
}

// Stand-in for NeoForge's BiomeModifier: a data-pack change to biomes, saved by its serializer's type.
package net.neoforged.neoforge.common.world;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public interface BiomeModifier {
    Codec<BiomeModifier> DIRECT_CODEC = NeoForgeRegistries.BIOME_MODIFIER_SERIALIZERS.byNameCodec().dispatch("type", BiomeModifier::codec, c -> c);

    MapCodec<? extends BiomeModifier> codec();
}

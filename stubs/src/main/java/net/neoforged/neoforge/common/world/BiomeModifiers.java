// Stand-in for NeoForge's BiomeModifiers: the built-in biome modifiers (adding placed features to biomes at a decoration step).
package net.neoforged.neoforge.common.world;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryCodecs;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class BiomeModifiers {
    private BiomeModifiers() {}

    /**
     * This stub record only holds and encodes its fields; unlike NeoForge's, it has no modify
     * method, so it adds no features to any biome.
     */
    public record AddFeaturesBiomeModifier(HolderSet<Biome> biomes, HolderSet<PlacedFeature> features, GenerationStep.Decoration step) implements BiomeModifier {
        /**
         * The serializer is registered here when the record's class loads, unlike NeoForge, which
         * registers it through its own deferred register.
         */
        static final MapCodec<AddFeaturesBiomeModifier> CODEC = Registry.register(NeoForgeRegistries.BIOME_MODIFIER_SERIALIZERS,
            Identifier.fromNamespaceAndPath("neoforge", "add_features"), RecordCodecBuilder.mapCodec(i -> i.group(
                RegistryCodecs.homogeneousList(Registries.BIOME).fieldOf("biomes").forGetter(AddFeaturesBiomeModifier::biomes),
                RegistryCodecs.homogeneousList(Registries.PLACED_FEATURE).fieldOf("features").forGetter(AddFeaturesBiomeModifier::features),
                GenerationStep.Decoration.CODEC.fieldOf("step").forGetter(AddFeaturesBiomeModifier::step)
            ).apply(i, AddFeaturesBiomeModifier::new)));

        @Override
        public MapCodec<? extends BiomeModifier> codec() { return CODEC; }
    }
}

/*
 * Datagen bootstrap for a biome modifier that adds the wispy placed feature to plains. bootstrap
 * reads the biome and placed-feature lookups from the context, resolves plains and
 * WISPY_PLACED_KEY, and registers an AddFeaturesBiomeModifier under WISPY. Both keys must already
 * be present in the lookups, or getOrThrow throws during generation.
 */
package dev.evveto.witchery.data_gen.bootstrap

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.content.worldgen.WitcheryWorldgenKeys
import net.minecraft.core.HolderSet
import net.minecraft.core.registries.Registries
import net.minecraft.data.worldgen.BootstrapContext
import net.minecraft.resources.ResourceKey
import net.minecraft.world.level.biome.Biome
import net.minecraft.world.level.biome.Biomes
import net.minecraft.world.level.levelgen.GenerationStep
import net.neoforged.neoforge.common.world.BiomeModifier
import net.neoforged.neoforge.common.world.BiomeModifiers
import net.neoforged.neoforge.registries.NeoForgeRegistries

        object WitcheryBiomeModifiers {
            /**
             * Key in NeoForge's biome modifier registry under which the modifier below is written.
             */
            val WISPY: ResourceKey<BiomeModifier> =
                ResourceKey.create(NeoForgeRegistries.Keys.BIOME_MODIFIERS, Witchery.id("wispy_placed"))

            fun bootstrap(ctx: BootstrapContext<BiomeModifier>) {
                val biomes = ctx.lookup(Registries.BIOME)
                val placed = ctx.lookup(Registries.PLACED_FEATURE)

                // Only plains is targeted; adding more holders here widens the modifier to those
                // biomes.
                val target: HolderSet<Biome> = HolderSet.direct(
                    biomes.getOrThrow(Biomes.PLAINS),
                )

                // The feature is added in the LOCAL_MODIFICATIONS decoration step of each targeted
                // biome.
                ctx.register(
                    WISPY,
                    BiomeModifiers.AddFeaturesBiomeModifier(
                        target,
                        HolderSet.direct(placed.getOrThrow(WitcheryWorldgenKeys.WISPY_PLACED_KEY)),
                        GenerationStep.Decoration.LOCAL_MODIFICATIONS,
                    )
                )
            }
        }

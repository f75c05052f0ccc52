// Stand-in for Minecraft's SimpleBlockConfiguration: the state a simple-block feature places.
package net.minecraft.world.level.levelgen.feature.configurations;

import com.mojang.serialization.Codec;
import net.minecraft.world.level.levelgen.feature.stateproviders.BlockStateProvider;

public record SimpleBlockConfiguration(BlockStateProvider toPlace) implements FeatureConfiguration {
    /**
     * Codes only to_place, not Minecraft's optional schedule_tick.
     */
    public static final Codec<SimpleBlockConfiguration> CODEC =
        BlockStateProvider.CODEC.fieldOf("to_place").xmap(SimpleBlockConfiguration::new, SimpleBlockConfiguration::toPlace).codec();
}

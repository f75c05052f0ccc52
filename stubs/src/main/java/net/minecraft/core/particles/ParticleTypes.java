// Stand-in for Minecraft's ParticleTypes: the vanilla particle kinds the mod sends, registered by name, and the codec of particle options by their kind.
package net.minecraft.core.particles;

import com.mojang.serialization.Codec;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class ParticleTypes {
    public static final ParticleType<ItemParticleOption> ITEM = register("item", new ParticleType<>("minecraft:item"));
    public static final ParticleType<DustParticleOptions> DUST = register("dust", new ParticleType<>("minecraft:dust"));
    public static final ParticleType<BlockParticleOption> BLOCK = register("block", new ParticleType<>("minecraft:block"));
    public static final SimpleParticleType CLOUD = register("cloud", new SimpleParticleType("minecraft:cloud"));
    public static final SimpleParticleType HEART = register("heart", new SimpleParticleType("minecraft:heart"));
    public static final SimpleParticleType ANGRY_VILLAGER = register("angry_villager", new SimpleParticleType("minecraft:angry_villager"));
    public static final SimpleParticleType SMOKE = register("smoke", new SimpleParticleType("minecraft:smoke"));
    public static final SimpleParticleType END_ROD = register("end_rod", new SimpleParticleType("minecraft:end_rod"));
    public static final SimpleParticleType FLAME = register("flame", new SimpleParticleType("minecraft:flame"));
    public static final SimpleParticleType SMALL_FLAME = register("small_flame", new SimpleParticleType("minecraft:small_flame"));
    public static final SimpleParticleType WITCH = register("witch", new SimpleParticleType("minecraft:witch"));
    public static final SimpleParticleType LARGE_SMOKE = register("large_smoke", new SimpleParticleType("minecraft:large_smoke"));
    public static final SimpleParticleType SNOWFLAKE = register("snowflake", new SimpleParticleType("minecraft:snowflake"));
    public static final SimpleParticleType ITEM_SNOWBALL = register("item_snowball", new SimpleParticleType("minecraft:item_snowball"));

    /**
     * This codec fails for dust, item and block options, because their kinds have no codec in this
     * stub; Minecraft's ParticleTypes.CODEC reads and writes every kind.
     */
    public static final Codec<ParticleOptions> CODEC = BuiltInRegistries.PARTICLE_TYPE.byNameCodec().dispatch("type", ParticleOptions::getType, ParticleType::codec);

    private ParticleTypes() {}

    private static <T extends ParticleType<?>> T register(String name, T type) {
        return Registry.register(BuiltInRegistries.PARTICLE_TYPE, Identifier.withDefaultNamespace(name), type);
    }
}

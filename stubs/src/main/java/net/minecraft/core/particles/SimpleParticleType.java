// Stand-in for Minecraft's SimpleParticleType: a particle kind with no options, its own options.
package net.minecraft.core.particles;

import com.mojang.serialization.MapCodec;

public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    private final MapCodec<SimpleParticleType> codec = MapCodec.unit(this);

    public SimpleParticleType(String name) { super(name); }

    public SimpleParticleType(boolean overrideLimiter) { super(overrideLimiter); }

    @Override
    public SimpleParticleType getType() { return this; }

    @Override
    public MapCodec<SimpleParticleType> codec() { return codec; }
}

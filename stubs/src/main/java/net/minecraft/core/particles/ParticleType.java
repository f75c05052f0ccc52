// Stand-in for Minecraft's ParticleType: a kind of particle, registered by name; its codec reads its options from data (the vanilla kinds with options are not read here).
package net.minecraft.core.particles;

import com.mojang.serialization.MapCodec;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.core.registries.BuiltInRegistries;

public class ParticleType<T extends ParticleOptions> {
    private final String name;

    public ParticleType(String name) { this.name = name; }

    protected ParticleType(boolean overrideLimiter) { this.name = null; }

    public MapCodec<T> codec() { throw new UnsupportedOperationException(this + " options are not read from data here"); }

    public StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec() { throw new UnsupportedOperationException(this + " options are not sent here"); }

    @Override
    public String toString() { return name != null ? name : String.valueOf(BuiltInRegistries.PARTICLE_TYPE.getKey(this)); }
}

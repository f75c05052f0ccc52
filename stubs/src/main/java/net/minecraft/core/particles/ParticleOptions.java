// Stand-in for Minecraft's ParticleOptions: what a particle burst shows; sending one is only recorded.
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> getType();
}
